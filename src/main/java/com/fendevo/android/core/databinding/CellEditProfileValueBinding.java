/*
 * Binds the cell_edit_profile_value layout, whose root is itself the TextInputLayout exposed as
 * value, so no child lookup is needed.
 */
package com.fendevo.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.fendevo.android.core.R;

public final class CellEditProfileValueBinding implements ViewBinding {
  @NonNull
  private final TextInputLayout rootView;

  @NonNull
  public final TextInputLayout value;

  private CellEditProfileValueBinding(@NonNull TextInputLayout rootView,
      @NonNull TextInputLayout value) {
    this.rootView = rootView;
    this.value = value;
  }

  @Override
  @NonNull
  public TextInputLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellEditProfileValueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellEditProfileValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_edit_profile_value, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellEditProfileValueBinding bind(@NonNull View rootView) {
    // This layout has no required children, so the only check is on rootView itself; a null root
    // fails here with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // value and the private root are the same TextInputLayout object; a root of any other type
    // throws ClassCastException at this cast.
    TextInputLayout value = (TextInputLayout) rootView;

    return new CellEditProfileValueBinding((TextInputLayout) rootView, value);
  }
}
