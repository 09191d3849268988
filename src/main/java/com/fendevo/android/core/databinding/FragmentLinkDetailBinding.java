/*
 * Binds the fragment_link_detail layout: a FrameLayout root with a web view and a progress bar.
 * inflate creates the views and calls bind, which finds the web view and then the progress bar by
 * id. If either one is missing, the lookups end and bind throws NullPointerException with its
 * resource name, so both fields are non-null on any returned binding.
 */
package com.fendevo.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendevo.android.core.R;

/**
 * Typed view references for the fragment_link_detail layout: the web view of an internal link and its page progress.
 */
public final class FragmentLinkDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final WebView webview;

  @NonNull
  public final ProgressBar webviewProgress;

  private FragmentLinkDetailBinding(@NonNull FrameLayout rootView, @NonNull WebView webview, @NonNull ProgressBar webviewProgress) {
    this.rootView = rootView;
    this.webview = webview;
    this.webviewProgress = webviewProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLinkDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLinkDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only used for layout params here. Adding happens below and requires a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_link_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLinkDetailBinding bind(@NonNull View rootView) {
    // id carries the id being searched out of the labelled block, naming whichever view was
    // missing.
    int id;
    missingId: {
      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      id = R.id.webview_progress;
      ProgressBar webviewProgress = ViewBindings.findChildViewById(rootView, id);
      if (webviewProgress == null) {
        break missingId;
      }

      return new FragmentLinkDetailBinding((FrameLayout) rootView, webview, webviewProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
