/*
 * Wraps the inflated fragment_mediastream_detail layout and holds typed references to nine of its
 * views, one of which is the binding of an included layout rather than a plain view. Callers
 * either inflate the layout through one of the two inflate overloads, which both end in bind, or
 * pass an existing root straight to bind. bind resolves each view in a fixed order and fails at
 * the first absent ID, so a returned instance has every field set.
 */
package com.fendevo.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendevo.android.core.R;

public final class FragmentMediastreamDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView attachment;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageView imageFullscreen;

  /**
   * Holds the binding of the included layout instead of a raw View, so the views inside it are
   * reached through lce's own fields.
   */
  @NonNull
  public final ViewLceBinding lce;

  @NonNull
  public final Button like;

  @NonNull
  public final Button likeCount;

  @NonNull
  public final TextView message;

  @NonNull
  public final NestedScrollView scrollview;

  @NonNull
  public final TextView username;

  private FragmentMediastreamDetailBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView attachment, @NonNull TextView date, @NonNull ImageView imageFullscreen,
      @NonNull ViewLceBinding lce, @NonNull Button like, @NonNull Button likeCount,
      @NonNull TextView message, @NonNull NestedScrollView scrollview,
      @NonNull TextView username) {
    this.rootView = rootView;
    this.attachment = attachment;
    this.date = date;
    this.imageFullscreen = imageFullscreen;
    this.lce = lce;
    this.like = like;
    this.likeCount = likeCount;
    this.message = message;
    this.scrollview = scrollview;
    this.username = username;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMediastreamDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMediastreamDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root, and
    // attaching is left to addView below. If attachToParent is true, parent must not be null, or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_mediastream_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMediastreamDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before its lookup, so after any break, id names the view that was not
    // found. Example: if the date view is absent, id equals R.id.date when the block is left, and
    // the exception message ends with that ID's resource name, one ending in id/date.
    missingId: {
      id = R.id.attachment;
      ImageView attachment = ViewBindings.findChildViewById(rootView, id);
      if (attachment == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.image_fullscreen;
      ImageView imageFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (imageFullscreen == null) {
        break missingId;
      }

      id = R.id.lce;
      View lce = ViewBindings.findChildViewById(rootView, id);
      if (lce == null) {
        break missingId;
      }
      // Lookups inside the included layout are handed to ViewLceBinding.bind. Any exception from
      // it propagates before the remaining views of this layout are checked.
      ViewLceBinding binding_lce = ViewLceBinding.bind(lce);

      id = R.id.like;
      Button like = ViewBindings.findChildViewById(rootView, id);
      if (like == null) {
        break missingId;
      }

      id = R.id.like_count;
      Button likeCount = ViewBindings.findChildViewById(rootView, id);
      if (likeCount == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.scrollview;
      NestedScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new FragmentMediastreamDetailBinding((FrameLayout) rootView, attachment, date,
          imageFullscreen, binding_lce, like, likeCount, message, scrollview, username);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
