/*
 * Holds typed references to the fourteen required views of the fragment_item_detail_feature layout
 * under its FrameLayout root. They are the title, author and date texts, a feature image, a
 * bookmark button, top and bottom comment boxes with their value texts, a divider, a web view, an
 * attachments list, and a nested scroll view with its inner container. inflate builds the tree and
 * passes the root to bind, which resolves the views by id one by one. bind builds the binding only
 * when every lookup succeeds. The first missing id stops the lookups and is reported in a
 * NullPointerException, so a layout lacking any of these views cannot be bound.
 */
package com.fendevo.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendevo.android.core.R;

/**
 * Typed view references for the fragment_item_detail_feature layout, the detail page of a message or an event.
 */
public final class FragmentItemDetailFeatureBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as a FrameLayout rather than
   * a plain View.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView attachmentsList;

  @NonNull
  public final AppCompatImageButton bookmark;

  /**
   * The bottom comment is a LinearLayout and the top one a FrameLayout. A view of another type at
   * either id makes bind throw ClassCastException at that lookup, so changing one in the layout
   * means changing its field type too.
   */
  @NonNull
  public final LinearLayout commentBottom;

  @NonNull
  public final TextView commentBottomValue;

  @NonNull
  public final FrameLayout commentTop;

  @NonNull
  public final TextView commentTopValue;

  @NonNull
  public final TextView detailsAuthor;

  @NonNull
  public final TextView detailsDate;

  @NonNull
  public final TextView detailsTitle;

  /**
   * Typed as a plain View, so any view class at the divider id satisfies bind.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView featureImg;

  @NonNull
  public final NestedScrollView nestedScroll;

  @NonNull
  public final LinearLayout nestedScrollContainer;

  @NonNull
  public final WebView webview;

  private FragmentItemDetailFeatureBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView attachmentsList, @NonNull AppCompatImageButton bookmark, @NonNull LinearLayout commentBottom, @NonNull TextView commentBottomValue, @NonNull FrameLayout commentTop, @NonNull TextView commentTopValue, @NonNull TextView detailsAuthor, @NonNull TextView detailsDate, @NonNull TextView detailsTitle, @NonNull View divider, @NonNull ImageView featureImg, @NonNull NestedScrollView nestedScroll, @NonNull LinearLayout nestedScrollContainer, @NonNull WebView webview) {
    this.rootView = rootView;
    this.attachmentsList = attachmentsList;
    this.bookmark = bookmark;
    this.commentBottom = commentBottom;
    this.commentBottomValue = commentBottomValue;
    this.commentTop = commentTop;
    this.commentTopValue = commentTopValue;
    this.detailsAuthor = detailsAuthor;
    this.detailsDate = detailsDate;
    this.detailsTitle = detailsTitle;
    this.divider = divider;
    this.featureImg = featureImg;
    this.nestedScroll = nestedScroll;
    this.nestedScrollContainer = nestedScrollContainer;
    this.webview = webview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentItemDetailFeatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentItemDetailFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; the parent, if given, only supplies layout params. The root is added by
    // hand below when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_item_detail_feature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentItemDetailFeatureBinding bind(@NonNull View rootView) {
    // id is updated before each lookup so that after a break it still holds the id that failed.
    // The lookups run in field order, attachments list first and web view last.
    int id;
    missingId: {
      id = R.id.attachments_list;
      RecyclerView attachmentsList = ViewBindings.findChildViewById(rootView, id);
      if (attachmentsList == null) {
        break missingId;
      }

      id = R.id.bookmark;
      AppCompatImageButton bookmark = ViewBindings.findChildViewById(rootView, id);
      if (bookmark == null) {
        break missingId;
      }

      id = R.id.comment_bottom;
      LinearLayout commentBottom = ViewBindings.findChildViewById(rootView, id);
      if (commentBottom == null) {
        break missingId;
      }

      id = R.id.comment_bottom_value;
      TextView commentBottomValue = ViewBindings.findChildViewById(rootView, id);
      if (commentBottomValue == null) {
        break missingId;
      }

      id = R.id.comment_top;
      FrameLayout commentTop = ViewBindings.findChildViewById(rootView, id);
      if (commentTop == null) {
        break missingId;
      }

      id = R.id.comment_top_value;
      TextView commentTopValue = ViewBindings.findChildViewById(rootView, id);
      if (commentTopValue == null) {
        break missingId;
      }

      id = R.id.details_author;
      TextView detailsAuthor = ViewBindings.findChildViewById(rootView, id);
      if (detailsAuthor == null) {
        break missingId;
      }

      id = R.id.details_date;
      TextView detailsDate = ViewBindings.findChildViewById(rootView, id);
      if (detailsDate == null) {
        break missingId;
      }

      id = R.id.details_title;
      TextView detailsTitle = ViewBindings.findChildViewById(rootView, id);
      if (detailsTitle == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.feature_img;
      ImageView featureImg = ViewBindings.findChildViewById(rootView, id);
      if (featureImg == null) {
        break missingId;
      }

      id = R.id.nested_scroll;
      NestedScrollView nestedScroll = ViewBindings.findChildViewById(rootView, id);
      if (nestedScroll == null) {
        break missingId;
      }

      id = R.id.nested_scroll_container;
      LinearLayout nestedScrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollContainer == null) {
        break missingId;
      }

      id = R.id.webview;
      // The web view is the last lookup, so its absence is reported only when all thirteen earlier
      // views exist.
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // All fourteen children were found; the cast demands a FrameLayout root, matching the type
      // getRoot returns.
      return new FragmentItemDetailFeatureBinding((FrameLayout) rootView, attachmentsList, bookmark, commentBottom, commentBottomValue, commentTop, commentTopValue, detailsAuthor, detailsDate, detailsTitle, divider, featureImg, nestedScroll, nestedScrollContainer, webview);
    }
    // Only reached through a break; getResourceName turns the numeric id into a readable
    // package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
