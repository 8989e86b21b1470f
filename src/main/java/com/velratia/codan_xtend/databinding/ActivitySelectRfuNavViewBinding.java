/*
 * Binds the activity_select_rfu_nav_view layout, whose root is a DrawerLayout. It holds a
 * NavigationView, a toolbar binding, and the same five ids that the activity_select_rfu binding
 * exposes. inflate builds the layout and passes the root to bind, which casts the root first and
 * then finds seven children in a fixed order before constructing the object. The drawer can be
 * reached through getRoot and through appDrawerlayout, which are the same object. A missing child
 * ends binding with a NullPointerException that names its resource.
 */
package com.velratia.codan_xtend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velratia.codan_xtend.R;
import com.google.android.material.navigation.NavigationView;

public final class ActivitySelectRfuNavViewBinding implements ViewBinding {
  /**
   * Private root returned by getRoot, typed as DrawerLayout rather than RelativeLayout.
   */
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Assigned from a cast of the root in bind, so it is the same DrawerLayout as rootView.
   */
  @NonNull
  public final DrawerLayout appDrawerlayout;

  /**
   * A Material NavigationView found by id app_navigationview. bind looks it up before the toolbar,
   * so it is the first child whose absence is reported.
   */
  @NonNull
  public final NavigationView appNavigationview;

  @NonNull
  public final ToolbarBinding appToolbar;

  @NonNull
  public final TextView extraInfo;

  @NonNull
  public final TextView noRfusFound;

  @NonNull
  public final RelativeLayout noRfusRelativeLayout;

  @NonNull
  public final LinearLayout refreshingLayout;

  @NonNull
  public final ListView rfuList;

  private ActivitySelectRfuNavViewBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout appDrawerlayout, @NonNull NavigationView appNavigationview,
      @NonNull ToolbarBinding appToolbar, @NonNull TextView extraInfo,
      @NonNull TextView noRfusFound, @NonNull RelativeLayout noRfusRelativeLayout,
      @NonNull LinearLayout refreshingLayout, @NonNull ListView rfuList) {
    this.rootView = rootView;
    this.appDrawerlayout = appDrawerlayout;
    this.appNavigationview = appNavigationview;
    this.appToolbar = appToolbar;
    this.extraInfo = extraInfo;
    this.noRfusFound = noRfusFound;
    this.noRfusRelativeLayout = noRfusRelativeLayout;
    this.refreshingLayout = refreshingLayout;
    this.rfuList = rfuList;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectRfuNavViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that inflates with no parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectRfuNavViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build LayoutParams for the root. The attach
    // happens through addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_select_rfu_nav_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectRfuNavViewBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      // Cast before any search, so a root that is not a DrawerLayout throws ClassCastException
      // before the missing-view checks run.
      DrawerLayout appDrawerlayout = (DrawerLayout) rootView;

      id = R.id.app_navigationview;
      NavigationView appNavigationview = ViewBindings.findChildViewById(rootView, id);
      if (appNavigationview == null) {
        break missingId;
      }

      id = R.id.app_toolbar;
      View appToolbar = ViewBindings.findChildViewById(rootView, id);
      if (appToolbar == null) {
        break missingId;
      }
      // The found view is wrapped in a ToolbarBinding before the remaining five views are
      // searched.
      ToolbarBinding binding_appToolbar = ToolbarBinding.bind(appToolbar);

      id = R.id.extraInfo;
      TextView extraInfo = ViewBindings.findChildViewById(rootView, id);
      if (extraInfo == null) {
        break missingId;
      }

      id = R.id.noRfusFound;
      TextView noRfusFound = ViewBindings.findChildViewById(rootView, id);
      if (noRfusFound == null) {
        break missingId;
      }

      id = R.id.noRfusRelativeLayout;
      RelativeLayout noRfusRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (noRfusRelativeLayout == null) {
        break missingId;
      }

      id = R.id.refreshingLayout;
      LinearLayout refreshingLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshingLayout == null) {
        break missingId;
      }

      // rfuList is the last of the seven lookups, so it is reported only when every earlier child
      // is present.
      id = R.id.rfuList;
      ListView rfuList = ViewBindings.findChildViewById(rootView, id);
      if (rfuList == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView argument, giving the same object already
      // held in appDrawerlayout.
      return new ActivitySelectRfuNavViewBinding((DrawerLayout) rootView, appDrawerlayout,
          appNavigationview, binding_appToolbar, extraInfo, noRfusFound, noRfusRelativeLayout,
          refreshingLayout, rfuList);
    }
    // id still holds the last id tried, and its full resource name goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
