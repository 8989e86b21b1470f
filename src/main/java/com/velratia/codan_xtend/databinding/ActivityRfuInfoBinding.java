/*
 * Binds the activity_rfu_info layout: inflate builds it, and bind gathers its toolbar and list
 * into one object whose fields are all non-null. The root appears twice, as the private rootView
 * returned by getRoot and as the public activityRfuInfo field, and both are the same
 * RelativeLayout. A failed lookup throws a NullPointerException naming the missing id.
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

public final class ActivityRfuInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object as rootView, because bind assigns it by casting the root rather than by
   * searching for it.
   */
  @NonNull
  public final RelativeLayout activityRfuInfo;

  @NonNull
  public final ToolbarBinding appToolbar;

  @NonNull
  public final ListView rfuInfoListview;

  private ActivityRfuInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityRfuInfo, @NonNull ToolbarBinding appToolbar,
      @NonNull ListView rfuInfoListview) {
    this.rootView = rootView;
    this.activityRfuInfo = activityRfuInfo;
    this.appToolbar = appToolbar;
    this.rfuInfoListview = rfuInfoListview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRfuInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRfuInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, serves only for LayoutParams here. Attaching is done by addView below
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_rfu_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRfuInfoBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException even when every child view is present.
      RelativeLayout activityRfuInfo = (RelativeLayout) rootView;

      id = R.id.app_toolbar;
      View appToolbar = ViewBindings.findChildViewById(rootView, id);
      if (appToolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_appToolbar = ToolbarBinding.bind(appToolbar);

      // The list is searched after the toolbar, so if both are missing the message names
      // app_toolbar.
      id = R.id.rfu_info_listview;
      ListView rfuInfoListview = ViewBindings.findChildViewById(rootView, id);
      if (rfuInfoListview == null) {
        break missingId;
      }

      // Reached only when both the toolbar and the list were found. The root is cast again, giving
      // the same object as activityRfuInfo.
      return new ActivityRfuInfoBinding((RelativeLayout) rootView, activityRfuInfo,
          binding_appToolbar, rfuInfoListview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
