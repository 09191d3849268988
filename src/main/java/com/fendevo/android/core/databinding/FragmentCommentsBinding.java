/*
 * Binds the comments layout: a ConstraintLayout root holding an add-comment card, a RecyclerView
 * inside a SwipeRefreshLayout, and an empty-state container with its own text and button. inflate
 * uses the parent only for layout params, attaches the view if asked, then hands the root to bind.
 * bind checks six ids in a fixed order and throws on the first one it cannot find, so a binding
 * exists only when every referenced child was found.
 */
package com.fendevo.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendevo.android.core.R;

public final class FragmentCommentsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as CardView even though it is named as a button, so code using it gets CardView members,
   * not Button ones.
   */
  @NonNull
  public final CardView btnAddComment;

  @NonNull
  public final Button emptyBtn;

  @NonNull
  public final LinearLayoutCompat emptyContainer;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final SwipeRefreshLayout refresh;

  private FragmentCommentsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView btnAddComment, @NonNull Button emptyBtn,
      @NonNull LinearLayoutCompat emptyContainer, @NonNull TextView emptyText,
      @NonNull RecyclerView list, @NonNull SwipeRefreshLayout refresh) {
    this.rootView = rootView;
    this.btnAddComment = btnAddComment;
    this.emptyBtn = emptyBtn;
    this.emptyContainer = emptyContainer;
    this.emptyText = emptyText;
    this.list = list;
    this.refresh = refresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens at most once, through the explicit
    // addView below.
    View root = inflater.inflate(R.layout.fragment_comments, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommentsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Lookups run in the order written. For example, if the first five views are found but refresh
    // is not, id ends up as R.id.refresh and the block breaks with that value.
    missingId: {
      id = R.id.btn_add_comment;
      CardView btnAddComment = ViewBindings.findChildViewById(rootView, id);
      if (btnAddComment == null) {
        break missingId;
      }

      id = R.id.empty_btn;
      Button emptyBtn = ViewBindings.findChildViewById(rootView, id);
      if (emptyBtn == null) {
        break missingId;
      }

      id = R.id.empty_container;
      LinearLayoutCompat emptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.refresh;
      SwipeRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a ConstraintLayout.
      return new FragmentCommentsBinding((ConstraintLayout) rootView, btnAddComment, emptyBtn,
          emptyContainer, emptyText, list, refresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers of bind and inflate never receive a
    // partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
