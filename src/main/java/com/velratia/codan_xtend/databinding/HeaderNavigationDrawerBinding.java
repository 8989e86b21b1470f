/*
 * Binds the header_navigation_drawer layout, a LinearLayout root with one TextView whose id is
 * navigation_drawer_rfu_alias_textview. bind looks that TextView up among the root's descendants.
 * It either returns a binding holding the TextView or throws a NullPointerException carrying the
 * id's resource name.
 */
package com.velratia.codan_xtend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velratia.codan_xtend.R;

public final class HeaderNavigationDrawerBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is never looked up, so its own id plays no part in binding.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView navigationDrawerRfuAliasTextview;

  private HeaderNavigationDrawerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView navigationDrawerRfuAliasTextview) {
    this.rootView = rootView;
    this.navigationDrawerRfuAliasTextview = navigationDrawerRfuAliasTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderNavigationDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderNavigationDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached with the parent's layout params; it is added to parent only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.header_navigation_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderNavigationDrawerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With one required view, id can only hold navigation_drawer_rfu_alias_textview when the
      // failure path runs.
      id = R.id.navigation_drawer_rfu_alias_textview;
      TextView navigationDrawerRfuAliasTextview = ViewBindings.findChildViewById(rootView, id);
      if (navigationDrawerRfuAliasTextview == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after the child is found, so a missing TextView is
      // reported before a wrong root type.
      return new HeaderNavigationDrawerBinding((LinearLayout) rootView,
          navigationDrawerRfuAliasTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
