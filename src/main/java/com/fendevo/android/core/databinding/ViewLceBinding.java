/*
 * Gives typed access to the LCE view, a RelativeLayout holding a progress bar and a text view. It
 * is used on its own through inflate and bind, and is also nested inside
 * FragmentSocialDetailBinding, whose bind passes it the empty_view child.
 */
package com.fendevo.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendevo.android.core.R;

public final class ViewLceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout lceContainer;

  @NonNull
  public final ProgressBar lceProgress;

  @NonNull
  public final TextView lceText;

  /**
   * rootView and lceContainer are the same object, so getRoot() and lceContainer are
   * interchangeable.
   */
  private ViewLceBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout lceContainer,
      @NonNull ProgressBar lceProgress, @NonNull TextView lceText) {
    this.rootView = rootView;
    this.lceContainer = lceContainer;
    this.lceProgress = lceProgress;
    this.lceText = lceText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching so that bind receives the layout's own root. A true
    // attachToParent then needs a non-null parent.
    View root = inflater.inflate(R.layout.view_lce, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLceBinding bind(@NonNull View rootView) {
    // The root view itself is the LCE container.
    RelativeLayout lceContainer = (RelativeLayout) rootView;

    int id;
    // Leaving this block by break means lce_progress or lce_text is absent, and id holds whichever
    // of the two was checked first and found missing.
    missingId: {
      id = R.id.lce_progress;
      ProgressBar lceProgress = ViewBindings.findChildViewById(rootView, id);
      if (lceProgress == null) {
        break missingId;
      }

      id = R.id.lce_text;
      TextView lceText = ViewBindings.findChildViewById(rootView, id);
      if (lceText == null) {
        break missingId;
      }

      return new ViewLceBinding((RelativeLayout) rootView, lceContainer, lceProgress, lceText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
