/*
 * Wraps a cell_mediastream_likers view in a binding that holds its root LinearLayout, the like
 * icon and the username text. The inflate methods build the tree and pass it to bind, which
 * fetches both children by ID and throws an exception naming the first one that is missing.
 */
package com.fendevo.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendevo.android.core.R;

/**
 * Binds cell_mediastream_likers: the name of one user who liked a post, beside a like icon.
 */
public final class CellMediastreamLikersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView like;

  @NonNull
  public final TextView username;

  private CellMediastreamLikersBinding(@NonNull LinearLayout rootView, @NonNull ImageView like,
      @NonNull TextView username) {
    this.rootView = rootView;
    this.like = like;
    this.username = username;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellMediastreamLikersBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, for callers that add the view themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellMediastreamLikersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_mediastream_likers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellMediastreamLikersBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // like here is an ImageView, while CellMediastreamBinding reads R.id.like as a Button; each
      // binding casts only within its own layout.
      id = R.id.like;
      ImageView like = ViewBindings.findChildViewById(rootView, id);
      if (like == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the root is cast to LinearLayout without a check.
      return new CellMediastreamLikersBinding((LinearLayout) rootView, like, username);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
