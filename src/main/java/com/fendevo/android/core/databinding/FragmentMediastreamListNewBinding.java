/*
 * Binds the fragment_mediastream_list_new layout, whose FrameLayout root holds an included
 * recycler layout and a fullscreen image view. Both inflate overloads end in bind, which resolves
 * the two children in order and throws with the resource name of the first missing ID.
 */
package com.fendevo.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendevo.android.core.R;

public final class FragmentMediastreamListNewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Nested binding for the included layout; its list, empty view and refresh control are reached
   * through this field.
   */
  @NonNull
  public final FragmentRecyclerBinding content;

  @NonNull
  public final ImageView imageFullscreen;

  private FragmentMediastreamListNewBinding(@NonNull FrameLayout rootView,
      @NonNull FragmentRecyclerBinding content, @NonNull ImageView imageFullscreen) {
    this.rootView = rootView;
    this.content = content;
    this.imageFullscreen = imageFullscreen;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMediastreamListNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMediastreamListNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the root is added by addView after inflating, so parent must then
    // be non-null.
    View root = inflater.inflate(R.layout.fragment_mediastream_list_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMediastreamListNewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.content;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      // FragmentRecyclerBinding.bind looks up empty_view, list and refresh beneath content and
      // casts content to FrameLayout, so a fault inside the included layout is reported before
      // image_fullscreen is looked up.
      FragmentRecyclerBinding binding_content = FragmentRecyclerBinding.bind(content);

      id = R.id.image_fullscreen;
      ImageView imageFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (imageFullscreen == null) {
        break missingId;
      }

      return new FragmentMediastreamListNewBinding((FrameLayout) rootView, binding_content,
          imageFullscreen);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
