/*
 * Holds typed references to the views of the cell_comment layout, so callers reach them as fields
 * instead of looking each one up. Either inflate overload reads the layout and passes its root to
 * bind. bind finds all twenty required child views by id, checks each one, and only then builds
 * the instance through the private constructor. If any child is missing, bind stops at the first
 * gap and throws, so a returned binding never holds a null field. All references are final and
 * fixed at construction.
 */
package com.fendevo.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.fendevo.android.core.R;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private;
 * each one wraps exactly one inflated view tree.
 */
public final class CellCommentBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, typed as FrameLayout, which is the type bind casts
   * the passed view to.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageButton btnDelete;

  @NonNull
  public final TextView btnPost;

  @NonNull
  public final ShapeableImageView commentImage;

  @NonNull
  public final TextView commentText;

  @NonNull
  public final LinearLayoutCompat commentsContainer;

  @NonNull
  public final AppCompatImageView commentsIcon;

  @NonNull
  public final TextView commentsValue;

  @NonNull
  public final ConstraintLayout containerAddComment;

  @NonNull
  public final TextView date;

  @NonNull
  public final AppCompatEditText editCommentInner;

  @NonNull
  public final LinearLayoutCompat likeContainer;

  @NonNull
  public final AppCompatImageView likeIcon;

  @NonNull
  public final TextView likeValue;

  @NonNull
  public final RecyclerView listReplies;

  @NonNull
  public final TextView moreReplies;

  @NonNull
  public final View moreRepliesDivider;

  @NonNull
  public final ProgressBar spinnerCommentInner;

  @NonNull
  public final ProgressBar spinnerMore;

  @NonNull
  public final ShapeableImageView userPicture;

  @NonNull
  public final TextView username;

  private CellCommentBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageButton btnDelete, @NonNull TextView btnPost,
      @NonNull ShapeableImageView commentImage, @NonNull TextView commentText,
      @NonNull LinearLayoutCompat commentsContainer, @NonNull AppCompatImageView commentsIcon,
      @NonNull TextView commentsValue, @NonNull ConstraintLayout containerAddComment,
      @NonNull TextView date, @NonNull AppCompatEditText editCommentInner,
      @NonNull LinearLayoutCompat likeContainer, @NonNull AppCompatImageView likeIcon,
      @NonNull TextView likeValue, @NonNull RecyclerView listReplies, @NonNull TextView moreReplies,
      @NonNull View moreRepliesDivider, @NonNull ProgressBar spinnerCommentInner,
      @NonNull ProgressBar spinnerMore, @NonNull ShapeableImageView userPicture,
      @NonNull TextView username) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnPost = btnPost;
    this.commentImage = commentImage;
    this.commentText = commentText;
    this.commentsContainer = commentsContainer;
    this.commentsIcon = commentsIcon;
    this.commentsValue = commentsValue;
    this.containerAddComment = containerAddComment;
    this.date = date;
    this.editCommentInner = editCommentInner;
    this.likeContainer = likeContainer;
    this.likeIcon = likeIcon;
    this.likeValue = likeValue;
    this.listReplies = listReplies;
    this.moreReplies = moreReplies;
    this.moreRepliesDivider = moreRepliesDivider;
    this.spinnerCommentInner = spinnerCommentInner;
    this.spinnerMore = spinnerMore;
    this.userPicture = userPicture;
    this.username = username;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root gets no layout params from a container;
    // use the three-argument form when a parent is at hand.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the inflater can build layout params that suit it. Attaching is
    // always left false here and done just below, so bind gets the same root whether or not it is
    // attached.
    View root = inflater.inflate(R.layout.cell_comment, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    // A layout that lacks a required id fails here with the same exception bind throws.
    return bind(root);
  }

  @NonNull
  public static CellCommentBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, on a break, it still names the view that was not found.
    int id;
    // Each null lookup breaks out of this labeled block, which skips the return and lands on the
    // throw below. The checks run in field order, so only the first missing id is reported: if
    // btn_delete and btn_post are found but comment_image is not, id still holds
    // R.id.comment_image when the block exits.
    missingId: {
      id = R.id.btn_delete;
      AppCompatImageButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_post;
      TextView btnPost = ViewBindings.findChildViewById(rootView, id);
      if (btnPost == null) {
        break missingId;
      }

      id = R.id.comment_image;
      ShapeableImageView commentImage = ViewBindings.findChildViewById(rootView, id);
      if (commentImage == null) {
        break missingId;
      }

      id = R.id.comment_text;
      TextView commentText = ViewBindings.findChildViewById(rootView, id);
      if (commentText == null) {
        break missingId;
      }

      id = R.id.comments_container;
      LinearLayoutCompat commentsContainer = ViewBindings.findChildViewById(rootView, id);
      if (commentsContainer == null) {
        break missingId;
      }

      id = R.id.comments_icon;
      AppCompatImageView commentsIcon = ViewBindings.findChildViewById(rootView, id);
      if (commentsIcon == null) {
        break missingId;
      }

      id = R.id.comments_value;
      TextView commentsValue = ViewBindings.findChildViewById(rootView, id);
      if (commentsValue == null) {
        break missingId;
      }

      id = R.id.container_add_comment;
      ConstraintLayout containerAddComment = ViewBindings.findChildViewById(rootView, id);
      if (containerAddComment == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.edit_comment_inner;
      AppCompatEditText editCommentInner = ViewBindings.findChildViewById(rootView, id);
      if (editCommentInner == null) {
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

      id = R.id.list_replies;
      RecyclerView listReplies = ViewBindings.findChildViewById(rootView, id);
      if (listReplies == null) {
        break missingId;
      }

      id = R.id.more_replies;
      TextView moreReplies = ViewBindings.findChildViewById(rootView, id);
      if (moreReplies == null) {
        break missingId;
      }

      id = R.id.more_replies_divider;
      View moreRepliesDivider = ViewBindings.findChildViewById(rootView, id);
      if (moreRepliesDivider == null) {
        break missingId;
      }

      id = R.id.spinner_comment_inner;
      ProgressBar spinnerCommentInner = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCommentInner == null) {
        break missingId;
      }

      id = R.id.spinner_more;
      ProgressBar spinnerMore = ViewBindings.findChildViewById(rootView, id);
      if (spinnerMore == null) {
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

      // Reached only when all twenty lookups succeeded; the cast requires the layout's root to be
      // a FrameLayout, and any other root type throws ClassCastException here.
      return new CellCommentBinding((FrameLayout) rootView, btnDelete, btnPost, commentImage,
          commentText, commentsContainer, commentsIcon, commentsValue, containerAddComment, date,
          editCommentInner, likeContainer, likeIcon, likeValue, listReplies, moreReplies,
          moreRepliesDivider, spinnerCommentInner, spinnerMore, userPicture, username);
    }
    // Turns the numeric id into its resource name, in the package:type/entry form that Resources
    // returns, so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here makes a layout that lacks a required view fail at bind time rather than later
    // at a field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
