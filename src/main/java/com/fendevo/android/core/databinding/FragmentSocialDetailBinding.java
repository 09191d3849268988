/*
 * Gives typed access to every view in the social detail layout, whose root is a FrameLayout, so
 * callers do not search by id themselves. Instances are built only by the static factories:
 * inflate parses the layout and hands the root to bind, and bind looks up each required child
 * before calling the private constructor. The empty_view child is wrapped in a nested
 * ViewLceBinding, so its progress bar and text are reached through emptyView. All fields are final
 * and set once, so a binding keeps pointing at the views that existed when bind ran.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.fendevo.android.core.R;

public final class FragmentSocialDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. bind casts the received view to FrameLayout only
   * after all child lookups pass, so a root of another class fails with ClassCastException rather
   * than the missing-view error.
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

  /**
   * Holds the nested binding, not the view; the view with id empty_view itself is
   * emptyView.getRoot().
   */
  @NonNull
  public final ViewLceBinding emptyView;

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

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View moreRepliesDivider;

  @NonNull
  public final NestedScrollView nestedScrollContainer;

  @NonNull
  public final ProgressBar spinnerCommentInner;

  @NonNull
  public final ProgressBar spinnerMore;

  @NonNull
  public final ShapeableImageView userPicture;

  @NonNull
  public final TextView username;

  /**
   * Only bind calls this, and only after every lookup returned a view, which is why every field
   * can be marked NonNull.
   */
  private FragmentSocialDetailBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageButton btnDelete, @NonNull TextView btnPost,
      @NonNull ShapeableImageView commentImage, @NonNull TextView commentText,
      @NonNull LinearLayoutCompat commentsContainer, @NonNull AppCompatImageView commentsIcon,
      @NonNull TextView commentsValue, @NonNull ConstraintLayout containerAddComment,
      @NonNull TextView date, @NonNull AppCompatEditText editCommentInner,
      @NonNull ViewLceBinding emptyView, @NonNull LinearLayoutCompat likeContainer,
      @NonNull AppCompatImageView likeIcon, @NonNull TextView likeValue,
      @NonNull RecyclerView listReplies, @NonNull TextView moreReplies,
      @NonNull View moreRepliesDivider, @NonNull NestedScrollView nestedScrollContainer,
      @NonNull ProgressBar spinnerCommentInner, @NonNull ProgressBar spinnerMore,
      @NonNull ShapeableImageView userPicture, @NonNull TextView username) {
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
    this.emptyView = emptyView;
    this.likeContainer = likeContainer;
    this.likeIcon = likeIcon;
    this.likeValue = likeValue;
    this.listReplies = listReplies;
    this.moreReplies = moreReplies;
    this.moreRepliesDivider = moreRepliesDivider;
    this.nestedScrollContainer = nestedScrollContainer;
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

  /**
   * Passes a null parent and false, so the root gets no layout params from a parent and is not
   * attached; the caller must add it to a hierarchy.
   */
  @NonNull
  public static FragmentSocialDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSocialDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false. The parent is still passed so the inflater can give
    // the root layout params matching that parent, and attaching is left to the addView call
    // below.
    View root = inflater.inflate(R.layout.fragment_social_detail, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it. Because bind
    // runs after the view is added, a missing child throws while the root is already in the
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view already inflated from this layout, checks the ids in a fixed order and
   * reports only the first one that is absent.
   */
  @NonNull
  public static FragmentSocialDetailBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Every successful path returns inside this block, so control reaches the code after it only
    // through a break, with id holding the last id assigned. For example, if btn_delete and
    // btn_post are found but comment_image is not, id equals R.id.comment_image when the block is
    // left.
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

      id = R.id.empty_view;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // ViewLceBinding.bind casts this view to RelativeLayout and requires lce_progress and
      // lce_text inside it. If either is absent, the exception comes from that call and names the
      // inner id, and the lookups below are never reached.
      ViewLceBinding binding_emptyView = ViewLceBinding.bind(emptyView);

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

      id = R.id.nested_scroll_container;
      NestedScrollView nestedScrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollContainer == null) {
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

      return new FragmentSocialDetailBinding((FrameLayout) rootView, btnDelete, btnPost,
          commentImage, commentText, commentsContainer, commentsIcon, commentsValue,
          containerAddComment, date, editCommentInner, binding_emptyView, likeContainer, likeIcon,
          likeValue, listReplies, moreReplies, moreRepliesDivider, nestedScrollContainer,
          spinnerCommentInner, spinnerMore, userPicture, username);
    }
    // Resources.getResourceName returns the full package:type/entry form, so the message names
    // both the package and the id entry, such as comment_image. The thrown NullPointerException is
    // unchecked, so callers are not forced to handle it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
