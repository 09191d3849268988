/*
 * Holds typed references to the cell_search layout, a RelativeLayout root with six required
 * children. inflate builds the view tree from the layout and passes its root to bind, or callers
 * call bind on a tree they already have. bind looks up each child by id and throws a
 * NullPointerException naming the first id it cannot find, so every public field is non-null once
 * an instance exists. The fields are final and are set only by the private constructor.
 */
package com.fendevo.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendevo.android.core.R;

/**
 * Binds cell_search: one search, saved or unread result with its icon, title, type, date, push
 * mark and bookmark.
 */
public final class CellSearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageButton bookmark;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageView pushIcon;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView type;

  private CellSearchBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageButton bookmark, @NonNull TextView date, @NonNull ImageView pushIcon,
      @NonNull ImageView thumbnail, @NonNull TextView title, @NonNull TextView type) {
    this.rootView = rootView;
    this.bookmark = bookmark;
    this.date = date;
    this.pushIcon = pushIcon;
    this.thumbnail = thumbnail;
    this.title = title;
    this.type = type;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the parent only supplies layout params. Attaching is done by
    // hand below, and with attachToParent true the parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.cell_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellSearchBinding bind(@NonNull View rootView) {
    // id always holds the id being searched, so after a break it names the missing view. Lookups
    // run in the order written, and only the first missing view is reported.
    int id;
    missingId: {
      id = R.id.bookmark;
      AppCompatImageButton bookmark = ViewBindings.findChildViewById(rootView, id);
      if (bookmark == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.push_icon;
      ImageView pushIcon = ViewBindings.findChildViewById(rootView, id);
      if (pushIcon == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; a tree with another root type throws ClassCastException
      // here even when every child was found.
      return new CellSearchBinding((RelativeLayout) rootView, bookmark, date, pushIcon, thumbnail,
          title, type);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
