/*
 * Binds the global search layout: a ConstraintLayout root holding a search container, an icon
 * button, a text field, a close button and an included list layout with id contentList. bind first
 * resolves the included view and wraps it with FragmentRecyclerBinding.bind, then checks the four
 * remaining ids, and builds the binding only when all of them are found. Any absent id throws
 * NullPointerException carrying its resource name.
 */
package com.fendevo.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendevo.android.core.R;

public final class FragmentGlobalSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding for the included list layout rather than a View; its getRoot is the included
   * view.
   */
  @NonNull
  public final FragmentRecyclerBinding contentList;

  @NonNull
  public final AppCompatImageButton searchCloseBtn;

  @NonNull
  public final ConstraintLayout searchContainer;

  @NonNull
  public final AppCompatImageButton searchIcon;

  @NonNull
  public final AppCompatEditText searchView;

  private FragmentGlobalSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentRecyclerBinding contentList, @NonNull AppCompatImageButton searchCloseBtn,
      @NonNull ConstraintLayout searchContainer, @NonNull AppCompatImageButton searchIcon,
      @NonNull AppCompatEditText searchView) {
    this.rootView = rootView;
    this.contentList = contentList;
    this.searchCloseBtn = searchCloseBtn;
    this.searchContainer = searchContainer;
    this.searchIcon = searchIcon;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGlobalSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGlobalSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachToParent true requires a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.fragment_global_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGlobalSearchBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.contentList;
      // Fetched as a plain View because the nested bind is responsible for its type.
      View contentList = ViewBindings.findChildViewById(rootView, id);
      if (contentList == null) {
        break missingId;
      }
      // Built before the remaining lookups, so an error inside the included layout is thrown by
      // the nested bind before searchCloseBtn is checked, and its message names the nested child's
      // id.
      FragmentRecyclerBinding binding_contentList = FragmentRecyclerBinding.bind(contentList);

      id = R.id.searchCloseBtn;
      AppCompatImageButton searchCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (searchCloseBtn == null) {
        break missingId;
      }

      id = R.id.searchContainer;
      ConstraintLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      id = R.id.searchIcon;
      AppCompatImageButton searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.searchView;
      AppCompatEditText searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a ConstraintLayout.
      return new FragmentGlobalSearchBinding((ConstraintLayout) rootView, binding_contentList,
          searchCloseBtn, searchContainer, searchIcon, searchView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
