/*
 * Binds the extras-detail layout: a NestedScrollView root with a header RelativeLayout, an alias
 * text, a photo and a RecyclerView. It is used on its own through inflate, and also as the nested
 * binding that FragmentContactDetailsBinding builds for its included definitions view, in which
 * case bind receives the included root directly. bind checks four ids in order and throws, naming
 * the first one it cannot find.
 */
package com.fendevo.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.fendevo.android.core.R;

public final class FragmentExtrasDetailBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * These header ids match those FragmentContactDetailsBinding looks up, but here the search
   * starts from this layout's own root, so they resolve within this subtree.
   */
  @NonNull
  public final RelativeLayout contactDetailHeader;

  @NonNull
  public final TextView contactDetailsAlias;

  @NonNull
  public final ShapeableImageView contactDetailsPhoto;

  @NonNull
  public final RecyclerView extrasDetailList;

  private FragmentExtrasDetailBinding(@NonNull NestedScrollView rootView,
      @NonNull RelativeLayout contactDetailHeader, @NonNull TextView contactDetailsAlias,
      @NonNull ShapeableImageView contactDetailsPhoto, @NonNull RecyclerView extrasDetailList) {
    this.rootView = rootView;
    this.contactDetailHeader = contactDetailHeader;
    this.contactDetailsAlias = contactDetailsAlias;
    this.contactDetailsPhoto = contactDetailsPhoto;
    this.extrasDetailList = extrasDetailList;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExtrasDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExtrasDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_extras_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExtrasDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Checked in the order written. For example, with the header, alias and photo present but
    // extras_detail_list absent, the block breaks with id set to R.id.extras_detail_list.
    missingId: {
      id = R.id.contact_detail_header;
      RelativeLayout contactDetailHeader = ViewBindings.findChildViewById(rootView, id);
      if (contactDetailHeader == null) {
        break missingId;
      }

      id = R.id.contact_details_alias;
      TextView contactDetailsAlias = ViewBindings.findChildViewById(rootView, id);
      if (contactDetailsAlias == null) {
        break missingId;
      }

      id = R.id.contact_details_photo;
      ShapeableImageView contactDetailsPhoto = ViewBindings.findChildViewById(rootView, id);
      if (contactDetailsPhoto == null) {
        break missingId;
      }

      id = R.id.extras_detail_list;
      RecyclerView extrasDetailList = ViewBindings.findChildViewById(rootView, id);
      if (extrasDetailList == null) {
        break missingId;
      }

      // When reached from FragmentContactDetailsBinding, this cast requires the included view to
      // be a NestedScrollView and throws ClassCastException otherwise.
      return new FragmentExtrasDetailBinding((NestedScrollView) rootView, contactDetailHeader,
          contactDetailsAlias, contactDetailsPhoto, extrasDetailList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
