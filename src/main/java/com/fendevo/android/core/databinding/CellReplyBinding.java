/*
 * Binds one inflated cell_reply tree, rooted at a LinearLayout, to eight typed child views: the
 * delete button, comment text, date, a like container with its icon and count, and the author's
 * picture and name. The inflate overloads create the tree from R.layout.cell_reply and pass it to
 * bind. bind performs every lookup before calling the private constructor, so each public field is
 * set on any binding it returns. Some views are typed with AppCompat and Material classes, so the
 * layout must supply matching types.
 */
package com.fendevo.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import com.fendevo.android.core.R;

/**
 * Binds cell_reply: one reply under a comment, with its author, text, likes and delete button.
 */
public final class CellReplyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageButton btnDelete;

  @NonNull
  public final TextView commentText;

  @NonNull
  public final TextView date;

  /**
   * likeContainer, likeIcon and likeValue are each found on their own by ID; bind does not check
   * that the icon and value sit inside the container.
   */
  @NonNull
  public final LinearLayoutCompat likeContainer;

  @NonNull
  public final AppCompatImageView likeIcon;

  @NonNull
  public final TextView likeValue;

  /**
   * ShapeableImageView comes from the Material Components library; a user_picture view of another
   * class fails at the assignment in bind.
   */
  @NonNull
  public final ShapeableImageView userPicture;

  @NonNull
  public final TextView username;

  private CellReplyBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageButton btnDelete,
      @NonNull TextView commentText, @NonNull TextView date,
      @NonNull LinearLayoutCompat likeContainer, @NonNull AppCompatImageView likeIcon,
      @NonNull TextView likeValue, @NonNull ShapeableImageView userPicture,
      @NonNull TextView username) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.commentText = commentText;
    this.date = date;
    this.likeContainer = likeContainer;
    this.likeIcon = likeIcon;
    this.likeValue = likeValue;
    this.userPicture = userPicture;
    this.username = username;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellReplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with parent used only for layout parameters. A true attachToParent adds
    // the view afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.cell_reply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellReplyBinding bind(@NonNull View rootView) {
    int id;
    // Each of the eight lookups sets id before searching. On a layout lacking like_icon and
    // username, the block stops at like_icon and the error names it.
    missingId: {
      id = R.id.btn_delete;
      AppCompatImageButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.comment_text;
      TextView commentText = ViewBindings.findChildViewById(rootView, id);
      if (commentText == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.like_container;
      LinearLayoutCompat likeContainer = ViewBindings.findChildViewById(rootView, id);
      if (likeContainer == null) {
        break missingId;
      }

      id = R.id.like_icon;
      AppCompatImageView likeIcon = ViewBindings.findChildViewById(rootView, id);
      if (likeIcon == null) {
        break missingId;
      }

      id = R.id.like_value;
      TextView likeValue = ViewBindings.findChildViewById(rootView, id);
      if (likeValue == null) {
        break missingId;
      }

      id = R.id.user_picture;
      ShapeableImageView userPicture = ViewBindings.findChildViewById(rootView, id);
      if (userPicture == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      return new CellReplyBinding((LinearLayout) rootView, btnDelete, commentText, date,
          likeContainer, likeIcon, likeValue, userPicture, username);
    }
    // getResourceName maps the failed id to its qualified name, so the NullPointerException
    // message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
