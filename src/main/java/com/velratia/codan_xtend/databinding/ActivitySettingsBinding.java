/*
 * Binds the activity_settings layout, whose RelativeLayout root holds a toolbar and a FrameLayout
 * with id settings_fragment. bind casts the root, finds the toolbar and the frame, and builds the
 * object only when both exist. inflate adds layout inflation and optional attaching in front of
 * bind.
 */
package com.velratia.codan_xtend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velratia.codan_xtend.R;

public final class ActivitySettingsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Set from a cast of the root in bind, so it is the same object that getRoot returns.
   */
  @NonNull
  public final RelativeLayout activitySettings;

  @NonNull
  public final ToolbarBinding appToolbar;

  /**
   * A plain FrameLayout found by id. The binding holds only the container and puts nothing into
   * it.
   */
  @NonNull
  public final FrameLayout settingsFragment;

  private ActivitySettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activitySettings, @NonNull ToolbarBinding appToolbar,
      @NonNull FrameLayout settingsFragment) {
    this.rootView = rootView;
    this.activitySettings = activitySettings;
    this.appToolbar = appToolbar;
    this.settingsFragment = settingsFragment;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes LayoutParams here. Attaching is done by addView and requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      // Cast up front, so a root that is not a RelativeLayout throws ClassCastException before the
      // toolbar search. On success this is the same object as rootView.
      RelativeLayout activitySettings = (RelativeLayout) rootView;

      id = R.id.app_toolbar;
      View appToolbar = ViewBindings.findChildViewById(rootView, id);
      if (appToolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_appToolbar = ToolbarBinding.bind(appToolbar);

      // Searched after the toolbar, so if both are missing the reported id is app_toolbar.
      id = R.id.settings_fragment;
      FrameLayout settingsFragment = ViewBindings.findChildViewById(rootView, id);
      if (settingsFragment == null) {
        break missingId;
      }

      return new ActivitySettingsBinding((RelativeLayout) rootView, activitySettings,
          binding_appToolbar, settingsFragment);
    }
    // The message names the id that caused the break, in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
