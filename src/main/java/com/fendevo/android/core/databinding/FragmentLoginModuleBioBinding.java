/*
 * Gives typed access to the fragment_login_module_bio layout: a LinearLayout root with a back
 * button, a message text, a retry image button and a progress spinner. inflate builds the tree and
 * passes its root to bind. bind resolves the four views by id in that order and wraps them with
 * the root. It throws NullPointerException naming the first id not found, so callers never see a
 * null field.
 */
package com.fendevo.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendevo.android.core.R;

/**
 * Typed view references for the fragment_login_module_bio layout, the fingerprint sign-in screen.
 */
public final class FragmentLoginModuleBioBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button back;

  @NonNull
  public final TextView message;

  @NonNull
  public final AppCompatImageButton retry;

  @NonNull
  public final ProgressBar spinner;

  private FragmentLoginModuleBioBinding(@NonNull LinearLayout rootView, @NonNull Button back, @NonNull TextView message, @NonNull AppCompatImageButton retry, @NonNull ProgressBar spinner) {
    this.rootView = rootView;
    this.back = back;
    this.message = message;
    this.retry = retry;
    this.spinner = spinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginModuleBioBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes are not applied, and the caller or the
    // container it is later added to must give it LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginModuleBioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_login_module_bio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginModuleBioBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back;
      // A view with this id that is not a Button makes the assignment throw ClassCastException;
      // the same holds for each typed lookup below.
      Button back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.retry;
      AppCompatImageButton retry = ViewBindings.findChildViewById(rootView, id);
      if (retry == null) {
        break missingId;
      }

      id = R.id.spinner;
      ProgressBar spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise the cast throws ClassCastException.
      return new FragmentLoginModuleBioBinding((LinearLayout) rootView, back, message, retry, spinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
