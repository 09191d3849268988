/*
 * Resolves the seven child views of an inflated cell_mediastream tree and stores them, with the
 * root LinearLayout, in final fields that code filling in a post can use directly. The inflate
 * overloads create the tree and pass it to bind. bind can also take a view inflated elsewhere, as
 * long as it has the same child IDs and types. The private constructor is called only from bind,
 * which checks every child before calling it.
 */
package com.fendevo.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendevo.android.core.R;

/**
 * Binds cell_mediastream: one media stream post with its author, date, text, image, like and
 * delete controls.
 */
public final class CellMediastreamBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView attachment;

  @NonNull
  public final TextView date;

  @NonNull
  public final AppCompatImageButton delete;

  @NonNull
  public final Button like;

  /**
   * The lookup in bind assigns the found view to a Button variable, so a like_count view of an
   * unrelated type fails there with ClassCastException.
   */
  @NonNull
  public final Button likeCount;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView username;

  private CellMediastreamBinding(@NonNull LinearLayout rootView, @NonNull ImageView attachment,
      @NonNull TextView date, @NonNull AppCompatImageButton delete, @NonNull Button like,
      @NonNull Button likeCount, @NonNull TextView message, @NonNull TextView username) {
    this.rootView = rootView;
    this.attachment = attachment;
    this.date = date;
    this.delete = delete;
    this.like = like;
    this.likeCount = likeCount;
    this.message = message;
    this.username = username;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellMediastreamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellMediastreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent for layout parameters but with attachToRoot false, so the returned view
    // is the cell root rather than parent, which bind requires.
    View root = inflater.inflate(R.layout.cell_mediastream, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellMediastreamBinding bind(@NonNull View rootView) {
    int id;
    // IDs are checked in the order attachment, date, delete, like, like_count, message, username.
    // A layout missing both message and username reports message.
    missingId: {
      id = R.id.attachment;
      ImageView attachment = ViewBindings.findChildViewById(rootView, id);
      if (attachment == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.delete;
      AppCompatImageButton delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.like;
      Button like = ViewBindings.findChildViewById(rootView, id);
      if (like == null) {
        break missingId;
      }

      id = R.id.like_count;
      Button likeCount = ViewBindings.findChildViewById(rootView, id);
      if (likeCount == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      return new CellMediastreamBinding((LinearLayout) rootView, attachment, date, delete, like,
          likeCount, message, username);
    }
    // id still holds the ID whose lookup failed, and getResourceName expands it into the
    // package-qualified name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
