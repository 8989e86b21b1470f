/*
 * Gives typed access to the main screen. Its root is a DrawerLayout that holds a navigation
 * drawer, tabs, a view pager and an included toolbar. bind casts the root first, then looks up the
 * four children in order, and throws a NullPointerException naming the first one it cannot find.
 * inflate creates the layout and passes its root to bind, and getRoot returns the root typed as
 * DrawerLayout.
 */
package com.velratia.codan_xtend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.velratia.codan_xtend.R;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * This is the same object as rootView, because the layout's root carries this id itself.
   */
  @NonNull
  public final DrawerLayout appDrawerlayout;

  @NonNull
  public final NavigationView appNavigationview;

  @NonNull
  public final TabLayout appTablayout;

  /**
   * Holds the nested binding for the included toolbar, not the raw view.
   */
  @NonNull
  public final ToolbarBinding appToolbar;

  @NonNull
  public final ViewPager appViewpager;

  /**
   * Private, so instances only come from bind.
   */
  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout appDrawerlayout,
      @NonNull NavigationView appNavigationview, @NonNull TabLayout appTablayout,
      @NonNull ToolbarBinding appToolbar, @NonNull ViewPager appViewpager) {
    this.rootView = rootView;
    this.appDrawerlayout = appDrawerlayout;
    this.appNavigationview = appNavigationview;
    this.appTablayout = appTablayout;
    this.appToolbar = appToolbar;
    this.appViewpager = appViewpager;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the layout with no parent and leaves it detached, so the caller attaches getRoot()
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, and attaching is manual below. A true attachToParent
    // therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs inside the block but before any lookup, so a root that is not a DrawerLayout
      // throws ClassCastException before any child is searched.
      DrawerLayout appDrawerlayout = (DrawerLayout) rootView;

      // A break leaves id holding the failed lookup. For example, if app_tablayout is missing, the
      // navigation view check passes and the message names app_tablayout.
      id = R.id.app_navigationview;
      NavigationView appNavigationview = ViewBindings.findChildViewById(rootView, id);
      if (appNavigationview == null) {
        break missingId;
      }

      id = R.id.app_tablayout;
      TabLayout appTablayout = ViewBindings.findChildViewById(rootView, id);
      if (appTablayout == null) {
        break missingId;
      }

      id = R.id.app_toolbar;
      View appToolbar = ViewBindings.findChildViewById(rootView, id);
      if (appToolbar == null) {
        break missingId;
      }
      // Runs before the view pager lookup, so its result or failure comes first.
      ToolbarBinding binding_appToolbar = ToolbarBinding.bind(appToolbar);

      id = R.id.app_viewpager;
      ViewPager appViewpager = ViewBindings.findChildViewById(rootView, id);
      if (appViewpager == null) {
        break missingId;
      }

      // rootView is cast a second time and passed along with appDrawerlayout, so both fields
      // reference the same view.
      return new ActivityMainBinding((DrawerLayout) rootView, appDrawerlayout, appNavigationview,
          appTablayout, binding_appToolbar, appViewpager);
    }
    // Turns the failing numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
