/*
 * Binds the fragment_status_toolbar layout, whose LinearLayout root holds easitalk, mute state and
 * secure Buttons, a secure TextView and a LinearLayout with id secure_textview_layout. bind
 * resolves those five children by id in order and builds the instance only when all are present.
 * Otherwise it throws a NullPointerException naming the first missing id. The
 * statusToolbarFragment field and getRoot both return the root view.
 */
package com.velratia.codan_xtend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velratia.codan_xtend.R;

public final class FragmentStatusToolbarBinding implements ViewBinding {
  /**
   * Same object as statusToolbarFragment, kept private behind getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button easitalkButton;

  @NonNull
  public final Button muteStateButton;

  @NonNull
  public final Button secureButton;

  @NonNull
  public final TextView secureTextview;

  @NonNull
  public final LinearLayout secureTextviewLayout;

  @NonNull
  public final LinearLayout statusToolbarFragment;

  private FragmentStatusToolbarBinding(@NonNull LinearLayout rootView,
      @NonNull Button easitalkButton, @NonNull Button muteStateButton,
      @NonNull Button secureButton, @NonNull TextView secureTextview,
      @NonNull LinearLayout secureTextviewLayout, @NonNull LinearLayout statusToolbarFragment) {
    this.rootView = rootView;
    this.easitalkButton = easitalkButton;
    this.muteStateButton = muteStateButton;
    this.secureButton = secureButton;
    this.secureTextview = secureTextview;
    this.secureTextviewLayout = secureTextviewLayout;
    this.statusToolbarFragment = statusToolbarFragment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStatusToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStatusToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the guarded addView below is the only attach step; a true flag
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_status_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStatusToolbarBinding bind(@NonNull View rootView) {
    // Set before each lookup, so the failure path reports the view being searched for.
    int id;
    missingId: {
      id = R.id.easitalk_button;
      Button easitalkButton = ViewBindings.findChildViewById(rootView, id);
      if (easitalkButton == null) {
        break missingId;
      }

      id = R.id.mute_state_button;
      Button muteStateButton = ViewBindings.findChildViewById(rootView, id);
      if (muteStateButton == null) {
        break missingId;
      }

      id = R.id.secure_button;
      Button secureButton = ViewBindings.findChildViewById(rootView, id);
      if (secureButton == null) {
        break missingId;
      }

      id = R.id.secure_textview;
      TextView secureTextview = ViewBindings.findChildViewById(rootView, id);
      if (secureTextview == null) {
        break missingId;
      }

      id = R.id.secure_textview_layout;
      LinearLayout secureTextviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (secureTextviewLayout == null) {
        break missingId;
      }

      // The root itself fills statusToolbarFragment; it is cast after all the child lookups, so a
      // wrong root type shows up as ClassCastException only once every child has been found.
      LinearLayout statusToolbarFragment = (LinearLayout) rootView;

      return new FragmentStatusToolbarBinding((LinearLayout) rootView, easitalkButton, muteStateButton,
          secureButton, secureTextview, secureTextviewLayout, statusToolbarFragment);
    }
    // Reached only by break: if secure_textview is missing, then easitalk_button,
    // mute_state_button and secure_button have resolved, id equals secure_textview, and
    // secure_textview_layout is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
