/*
 * Gives typed access to the views of the activity_select_rfu layout: a toolbar binding, a list,
 * two text views and two layout containers under a RelativeLayout root. inflate creates the layout
 * and passes its root to bind. bind checks each required child in a fixed order and builds the
 * object only when all six are present. The binding only holds references and sets no visibility
 * or content itself.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velratia.codan_xtend.R;

public final class ActivitySelectRfuBinding implements ViewBinding {
  /**
   * Private root returned by getRoot. bind casts the given view to RelativeLayout only after all
   * lookups, so a root of another type fails with ClassCastException at the very end.
   */
  @NonNull
  private final RelativeLayout rootView;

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

  private ActivitySelectRfuBinding(@NonNull RelativeLayout rootView,
      @NonNull ToolbarBinding appToolbar, @NonNull TextView extraInfo,
      @NonNull TextView noRfusFound, @NonNull RelativeLayout noRfusRelativeLayout,
      @NonNull LinearLayout refreshingLayout, @NonNull ListView rfuList) {
    this.rootView = rootView;
    this.appToolbar = appToolbar;
    this.extraInfo = extraInfo;
    this.noRfusFound = noRfusFound;
    this.noRfusRelativeLayout = noRfusRelativeLayout;
    this.refreshingLayout = refreshingLayout;
    this.rfuList = rfuList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectRfuBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that inflates with no parent and does not attach the result.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectRfuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for LayoutParams. When attachToParent is true it must be non-null,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.activity_select_rfu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectRfuBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the id of the first missing one is reported.
    int id;
    // Lookups run in this order: toolbar, extraInfo, noRfusFound, noRfusRelativeLayout,
    // refreshingLayout, rfuList. The first null breaks out with id naming that view, so when two
    // views are missing only the earlier one is reported.
    missingId: {
      View appToolbar;
      id = R.id.app_toolbar;
      appToolbar = ViewBindings.findChildViewById(rootView, id);
      if (appToolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_appToolbar = ToolbarBinding.bind(appToolbar);

      // This id and the ones below use camelCase resource names, unlike app_toolbar, and the
      // fields keep those names exactly as written.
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

      id = R.id.rfuList;
      ListView rfuList = ViewBindings.findChildViewById(rootView, id);
      if (rfuList == null) {
        break missingId;
      }

      // All fields are assigned here in one step, so bind never hands out a partly built binding.
      return new ActivitySelectRfuBinding((RelativeLayout) rootView, binding_appToolbar, extraInfo,
          noRfusFound, noRfusRelativeLayout, refreshingLayout, rfuList);
    }
    // The id left by the break is turned into its full resource name for the message. If it has no
    // entry in the resources, Resources.NotFoundException is thrown instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
