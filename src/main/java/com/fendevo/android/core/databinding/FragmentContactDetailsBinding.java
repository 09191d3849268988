/*
 * Binds the contact-details layout, whose RelativeLayout root holds a header, an alias text, a
 * photo and an included sub-layout with id definitions. bind resolves the three direct views, then
 * wraps the included view with FragmentExtrasDetailBinding.bind, so the nested binding is built
 * from the same tree and exposed as the definitions field. A missing view at either level throws
 * NullPointerException naming the id that could not be found.
 */
package com.fendevo.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.fendevo.android.core.R;

public final class FragmentContactDetailsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout contactDetailHeader;

  @NonNull
  public final TextView contactDetailsAlias;

  @NonNull
  public final ShapeableImageView contactDetailsPhoto;

  /**
   * Holds a nested binding rather than a View; its getRoot is the included view, and its fields
   * reach into that subtree.
   */
  @NonNull
  public final FragmentExtrasDetailBinding definitions;

  private FragmentContactDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contactDetailHeader, @NonNull TextView contactDetailsAlias,
      @NonNull ShapeableImageView contactDetailsPhoto,
      @NonNull FragmentExtrasDetailBinding definitions) {
    this.rootView = rootView;
    this.contactDetailHeader = contactDetailHeader;
    this.contactDetailsAlias = contactDetailsAlias;
    this.contactDetailsPhoto = contactDetailsPhoto;
    this.definitions = definitions;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; when attachToParent is true it must be non-null for
    // the addView call below.
    View root = inflater.inflate(R.layout.fragment_contact_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactDetailsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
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

      id = R.id.definitions;
      // Fetched as a plain View because its type is checked by the nested bind, which casts it to
      // NestedScrollView.
      View definitions = ViewBindings.findChildViewById(rootView, id);
      if (definitions == null) {
        break missingId;
      }
      // If a child is missing inside the included layout, the nested bind throws with that child's
      // id, and the exception leaves this method directly without going through the missingId path
      // here.
      FragmentExtrasDetailBinding binding_definitions = FragmentExtrasDetailBinding.bind(definitions);

      // The cast throws ClassCastException if the root passed in is not a RelativeLayout.
      return new FragmentContactDetailsBinding((RelativeLayout) rootView, contactDetailHeader,
          contactDetailsAlias, contactDetailsPhoto, binding_definitions);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
