/*
 * Binds the cell_extras_detail_header layout, a FrameLayout root with one required TextView
 * exposed as cellExtrasDetailTitle. The inflate overloads inflate the layout and pass its root to
 * bind, which either returns a complete binding or throws.
 */
package com.fendevo.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendevo.android.core.R;

public final class CellExtrasDetailHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView cellExtrasDetailTitle;

  private CellExtrasDetailHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull TextView cellExtrasDetailTitle) {
    this.rootView = rootView;
    this.cellExtrasDetailTitle = cellExtrasDetailTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellExtrasDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellExtrasDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false during inflation, so only layout params come from parent; a true
    // attachToParent then calls addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.cell_extras_detail_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellExtrasDetailHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Only one id is checked, so a failure always reports R.id.cell_extras_detail_title.
    missingId: {
      id = R.id.cell_extras_detail_title;
      TextView cellExtrasDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (cellExtrasDetailTitle == null) {
        break missingId;
      }

      // The cast needs the root to be a FrameLayout, matching the return type of getRoot.
      return new CellExtrasDetailHeaderBinding((FrameLayout) rootView, cellExtrasDetailTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
