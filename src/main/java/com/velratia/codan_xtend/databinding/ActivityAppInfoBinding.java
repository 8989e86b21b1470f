/*
 * Gives typed access to the views of the app info screen, so callers don't have to look them up by
 * id. The only way to get an instance is through bind, because the constructor is private and only
 * bind calls it. bind works on an existing view, and inflate builds the layout and then hands its
 * root to bind. bind checks that the list view and the included toolbar exist. All fields are
 * final and are set once, during that call.
 */
package com.velratia.codan_xtend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velratia.codan_xtend.R;

public final class ActivityAppInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the same object as rootView, because the layout's root carries this id itself, so bind
   * fills both from one cast.
   */
  @NonNull
  public final RelativeLayout activityAppInfo;

  @NonNull
  public final ListView appInfoListview;

  @NonNull
  public final ToolbarBinding appToolbar;

  private ActivityAppInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityAppInfo, @NonNull ListView appInfoListview,
      @NonNull ToolbarBinding appToolbar) {
    this.rootView = rootView;
    this.activityAppInfo = activityAppInfo;
    this.appInfoListview = appInfoListview;
    this.appToolbar = appToolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can derive layout params for the root. Attaching
    // is done by hand just below, so calling with attachToParent true and a null parent fails at
    // addView with a NullPointerException.
    View root = inflater.inflate(R.layout.activity_app_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppInfoBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root of another type fails with ClassCastException
    // before either child is searched.
    RelativeLayout activityAppInfo = (RelativeLayout) rootView;

    int id;
    // Each failed lookup breaks out of this block while id still holds the id that failed.
    missingId: {
      id = R.id.app_info_listview;
      ListView appInfoListview = ViewBindings.findChildViewById(rootView, id);
      if (appInfoListview == null) {
        break missingId;
      }

      id = R.id.app_toolbar;
      View appToolbar = ViewBindings.findChildViewById(rootView, id);
      if (appToolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_appToolbar = ToolbarBinding.bind(appToolbar);

      return new ActivityAppInfoBinding((RelativeLayout) rootView, activityAppInfo, appInfoListview,
          binding_appToolbar);
    }
    // Turns the failing numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
