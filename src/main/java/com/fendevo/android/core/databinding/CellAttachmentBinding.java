/*
 * Wraps an inflated cell_attachment tree in an object holding its root LinearLayout and three
 * child views, so callers use fields instead of repeated lookups. Both inflate overloads end in
 * bind, which finds each child by ID and then either builds the binding or throws an exception
 * naming the first ID it could not find.
 */
package com.fendevo.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendevo.android.core.R;

/**
 * Typed view references for the cell_attachment layout: the attachment icon or thumbnail, its name and the video badge.
 */
public final class CellAttachmentBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView attachmentImg;

  @NonNull
  public final TextView attachmentName;

  @NonNull
  public final ImageView vidIndicator;

  private CellAttachmentBinding(@NonNull LinearLayout rootView, @NonNull ImageView attachmentImg, @NonNull TextView attachmentName, @NonNull ImageView vidIndicator) {
    this.rootView = rootView;
    this.attachmentImg = attachmentImg;
    this.attachmentName = attachmentName;
    this.vidIndicator = vidIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater give root layout parameters from
    // parent without adding it. The add happens below, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.cell_attachment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellAttachmentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, so breaking out of this block leaves id naming the
    // view that was missing. For example, with attachment_name absent the block stops there and
    // vid_indicator is never searched.
    missingId: {
      id = R.id.attachment_img;
      ImageView attachmentImg = ViewBindings.findChildViewById(rootView, id);
      if (attachmentImg == null) {
        break missingId;
      }

      id = R.id.attachment_name;
      TextView attachmentName = ViewBindings.findChildViewById(rootView, id);
      if (attachmentName == null) {
        break missingId;
      }

      id = R.id.vid_indicator;
      ImageView vidIndicator = ViewBindings.findChildViewById(rootView, id);
      if (vidIndicator == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new CellAttachmentBinding((LinearLayout) rootView, attachmentImg, attachmentName, vidIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
