/*
 * Binds the cell_extras_detail_text layout, a LinearLayout root holding a title TextView and a
 * value TextView. The inflate overloads hand the inflated root to bind. bind looks up the title,
 * then the value, and constructs the binding only when both exist.
 */
package com.fendevo.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendevo.android.core.R;

public final class CellExtrasDetailTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cellExtrasDetailTitle;

  @NonNull
  public final TextView cellExtrasDetailValue;

  private CellExtrasDetailTextBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cellExtrasDetailTitle, @NonNull TextView cellExtrasDetailValue) {
    this.rootView = rootView;
    this.cellExtrasDetailTitle = cellExtrasDetailTitle;
    this.cellExtrasDetailValue = cellExtrasDetailValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellExtrasDetailTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellExtrasDetailTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the root take layout params from parent; the addView
    // below attaches it and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.cell_extras_detail_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellExtrasDetailTextBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks to the throw with id set to the id being looked up; if the title is
    // found but the value is not, the message names R.id.cell_extras_detail_value.
    missingId: {
      id = R.id.cell_extras_detail_title;
      TextView cellExtrasDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (cellExtrasDetailTitle == null) {
        break missingId;
      }

      id = R.id.cell_extras_detail_value;
      TextView cellExtrasDetailValue = ViewBindings.findChildViewById(rootView, id);
      if (cellExtrasDetailValue == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout.
      return new CellExtrasDetailTextBinding((LinearLayout) rootView, cellExtrasDetailTitle,
          cellExtrasDetailValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
