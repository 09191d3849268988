/*
 * Holds typed references to the five children of an inflated cell_message_big tree, whose root is
 * a FrameLayout: date and title text, pin and thumbnail images, and a plain View called shadow.
 * The inflate overloads produce the tree and call bind. bind resolves each child in order and
 * either builds the binding or throws an exception with the resource name of the first child that
 * is absent.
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
 * Typed view references for the cell_message_big layout, the large message cell with a feature image.
 */
public final class CellMessageBigBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageView pin;

  /**
   * Declared as a plain View, so bind accepts any view type under the shadow ID.
   */
  @NonNull
  public final View shadow;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final TextView title;

  private CellMessageBigBinding(@NonNull FrameLayout rootView, @NonNull TextView date, @NonNull ImageView pin, @NonNull View shadow, @NonNull ImageView thumbnail, @NonNull TextView title) {
    this.rootView = rootView;
    this.date = date;
    this.pin = pin;
    this.shadow = shadow;
    this.thumbnail = thumbnail;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellMessageBigBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflater has no container from which to derive layout parameters for
    // the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellMessageBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_message_big, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellMessageBigBinding bind(@NonNull View rootView) {
    int id;
    // Example: a layout with date and pin but no shadow view breaks out after the third lookup
    // with id set to R.id.shadow, so thumbnail and title are never searched.
    missingId: {
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.pin;
      ImageView pin = ViewBindings.findChildViewById(rootView, id);
      if (pin == null) {
        break missingId;
      }

      id = R.id.shadow;
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new CellMessageBigBinding((FrameLayout) rootView, date, pin, shadow, thumbnail, title);
    }
    // The thrown message gives the full resource name, with package, type and entry name, instead
    // of the numeric ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
