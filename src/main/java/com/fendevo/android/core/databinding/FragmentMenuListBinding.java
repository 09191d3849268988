/*
 * Binds the fragment_menu_list layout, whose root is a NestedScrollView holding a header with an
 * image, a thumbnail and a title, a content container and a RecyclerView. Both inflate overloads
 * finish in bind, which looks up each child in a fixed order and throws with the resource name of
 * the first one that is absent. The root appears twice: as the private rootView returned by
 * getRoot and as the public menuScrollContainer field.
 */
package com.fendevo.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.fendevo.android.core.R;

public final class FragmentMenuListBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ConstraintLayout menuContentContainer;

  @NonNull
  public final LinearLayoutCompat menuHeaderContainer;

  @NonNull
  public final ImageView menuHeaderImage;

  @NonNull
  public final ShapeableImageView menuHeaderThumbnail;

  @NonNull
  public final TextView menuHeaderTitle;

  /**
   * Refers to the same object as rootView, since the scroll container is the root of the layout.
   */
  @NonNull
  public final NestedScrollView menuScrollContainer;

  @NonNull
  public final RecyclerView recycler;

  private FragmentMenuListBinding(@NonNull NestedScrollView rootView,
      @NonNull ConstraintLayout menuContentContainer,
      @NonNull LinearLayoutCompat menuHeaderContainer, @NonNull ImageView menuHeaderImage,
      @NonNull ShapeableImageView menuHeaderThumbnail, @NonNull TextView menuHeaderTitle,
      @NonNull NestedScrollView menuScrollContainer, @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.menuContentContainer = menuContentContainer;
    this.menuHeaderContainer = menuHeaderContainer;
    this.menuHeaderImage = menuHeaderImage;
    this.menuHeaderThumbnail = menuHeaderThumbnail;
    this.menuHeaderTitle = menuHeaderTitle;
    this.menuScrollContainer = menuScrollContainer;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMenuListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMenuListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters during inflation. When attachToParent is true the
    // root is added afterwards, and a null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_menu_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMenuListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before its lookup, so a break leaves id on the missing view. For example,
    // a layout without the title view exits with id equal to R.id.menu_header_title, and the
    // message carries that ID's resource name.
    missingId: {
      id = R.id.menu_content_container;
      ConstraintLayout menuContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (menuContentContainer == null) {
        break missingId;
      }

      id = R.id.menu_header_container;
      LinearLayoutCompat menuHeaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (menuHeaderContainer == null) {
        break missingId;
      }

      id = R.id.menu_header_image;
      ImageView menuHeaderImage = ViewBindings.findChildViewById(rootView, id);
      if (menuHeaderImage == null) {
        break missingId;
      }

      id = R.id.menu_header_thumbnail;
      ShapeableImageView menuHeaderThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (menuHeaderThumbnail == null) {
        break missingId;
      }

      id = R.id.menu_header_title;
      TextView menuHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (menuHeaderTitle == null) {
        break missingId;
      }

      // No lookup or null check is needed here, because the scroll container is rootView itself.
      // ViewBindings.findChildViewById searches only below the root, so it would not find the
      // root.
      NestedScrollView menuScrollContainer = (NestedScrollView) rootView;

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // The first and the seventh arguments are the same root object. A root of another type has
      // already thrown ClassCastException at the earlier cast.
      return new FragmentMenuListBinding((NestedScrollView) rootView, menuContentContainer,
          menuHeaderContainer, menuHeaderImage, menuHeaderThumbnail, menuHeaderTitle,
          menuScrollContainer, recycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
