/*
 * Binds the profile-editing layout: a NestedScrollView root holding a TextInputLayout for the
 * alias, an avatar image, a RecyclerView and a LinearLayout. bind finds four children by id and
 * uses the root itself as editContainer, so editContainer and getRoot return the same object. If
 * any of the looked-up children is absent, bind throws NullPointerException naming it.
 */
package com.fendevo.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputLayout;
import com.fendevo.android.core.R;

public final class FragmentEditProfileDetailsBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextInputLayout aliasInput;

  @NonNull
  public final ShapeableImageView avatar;

  /**
   * The same instance as rootView, so a change made through either reference affects the one view.
   */
  @NonNull
  public final NestedScrollView editContainer;

  @NonNull
  public final RecyclerView extrasEditList;

  @NonNull
  public final LinearLayout list;

  private FragmentEditProfileDetailsBinding(@NonNull NestedScrollView rootView,
      @NonNull TextInputLayout aliasInput, @NonNull ShapeableImageView avatar,
      @NonNull NestedScrollView editContainer, @NonNull RecyclerView extrasEditList,
      @NonNull LinearLayout list) {
    this.rootView = rootView;
    this.aliasInput = aliasInput;
    this.avatar = avatar;
    this.editContainer = editContainer;
    this.extrasEditList = extrasEditList;
    this.list = list;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditProfileDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditProfileDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachToParent true needs a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.fragment_edit_profile_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditProfileDetailsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.alias_input;
      TextInputLayout aliasInput = ViewBindings.findChildViewById(rootView, id);
      if (aliasInput == null) {
        break missingId;
      }

      id = R.id.avatar;
      ShapeableImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      // The root is cast and used directly rather than searched among its children, so this step
      // can never leave the block. It throws ClassCastException if the root is not a
      // NestedScrollView.
      NestedScrollView editContainer = (NestedScrollView) rootView;

      id = R.id.extras_edit_list;
      RecyclerView extrasEditList = ViewBindings.findChildViewById(rootView, id);
      if (extrasEditList == null) {
        break missingId;
      }

      id = R.id.list;
      // Typed as LinearLayout despite its name, so it has no adapter or list behavior of its own.
      LinearLayout list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // The root is cast again here, so the rootView and editContainer arguments are the same
      // reference.
      return new FragmentEditProfileDetailsBinding((NestedScrollView) rootView, aliasInput, avatar,
          editContainer, extrasEditList, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
