/*
 * Binds the cell_submenu_grid layout, a FrameLayout root holding one required thumbnail image.
 * inflate turns the layout into views and passes the root to bind. bind finds the thumbnail by id
 * and wraps both, or throws NullPointerException carrying the thumbnail's resource name when no
 * such child exists.
 */
package com.fendevo.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendevo.android.core.R;

/**
 * Typed view references for the cell_submenu_grid layout, the square grid cell of a sub-menu.
 */
public final class CellSubmenuGridBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView thumbnail;

  private CellSubmenuGridBinding(@NonNull FrameLayout rootView, @NonNull ImageView thumbnail) {
    this.rootView = rootView;
    this.thumbnail = thumbnail;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellSubmenuGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellSubmenuGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent supplies only layout params. With attachToParent true the
    // root is added to the parent afterwards, and the parent then must not be null.
    View root = inflater.inflate(R.layout.cell_submenu_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellSubmenuGridBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      return new CellSubmenuGridBinding((FrameLayout) rootView, thumbnail);
    }
    // The resource name has the package:id/thumbnail form, so the exception message names the view
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
