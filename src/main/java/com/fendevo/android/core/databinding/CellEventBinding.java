/*
 * Gives typed access to the cell_event layout: a RelativeLayout root with eight required children.
 * These include an event day icon and text, a header container and title, a push icon, a subtitle,
 * a title, and a ConstraintLayout held as temp. inflate reads the layout and defers to bind, which
 * finds each child by id in field order. bind builds the binding only when every child is present;
 * a missing child makes it throw with that view's resource name, so a returned binding has no null
 * fields.
 */
package com.fendevo.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendevo.android.core.R;

public final class CellEventBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView eventDayIcon;

  @NonNull
  public final TextView eventDayText;

  @NonNull
  public final FrameLayout headerContainer;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final ImageView pushIcon;

  @NonNull
  public final TextView subtitle;

  /**
   * Typed as ConstraintLayout, so the view with id temp must be that type or a subclass for the
   * assignment in bind to succeed.
   */
  @NonNull
  public final ConstraintLayout temp;

  @NonNull
  public final TextView title;

  private CellEventBinding(@NonNull RelativeLayout rootView, @NonNull ImageView eventDayIcon,
      @NonNull TextView eventDayText, @NonNull FrameLayout headerContainer,
      @NonNull TextView headerTitle, @NonNull ImageView pushIcon, @NonNull TextView subtitle,
      @NonNull ConstraintLayout temp, @NonNull TextView title) {
    this.rootView = rootView;
    this.eventDayIcon = eventDayIcon;
    this.eventDayText = eventDayText;
    this.headerContainer = headerContainer;
    this.headerTitle = headerTitle;
    this.pushIcon = pushIcon;
    this.subtitle = subtitle;
    this.temp = temp;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only for layout params; addView below handles attaching and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.cell_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellEventBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks to the throw with id still set to that lookup. For example, if
    // event_day_icon and event_day_text are found but header_container is missing, the message
    // names R.id.header_container.
    missingId: {
      id = R.id.event_day_icon;
      ImageView eventDayIcon = ViewBindings.findChildViewById(rootView, id);
      if (eventDayIcon == null) {
        break missingId;
      }

      id = R.id.event_day_text;
      TextView eventDayText = ViewBindings.findChildViewById(rootView, id);
      if (eventDayText == null) {
        break missingId;
      }

      id = R.id.header_container;
      FrameLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.push_icon;
      ImageView pushIcon = ViewBindings.findChildViewById(rootView, id);
      if (pushIcon == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.temp;
      ConstraintLayout temp = ViewBindings.findChildViewById(rootView, id);
      if (temp == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the cast requires the root to be a
      // RelativeLayout.
      return new CellEventBinding((RelativeLayout) rootView, eventDayIcon, eventDayText,
          headerContainer, headerTitle, pushIcon, subtitle, temp, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
