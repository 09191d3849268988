/*
 * Wraps the comment-creation layout in an object that holds typed references to its root
 * ConstraintLayout and nine child views, so callers reach widgets through fields instead of
 * repeated id lookups. Both inflate overloads end in bind, which resolves each child by id and
 * calls the private constructor, so bind is the only way to obtain an instance. Every view field
 * is final and set once, which ties a binding to the single view tree it was built from.
 */
package com.fendevo.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.fendevo.android.core.R;

public final class FragmentCommentCreateBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which returns it typed as ConstraintLayout rather
   * than plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnAddImage;

  @NonNull
  public final Button btnPost;

  @NonNull
  public final ShapeableImageView commentImage;

  @NonNull
  public final AppCompatEditText commentText;

  @NonNull
  public final CardView commentTextContainer;

  @NonNull
  public final FrameLayout lceContainer;

  @NonNull
  public final ProgressBar lceProgress;

  @NonNull
  public final ShapeableImageView userPicture;

  @NonNull
  public final TextView username;

  private FragmentCommentCreateBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnAddImage, @NonNull Button btnPost, @NonNull ShapeableImageView commentImage,
      @NonNull AppCompatEditText commentText, @NonNull CardView commentTextContainer,
      @NonNull FrameLayout lceContainer, @NonNull ProgressBar lceProgress,
      @NonNull ShapeableImageView userPicture, @NonNull TextView username) {
    this.rootView = rootView;
    this.btnAddImage = btnAddImage;
    this.btnPost = btnPost;
    this.commentImage = commentImage;
    this.commentText = commentText;
    this.commentTextContainer = commentTextContainer;
    this.lceContainer = lceContainer;
    this.lceProgress = lceProgress;
    this.userPicture = userPicture;
    this.username = username;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommentCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToParent false, the result is a detached tree whose root gets
    // no layout params from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommentCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so the root receives layout params that suit it.
    // Attaching is always deferred by passing false and then done by hand below, so the view is
    // added at most once.
    View root = inflater.inflate(R.layout.fragment_comment_create, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommentCreateBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Each step writes its id into id before searching, so after a break id names exactly the view
    // that was not found, and no lookup after the first failure runs. For example, if
    // btn_add_image is found but btn_post is not, the block exits with id equal to R.id.btn_post.
    missingId: {
      id = R.id.btn_add_image;
      Button btnAddImage = ViewBindings.findChildViewById(rootView, id);
      if (btnAddImage == null) {
        break missingId;
      }

      id = R.id.btn_post;
      Button btnPost = ViewBindings.findChildViewById(rootView, id);
      if (btnPost == null) {
        break missingId;
      }

      id = R.id.comment_image;
      ShapeableImageView commentImage = ViewBindings.findChildViewById(rootView, id);
      if (commentImage == null) {
        break missingId;
      }

      id = R.id.comment_text;
      AppCompatEditText commentText = ViewBindings.findChildViewById(rootView, id);
      if (commentText == null) {
        break missingId;
      }

      id = R.id.comment_text_container;
      CardView commentTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (commentTextContainer == null) {
        break missingId;
      }

      id = R.id.lce_container;
      FrameLayout lceContainer = ViewBindings.findChildViewById(rootView, id);
      if (lceContainer == null) {
        break missingId;
      }

      id = R.id.lce_progress;
      ProgressBar lceProgress = ViewBindings.findChildViewById(rootView, id);
      if (lceProgress == null) {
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

      // Reached only when all nine lookups succeeded; the cast throws ClassCastException if the
      // given root is not a ConstraintLayout.
      return new FragmentCommentCreateBinding((ConstraintLayout) rootView, btnAddImage, btnPost,
          commentImage, commentText, commentTextContainer, lceContainer, lceProgress, userPicture,
          username);
    }
    // getResourceName turns the numeric id into its readable package:type/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
