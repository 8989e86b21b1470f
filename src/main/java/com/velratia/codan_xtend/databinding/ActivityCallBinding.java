/*
 * Gives typed access to the views of the call screen. That screen has the accept and reject
 * buttons, several call text fields, a type icon, frame containers for channels, a PTT button and
 * a status toolbar, two placeholder buttons and an included toolbar. bind looks up each required
 * child in a fixed order and builds the instance only if all of them are found. inflate creates
 * the layout and then passes its root through the same bind path. If any view is absent, no
 * instance is returned, and the exception names the first missing id in lookup order.
 */
package com.velratia.codan_xtend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velratia.codan_xtend.R;

public final class ActivityCallBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton acceptCallButton;

  /**
   * This is the same object as rootView, because the root view of the layout carries this id
   * itself.
   */
  @NonNull
  public final RelativeLayout activityCallRelativelayout;

  /**
   * Holds a nested binding for the included toolbar rather than a raw view, built by
   * ToolbarBinding.bind from the toolbar's root.
   */
  @NonNull
  public final ToolbarBinding appToolbar;

  @NonNull
  public final LinearLayout callButtonsLayout;

  @NonNull
  public final TextView callDescriptionTextview;

  @NonNull
  public final TextView callNameTextview;

  @NonNull
  public final TextView callStatusInfoTextview;

  @NonNull
  public final ImageView callTypeImageview;

  @NonNull
  public final FrameLayout channelsFragment;

  @NonNull
  public final TextView extraCallInfoTextview;

  @NonNull
  public final LinearLayout fragmentsLayout;

  @NonNull
  public final ImageButton inLinkMessagesButton;

  @NonNull
  public final Button muteDigitalEasitalkButtonsPlaceholder;

  @NonNull
  public final FrameLayout pttButtonFragment;

  @NonNull
  public final Button pttButtonPlaceholder;

  @NonNull
  public final ImageButton rejectCallButton;

  @NonNull
  public final FrameLayout statusToolbarFragment;

  /**
   * Private, so bind is the only way to create an instance. The argument order must match the
   * order of the field assignments below, since many parameters share a type and a swap would
   * still compile.
   */
  private ActivityCallBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton acceptCallButton, @NonNull RelativeLayout activityCallRelativelayout,
      @NonNull ToolbarBinding appToolbar, @NonNull LinearLayout callButtonsLayout,
      @NonNull TextView callDescriptionTextview, @NonNull TextView callNameTextview,
      @NonNull TextView callStatusInfoTextview, @NonNull ImageView callTypeImageview,
      @NonNull FrameLayout channelsFragment, @NonNull TextView extraCallInfoTextview,
      @NonNull LinearLayout fragmentsLayout, @NonNull ImageButton inLinkMessagesButton,
      @NonNull Button muteDigitalEasitalkButtonsPlaceholder, @NonNull FrameLayout pttButtonFragment,
      @NonNull Button pttButtonPlaceholder, @NonNull ImageButton rejectCallButton,
      @NonNull FrameLayout statusToolbarFragment) {
    this.rootView = rootView;
    this.acceptCallButton = acceptCallButton;
    this.activityCallRelativelayout = activityCallRelativelayout;
    this.appToolbar = appToolbar;
    this.callButtonsLayout = callButtonsLayout;
    this.callDescriptionTextview = callDescriptionTextview;
    this.callNameTextview = callNameTextview;
    this.callStatusInfoTextview = callStatusInfoTextview;
    this.callTypeImageview = callTypeImageview;
    this.channelsFragment = channelsFragment;
    this.extraCallInfoTextview = extraCallInfoTextview;
    this.fragmentsLayout = fragmentsLayout;
    this.inLinkMessagesButton = inLinkMessagesButton;
    this.muteDigitalEasitalkButtonsPlaceholder = muteDigitalEasitalkButtonsPlaceholder;
    this.pttButtonFragment = pttButtonFragment;
    this.pttButtonPlaceholder = pttButtonPlaceholder;
    this.rejectCallButton = rejectCallButton;
    this.statusToolbarFragment = statusToolbarFragment;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, and attaching happens only through addView below. The parent
    // still matters because the inflater uses it to create layout params for the root.
    View root = inflater.inflate(R.layout.activity_call, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, because a null one throws a
      // NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCallBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id pointing at the view that
    // was not found. For example, if call_name_textview is missing, the checks for the first four
    // ids pass, the fifth breaks, and the message names call_name_textview.
    missingId: {
      id = R.id.accept_call_button;
      // The assignment casts the result to the declared type, so a view with this id but of
      // another class throws ClassCastException instead of breaking out.
      ImageButton acceptCallButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptCallButton == null) {
        break missingId;
      }

      // This cast comes after the first lookup, so a root that is not a RelativeLayout is reported
      // only once the accept button has been found.
      RelativeLayout activityCallRelativelayout = (RelativeLayout) rootView;

      id = R.id.app_toolbar;
      View appToolbar = ViewBindings.findChildViewById(rootView, id);
      if (appToolbar == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so whatever ToolbarBinding.bind throws surfaces ahead
      // of a later missing view.
      ToolbarBinding binding_appToolbar = ToolbarBinding.bind(appToolbar);

      id = R.id.call_buttons_layout;
      LinearLayout callButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (callButtonsLayout == null) {
        break missingId;
      }

      id = R.id.call_description_textview;
      TextView callDescriptionTextview = ViewBindings.findChildViewById(rootView, id);
      if (callDescriptionTextview == null) {
        break missingId;
      }

      id = R.id.call_name_textview;
      TextView callNameTextview = ViewBindings.findChildViewById(rootView, id);
      if (callNameTextview == null) {
        break missingId;
      }

      id = R.id.call_status_info_textview;
      TextView callStatusInfoTextview = ViewBindings.findChildViewById(rootView, id);
      if (callStatusInfoTextview == null) {
        break missingId;
      }

      id = R.id.call_type_imageview;
      ImageView callTypeImageview = ViewBindings.findChildViewById(rootView, id);
      if (callTypeImageview == null) {
        break missingId;
      }

      id = R.id.channels_fragment;
      FrameLayout channelsFragment = ViewBindings.findChildViewById(rootView, id);
      if (channelsFragment == null) {
        break missingId;
      }

      id = R.id.extra_call_info_textview;
      TextView extraCallInfoTextview = ViewBindings.findChildViewById(rootView, id);
      if (extraCallInfoTextview == null) {
        break missingId;
      }

      id = R.id.fragments_layout;
      LinearLayout fragmentsLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentsLayout == null) {
        break missingId;
      }

      id = R.id.in_link_messages_button;
      ImageButton inLinkMessagesButton = ViewBindings.findChildViewById(rootView, id);
      if (inLinkMessagesButton == null) {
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

      id = R.id.reject_call_button;
      ImageButton rejectCallButton = ViewBindings.findChildViewById(rootView, id);
      if (rejectCallButton == null) {
        break missingId;
      }

      id = R.id.status_toolbar_fragment;
      FrameLayout statusToolbarFragment = ViewBindings.findChildViewById(rootView, id);
      if (statusToolbarFragment == null) {
        break missingId;
      }

      // rootView is passed twice, once as the private root and once as activityCallRelativelayout.
      // Both fields therefore reference the same view.
      return new ActivityCallBinding((RelativeLayout) rootView, acceptCallButton,
          activityCallRelativelayout, binding_appToolbar, callButtonsLayout,
          callDescriptionTextview, callNameTextview, callStatusInfoTextview, callTypeImageview,
          channelsFragment, extraCallInfoTextview, fragmentsLayout, inLinkMessagesButton,
          muteDigitalEasitalkButtonsPlaceholder, pttButtonFragment, pttButtonPlaceholder,
          rejectCallButton, statusToolbarFragment);
    }
    // Reached only through a break, so id is always one of the ids looked up above, never an
    // unassigned value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
