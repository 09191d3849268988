/*
 * Binds the cell_message_bar tree, whose root is a FrameLayout, to fields for a background image,
 * a pin image and a title. Callers either inflate it through an inflate method or pass an existing
 * view to bind. Both paths run the same ordered lookups, so a returned binding always has all
 * three children set.
 */
package com.fendevo.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendevo.android.core.R;

/**
 * Typed view references for the cell_message_bar layout, the coloured bar message cell.
 */
public final class CellMessageBarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView background;

  @NonNull
  public final ImageView pin;

  @NonNull
  public final TextView title;

  private CellMessageBarBinding(@NonNull FrameLayout rootView, @NonNull ImageView background, @NonNull ImageView pin, @NonNull TextView title) {
    this.rootView = rootView;
    this.background = background;
    this.pin = pin;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellMessageBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellMessageBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created detached even when attachToParent is true and is added afterwards with
    // addView, so the view passed to bind is the inflated cell root.
    View root = inflater.inflate(R.layout.cell_message_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellMessageBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run background, then pin, then title; the first null breaks out with id pointing
      // at that view for the error below.
      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.pin;
      ImageView pin = ViewBindings.findChildViewById(rootView, id);
      if (pin == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails at this cast.
      return new CellMessageBarBinding((FrameLayout) rootView, background, pin, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
