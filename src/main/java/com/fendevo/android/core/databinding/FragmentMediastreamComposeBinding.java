/*
 * Holds typed references for the fragment_mediastream_compose layout under a FrameLayout root.
 * They are the camera and gallery image buttons, a count text, an image preview, the lce_container
 * frame, an editable message field and a send button. inflate creates the views from the layout
 * and passes the root to bind. bind looks up the seven views by id in field order and builds the
 * binding only when every one exists; otherwise it throws NullPointerException naming the first
 * missing id. All fields are final, so a binding keeps referring to the view tree it was built
 * from.
 */
package com.fendevo.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendevo.android.core.R;

/**
 * Binds fragment_mediastream_compose: the post text with its counter, the image buttons and
 * preview, send, and a loading overlay.
 */
public final class FragmentMediastreamComposeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageButton camera;

  @NonNull
  public final TextView count;

  @NonNull
  public final AppCompatImageButton gallery;

  @NonNull
  public final ImageView imagePreview;

  @NonNull
  public final FrameLayout lceContainer;

  /**
   * The view at the message id must be an AppCompatEditText or a subclass, or its lookup in bind
   * throws ClassCastException.
   */
  @NonNull
  public final AppCompatEditText message;

  @NonNull
  public final Button send;

  private FragmentMediastreamComposeBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageButton camera, @NonNull TextView count,
      @NonNull AppCompatImageButton gallery, @NonNull ImageView imagePreview,
      @NonNull FrameLayout lceContainer, @NonNull AppCompatEditText message, @NonNull Button send) {
    this.rootView = rootView;
    this.camera = camera;
    this.count = count;
    this.gallery = gallery;
    this.imagePreview = imagePreview;
    this.lceContainer = lceContainer;
    this.message = message;
    this.send = send;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMediastreamComposeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMediastreamComposeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the parent only lends layout params. The root is added below
    // when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_mediastream_compose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMediastreamComposeBinding bind(@NonNull View rootView) {
    // id always holds the id of the current lookup, so the throw after the block reports the view
    // that caused the break.
    int id;
    missingId: {
      id = R.id.camera;
      AppCompatImageButton camera = ViewBindings.findChildViewById(rootView, id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.gallery;
      AppCompatImageButton gallery = ViewBindings.findChildViewById(rootView, id);
      if (gallery == null) {
        break missingId;
      }

      id = R.id.image_preview;
      ImageView imagePreview = ViewBindings.findChildViewById(rootView, id);
      if (imagePreview == null) {
        break missingId;
      }

      id = R.id.lce_container;
      FrameLayout lceContainer = ViewBindings.findChildViewById(rootView, id);
      if (lceContainer == null) {
        break missingId;
      }

      id = R.id.message;
      AppCompatEditText message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.send;
      Button send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      return new FragmentMediastreamComposeBinding((FrameLayout) rootView, camera, count, gallery,
          imagePreview, lceContainer, message, send);
    }
    // Reached only through a break; the resource name makes the message point at the missing view
    // rather than at a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
