/*
 * Binds the activity_startup layout: a RelativeLayout root holding a progress bar and an
 * ImageView, both required. inflate builds the layout, and bind looks up the two views and throws
 * a NullPointerException that names the first one missing.
 */
package com.velratia.codan_xtend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velratia.codan_xtend.R;

public final class ActivityStartupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found by id progress_bar, the first lookup in bind.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView xtendSplash;

  private ActivityStartupBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull ImageView xtendSplash) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.xtendSplash = xtendSplash;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStartupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStartupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for LayoutParams. addView is called on it when attachToParent is
    // true, so it must then be non-null.
    View root = inflater.inflate(R.layout.activity_startup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStartupBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      // progress_bar is searched before xtend_splash, so if both are absent the error names
      // progress_bar.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.xtend_splash;
      ImageView xtendSplash = ViewBindings.findChildViewById(rootView, id);
      if (xtendSplash == null) {
        break missingId;
      }

      // With no toolbar in this layout, the constructor takes only the cast root and the two
      // views. The cast throws ClassCastException if the root is not a RelativeLayout.
      return new ActivityStartupBinding((RelativeLayout) rootView, progressBar, xtendSplash);
    }
    // Reached only through a break, when id holds the missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
