/*
 * Gives typed access to the root LinearLayout, the bookmark button and the title of an inflated
 * cell_link view. Either inflate overload ends in bind, which resolves both children by ID before
 * the constructor runs, so a built binding never holds a missing view.
 */
package com.fendevo.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendevo.android.core.R;

/**
 * Typed view references for the cell_link layout: the link title and its bookmark toggle.
 */
public final class CellLinkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageButton bookmark;

  @NonNull
  public final TextView title;

  private CellLinkBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageButton bookmark, @NonNull TextView title) {
    this.rootView = rootView;
    this.bookmark = bookmark;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellLinkBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root is not attached anywhere and takes no layout
    // parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellLinkBinding bind(@NonNull View rootView) {
    int id;
    // bookmark is looked up before title, so if both are absent the exception names bookmark,
    // because the first failing lookup ends the block.
    missingId: {
      id = R.id.bookmark;
      AppCompatImageButton bookmark = ViewBindings.findChildViewById(rootView, id);
      if (bookmark == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new CellLinkBinding((LinearLayout) rootView, bookmark, title);
    }
    // Reached only after a break. getResourceName turns the numeric ID into its full resource name
    // for the message, and the exception thrown is a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
