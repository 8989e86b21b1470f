/*
 * Inflates or wraps the call_log_tab_view layout and keeps typed handles to its title TextView,
 * icon ImageView and unread-indicator anchor View, with a ConstraintLayout as root. Both inflate
 * overloads end in bind, which finds each child by id and builds the instance only when all three
 * are found. Otherwise it throws with the name of the first missing id. The constructor is
 * private, so inflate and bind are the only ways to get an instance, and every field is set once
 * there.
 */
package com.velratia.codan_xtend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velratia.codan_xtend.R;

public final class CallLogTabViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView callLogTabTitleTextview;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final View unreadIndicatorAnchorView;

  private CallLogTabViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView callLogTabTitleTextview, @NonNull ImageView icon,
      @NonNull View unreadIndicatorAnchorView) {
    this.rootView = rootView;
    this.callLogTabTitleTextview = callLogTabTitleTextview;
    this.icon = icon;
    this.unreadIndicatorAnchorView = unreadIndicatorAnchorView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallLogTabViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallLogTabViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by hand below, so passing
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.call_log_tab_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallLogTabViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.call_log_tab_title_textview;
      TextView callLogTabTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (callLogTabTitleTextview == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.unread_indicator_anchor_view;
      View unreadIndicatorAnchorView = ViewBindings.findChildViewById(rootView, id);
      if (unreadIndicatorAnchorView == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the cast needs the root to be a
      // ConstraintLayout, and any other root type throws ClassCastException here.
      return new CallLogTabViewBinding((ConstraintLayout) rootView, callLogTabTitleTextview, icon,
          unreadIndicatorAnchorView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
