/*
 * Gives typed access to the views of the theme loading layout, whose root is a NestedScrollView.
 * Instances come only from the static factories: inflate parses the layout and passes the root to
 * bind, which looks up twelve required children and then calls the private constructor. The
 * children include a logo, a progress bar with its own frame, three ConstraintLayout containers,
 * and the workspace title, input and error text. All fields are final, so the binding keeps the
 * views found when bind ran.
 */
package com.fendevo.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendevo.android.core.R;

public final class FragmentThemeLoadingBinding implements ViewBinding {
  /**
   * Private and returned by getRoot typed as NestedScrollView, which is the class bind casts the
   * received view to.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AppCompatImageView appLogo;

  @NonNull
  public final AppCompatTextView demo;

  @NonNull
  public final ProgressBar progress;

  /**
   * Both progressFrame and progress are required, so bind fails if the layout drops either id.
   */
  @NonNull
  public final FrameLayout progressFrame;

  @NonNull
  public final LinearLayout retry;

  @NonNull
  public final ConstraintLayout selectContainer;

  @NonNull
  public final LinearLayout submit;

  @NonNull
  public final ConstraintLayout whitelabelContainer;

  @NonNull
  public final ConstraintLayout whitelabelSpecificContainer;

  @NonNull
  public final EditText workspaceEdit;

  @NonNull
  public final TextView workspaceError;

  @NonNull
  public final AppCompatTextView workspaceTitle;

  /**
   * Only bind calls this, once all twelve lookups have succeeded.
   */
  private FragmentThemeLoadingBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatImageView appLogo, @NonNull AppCompatTextView demo,
      @NonNull ProgressBar progress, @NonNull FrameLayout progressFrame,
      @NonNull LinearLayout retry, @NonNull ConstraintLayout selectContainer,
      @NonNull LinearLayout submit, @NonNull ConstraintLayout whitelabelContainer,
      @NonNull ConstraintLayout whitelabelSpecificContainer, @NonNull EditText workspaceEdit,
      @NonNull TextView workspaceError, @NonNull AppCompatTextView workspaceTitle) {
    this.rootView = rootView;
    this.appLogo = appLogo;
    this.demo = demo;
    this.progress = progress;
    this.progressFrame = progressFrame;
    this.retry = retry;
    this.selectContainer = selectContainer;
    this.submit = submit;
    this.whitelabelContainer = whitelabelContainer;
    this.whitelabelSpecificContainer = whitelabelSpecificContainer;
    this.workspaceEdit = workspaceEdit;
    this.workspaceError = workspaceError;
    this.workspaceTitle = workspaceTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root is neither attached nor given parent layout
   * params.
   */
  @NonNull
  public static FragmentThemeLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentThemeLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and attaches through addView instead, so bind always runs
    // on the layout's own root and not on the parent that inflate returns when attaching.
    View root = inflater.inflate(R.layout.fragment_theme_loading, parent, false);
    // attachToParent true requires a non-null parent, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the twelve ids in a fixed order and stops at the first one absent, so a layout missing
   * several ids reports only the earliest in this sequence.
   */
  @NonNull
  public static FragmentThemeLoadingBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Each id is stored before its lookup, so after a break it names the view that was null. For
    // example, a layout lacking submit and workspace_edit fails with id equal to R.id.submit, and
    // workspace_edit is never checked.
    missingId: {
      id = R.id.app_logo;
      AppCompatImageView appLogo = ViewBindings.findChildViewById(rootView, id);
      if (appLogo == null) {
        break missingId;
      }

      id = R.id.demo;
      AppCompatTextView demo = ViewBindings.findChildViewById(rootView, id);
      if (demo == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progress_frame;
      FrameLayout progressFrame = ViewBindings.findChildViewById(rootView, id);
      if (progressFrame == null) {
        break missingId;
      }

      id = R.id.retry;
      LinearLayout retry = ViewBindings.findChildViewById(rootView, id);
      if (retry == null) {
        break missingId;
      }

      id = R.id.select_container;
      ConstraintLayout selectContainer = ViewBindings.findChildViewById(rootView, id);
      if (selectContainer == null) {
        break missingId;
      }

      id = R.id.submit;
      LinearLayout submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.whitelabel_container;
      ConstraintLayout whitelabelContainer = ViewBindings.findChildViewById(rootView, id);
      if (whitelabelContainer == null) {
        break missingId;
      }

      id = R.id.whitelabel_specific_container;
      ConstraintLayout whitelabelSpecificContainer = ViewBindings.findChildViewById(rootView, id);
      if (whitelabelSpecificContainer == null) {
        break missingId;
      }

      id = R.id.workspace_edit;
      EditText workspaceEdit = ViewBindings.findChildViewById(rootView, id);
      if (workspaceEdit == null) {
        break missingId;
      }

      id = R.id.workspace_error;
      TextView workspaceError = ViewBindings.findChildViewById(rootView, id);
      if (workspaceError == null) {
        break missingId;
      }

      id = R.id.workspace_title;
      AppCompatTextView workspaceTitle = ViewBindings.findChildViewById(rootView, id);
      if (workspaceTitle == null) {
        break missingId;
      }

      // The NestedScrollView cast runs only after all children are found, so a root of another
      // class throws ClassCastException, not the missing-view error.
      return new FragmentThemeLoadingBinding((NestedScrollView) rootView, appLogo, demo, progress,
          progressFrame, retry, selectContainer, submit, whitelabelContainer,
          whitelabelSpecificContainer, workspaceEdit, workspaceError, workspaceTitle);
    }
    // getResourceName yields the full package:type/entry name, which goes into an unchecked
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
