/*
 * Wraps the fragment_ptt_button layout so callers reach its push-to-talk button, two icon
 * ImageViews, and the transmit power ProgressBar and TextView through typed final fields. Both
 * inflate overloads build the view tree and pass its root to bind. bind resolves each required
 * child by id and either returns a fully populated instance or throws. The instance only holds
 * references into that one inflated tree, and getRoot returns its top RelativeLayout.
 */
package com.velratia.codan_xtend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velratia.codan_xtend.R;

public final class FragmentPttButtonBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same object that bind stores in
   * pttButtonFragment.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button pttButton;

  @NonNull
  public final RelativeLayout pttButtonFragment;

  @NonNull
  public final ImageView pttIconImageview;

  @NonNull
  public final ImageView pttOffInProgressIconImageview;

  @NonNull
  public final ProgressBar txPowerIndicatorProgressbar;

  @NonNull
  public final TextView txPowerIndicatorTextview;

  private FragmentPttButtonBinding(@NonNull RelativeLayout rootView, @NonNull Button pttButton,
      @NonNull RelativeLayout pttButtonFragment, @NonNull ImageView pttIconImageview,
      @NonNull ImageView pttOffInProgressIconImageview,
      @NonNull ProgressBar txPowerIndicatorProgressbar, @NonNull TextView txPowerIndicatorTextview) {
    this.rootView = rootView;
    this.pttButton = pttButton;
    this.pttButtonFragment = pttButtonFragment;
    this.pttIconImageview = pttIconImageview;
    this.pttOffInProgressIconImageview = pttOffInProgressIconImageview;
    this.txPowerIndicatorProgressbar = txPowerIndicatorProgressbar;
    this.txPowerIndicatorTextview = txPowerIndicatorTextview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPttButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPttButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so its LayoutParams type governs the root's layout attributes, but
    // attachToRoot is false, so adding happens below only when asked; when attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_ptt_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPttButtonBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the first view that was
    // not found.
    int id;
    missingId: {
      id = R.id.ptt_button;
      // findChildViewById searches the views below rootView, not rootView itself, and yields null
      // when nothing matches.
      Button pttButton = ViewBindings.findChildViewById(rootView, id);
      if (pttButton == null) {
        break missingId;
      }

      // The pttButtonFragment field is the root itself, so it is cast rather than searched for; a
      // root that is not a RelativeLayout throws ClassCastException here.
      RelativeLayout pttButtonFragment = (RelativeLayout) rootView;

      id = R.id.ptt_icon_imageview;
      ImageView pttIconImageview = ViewBindings.findChildViewById(rootView, id);
      if (pttIconImageview == null) {
        break missingId;
      }

      id = R.id.ptt_off_in_progress_icon_imageview;
      ImageView pttOffInProgressIconImageview = ViewBindings.findChildViewById(rootView, id);
      if (pttOffInProgressIconImageview == null) {
        break missingId;
      }

      id = R.id.tx_power_indicator_progressbar;
      ProgressBar txPowerIndicatorProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (txPowerIndicatorProgressbar == null) {
        break missingId;
      }

      id = R.id.tx_power_indicator_textview;
      TextView txPowerIndicatorTextview = ViewBindings.findChildViewById(rootView, id);
      if (txPowerIndicatorTextview == null) {
        break missingId;
      }

      return new FragmentPttButtonBinding((RelativeLayout) rootView, pttButton, pttButtonFragment,
          pttIconImageview, pttOffInProgressIconImageview, txPowerIndicatorProgressbar,
          txPowerIndicatorTextview);
    }
    // Reached only via break: if ptt_button and ptt_icon_imageview resolve but
    // ptt_off_in_progress_icon_imageview does not, id still holds that third id, and its full
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
