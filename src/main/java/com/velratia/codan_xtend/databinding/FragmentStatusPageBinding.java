/*
 * Gives typed access to the views of the fragment_status_page layout: a FrameLayout root, the
 * FrameLayouts channels_fragment, ptt_button_fragment and status_toolbar_fragment, a LinearLayout,
 * two placeholder Buttons, a FloatingActionButton for scan, and two transceiver state TextViews.
 * inflate builds the tree and delegates to bind. bind looks up the nine child views in a fixed
 * order and stops at the first one absent. A binding is created only when every lookup succeeds,
 * so each public field is non-null for the life of the instance.
 */
package com.velratia.codan_xtend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velratia.codan_xtend.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentStatusPageBinding implements ViewBinding {
  /**
   * The root FrameLayout; the public statusPageFragment field refers to this same view.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout channelsFragment;

  @NonNull
  public final LinearLayout fragmentsLayout;

  @NonNull
  public final Button muteDigitalEasitalkButtonsPlaceholder;

  @NonNull
  public final FrameLayout pttButtonFragment;

  @NonNull
  public final Button pttButtonPlaceholder;

  @NonNull
  public final FloatingActionButton scanButton;

  @NonNull
  public final FrameLayout statusPageFragment;

  @NonNull
  public final FrameLayout statusToolbarFragment;

  @NonNull
  public final TextView transceiverStateMiddleTextview;

  @NonNull
  public final TextView transceiverStateTopTextview;

  private FragmentStatusPageBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout channelsFragment, @NonNull LinearLayout fragmentsLayout,
      @NonNull Button muteDigitalEasitalkButtonsPlaceholder, @NonNull FrameLayout pttButtonFragment,
      @NonNull Button pttButtonPlaceholder, @NonNull FloatingActionButton scanButton,
      @NonNull FrameLayout statusPageFragment, @NonNull FrameLayout statusToolbarFragment,
      @NonNull TextView transceiverStateMiddleTextview,
      @NonNull TextView transceiverStateTopTextview) {
    this.rootView = rootView;
    this.channelsFragment = channelsFragment;
    this.fragmentsLayout = fragmentsLayout;
    this.muteDigitalEasitalkButtonsPlaceholder = muteDigitalEasitalkButtonsPlaceholder;
    this.pttButtonFragment = pttButtonFragment;
    this.pttButtonPlaceholder = pttButtonPlaceholder;
    this.scanButton = scanButton;
    this.statusPageFragment = statusPageFragment;
    this.statusToolbarFragment = statusToolbarFragment;
    this.transceiverStateMiddleTextview = transceiverStateMiddleTextview;
    this.transceiverStateTopTextview = transceiverStateTopTextview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStatusPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so root layout attributes that need parent LayoutParams are not
    // applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStatusPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the explicit addView below is the only attach step, and it needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_status_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStatusPageBinding bind(@NonNull View rootView) {
    // Tracks which lookup is running, so the exception after the labeled block can name the
    // missing view.
    int id;
    missingId: {
      id = R.id.channels_fragment;
      // Each lookup searches the descendants of rootView; a null result breaks out of the block
      // and skips all later lookups.
      FrameLayout channelsFragment = ViewBindings.findChildViewById(rootView, id);
      if (channelsFragment == null) {
        break missingId;
      }

      id = R.id.fragments_layout;
      LinearLayout fragmentsLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentsLayout == null) {
        break missingId;
      }

      id = R.id.mute_digital_easitalk_buttons_placeholder;
      Button muteDigitalEasitalkButtonsPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (muteDigitalEasitalkButtonsPlaceholder == null) {
        break missingId;
      }

      id = R.id.ptt_button_fragment;
      FrameLayout pttButtonFragment = ViewBindings.findChildViewById(rootView, id);
      if (pttButtonFragment == null) {
        break missingId;
      }

      id = R.id.ptt_button_placeholder;
      Button pttButtonPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (pttButtonPlaceholder == null) {
        break missingId;
      }

      id = R.id.scan_button;
      // Typed as the material FloatingActionButton, so the view with id scan_button must be that
      // class or a subclass, or the assignment throws ClassCastException.
      FloatingActionButton scanButton = ViewBindings.findChildViewById(rootView, id);
      if (scanButton == null) {
        break missingId;
      }

      // status_page_fragment belongs to the root, which a child search would not find, so the root
      // is cast instead; this step leaves id unchanged.
      FrameLayout statusPageFragment = (FrameLayout) rootView;

      id = R.id.status_toolbar_fragment;
      FrameLayout statusToolbarFragment = ViewBindings.findChildViewById(rootView, id);
      if (statusToolbarFragment == null) {
        break missingId;
      }

      id = R.id.transceiver_state_middle_textview;
      TextView transceiverStateMiddleTextview = ViewBindings.findChildViewById(rootView, id);
      if (transceiverStateMiddleTextview == null) {
        break missingId;
      }

      id = R.id.transceiver_state_top_textview;
      TextView transceiverStateTopTextview = ViewBindings.findChildViewById(rootView, id);
      if (transceiverStateTopTextview == null) {
        break missingId;
      }

      // The root and the nine looked-up views go in the constructor's declared order; swapping two
      // arguments of the same type, such as the FrameLayouts, would still compile but bind the
      // wrong views.
      return new FragmentStatusPageBinding((FrameLayout) rootView, channelsFragment, fragmentsLayout,
          muteDigitalEasitalkButtonsPlaceholder, pttButtonFragment, pttButtonPlaceholder, scanButton,
          statusPageFragment, statusToolbarFragment, transceiverStateMiddleTextview,
          transceiverStateTopTextview);
    }
    // getResourceName turns the int id into package:type/name form, so a missing scan_button gives
    // a message ending in id/scan_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
