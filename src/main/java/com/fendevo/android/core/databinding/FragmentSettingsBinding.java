/*
 * Binds the fragment_settings layout and keeps typed references to twelve of its views: two
 * LinearLayout rows, two avatar images, three buttons, a switch and four text views. Both inflate
 * overloads delegate to bind, and bind is the only caller of the private constructor, so every
 * field of a returned instance is set. A missing view stops binding at the first absent ID in
 * declaration order and raises an exception carrying that ID's resource name.
 */
package com.fendevo.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.fendevo.android.core.R;

public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView alias;

  @NonNull
  public final LinearLayout authRow;

  /**
   * The avatar is a ShapeableImageView, while avatarFullscreen below is a plain ImageView. The
   * view in the layout must match the declared type, or the assignment from the lookup fails with
   * ClassCastException.
   */
  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final ImageView avatarFullscreen;

  @NonNull
  public final Button disclaimer;

  @NonNull
  public final TextView fragmentSettingsAuthName;

  @NonNull
  public final TextView fragmentSettingsVersionNumbers;

  @NonNull
  public final Button licenses;

  @NonNull
  public final Button logout;

  /**
   * Typed as SwitchCompat, so the layout element with ID notification_toggle must be a
   * SwitchCompat or a subclass of it.
   */
  @NonNull
  public final SwitchCompat notificationToggle;

  @NonNull
  public final LinearLayout userRow;

  @NonNull
  public final TextView username;

  private FragmentSettingsBinding(@NonNull FrameLayout rootView, @NonNull TextView alias,
      @NonNull LinearLayout authRow, @NonNull ShapeableImageView avatar,
      @NonNull ImageView avatarFullscreen, @NonNull Button disclaimer,
      @NonNull TextView fragmentSettingsAuthName,
      @NonNull TextView fragmentSettingsVersionNumbers, @NonNull Button licenses,
      @NonNull Button logout, @NonNull SwitchCompat notificationToggle,
      @NonNull LinearLayout userRow, @NonNull TextView username) {
    this.rootView = rootView;
    this.alias = alias;
    this.authRow = authRow;
    this.avatar = avatar;
    this.avatarFullscreen = avatarFullscreen;
    this.disclaimer = disclaimer;
    this.fragmentSettingsAuthName = fragmentSettingsAuthName;
    this.fragmentSettingsVersionNumbers = fragmentSettingsVersionNumbers;
    this.licenses = licenses;
    this.logout = logout;
    this.notificationToggle = notificationToggle;
    this.userRow = userRow;
    this.username = username;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters for the inflated root without attaching it. Attaching
    // happens through addView only when attachToParent is true, and that case needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is overwritten before each lookup, so when a lookup returns null and the block is left,
    // id still identifies that view. Example: with alias and auth_row present but avatar missing,
    // the block exits with id set to R.id.avatar, and the remaining nine views are never looked
    // up.
    missingId: {
      id = R.id.alias;
      TextView alias = ViewBindings.findChildViewById(rootView, id);
      if (alias == null) {
        break missingId;
      }

      id = R.id.auth_row;
      LinearLayout authRow = ViewBindings.findChildViewById(rootView, id);
      if (authRow == null) {
        break missingId;
      }

      id = R.id.avatar;
      ShapeableImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatar_fullscreen;
      ImageView avatarFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (avatarFullscreen == null) {
        break missingId;
      }

      id = R.id.disclaimer;
      Button disclaimer = ViewBindings.findChildViewById(rootView, id);
      if (disclaimer == null) {
        break missingId;
      }

      id = R.id.fragment_settings_auth_name;
      TextView fragmentSettingsAuthName = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSettingsAuthName == null) {
        break missingId;
      }

      id = R.id.fragment_settings_version_numbers;
      TextView fragmentSettingsVersionNumbers = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSettingsVersionNumbers == null) {
        break missingId;
      }

      id = R.id.licenses;
      Button licenses = ViewBindings.findChildViewById(rootView, id);
      if (licenses == null) {
        break missingId;
      }

      id = R.id.logout;
      Button logout = ViewBindings.findChildViewById(rootView, id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.notification_toggle;
      SwitchCompat notificationToggle = ViewBindings.findChildViewById(rootView, id);
      if (notificationToggle == null) {
        break missingId;
      }

      id = R.id.user_row;
      LinearLayout userRow = ViewBindings.findChildViewById(rootView, id);
      if (userRow == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new FragmentSettingsBinding((FrameLayout) rootView, alias, authRow, avatar,
          avatarFullscreen, disclaimer, fragmentSettingsAuthName, fragmentSettingsVersionNumbers,
          licenses, logout, notificationToggle, userRow, username);
    }
    // getResourceName turns the numeric ID into a package:type/entry name so the message is
    // readable. It throws Resources.NotFoundException if the ID cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
