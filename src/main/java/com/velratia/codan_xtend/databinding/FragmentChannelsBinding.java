/*
 * Inflates or wraps the fragment_channels layout, a RelativeLayout screen showing the current
 * channel name, mode, receive and transmit frequencies with their labels, and up and down
 * FloatingActionButtons. Both inflate overloads pass the new root to bind, which finds the eleven
 * looked-up children in declaration order and builds the binding only when all are found.
 * channelsFragment is not looked up: it is the root itself, so it and getRoot return the same
 * RelativeLayout. A missing child ends in a NullPointerException carrying the resource name of the
 * first id that returned null.
 */
package com.velratia.codan_xtend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velratia.codan_xtend.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentChannelsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView channelNameTextview;

  /**
   * Same object as rootView; exposed as a public field while rootView stays private behind
   * getRoot.
   */
  @NonNull
  public final RelativeLayout channelsFragment;

  @NonNull
  public final RelativeLayout channelsRelativelayout;

  @NonNull
  public final FloatingActionButton downImagebutton;

  @NonNull
  public final TextView modeNameTextview;

  @NonNull
  public final TextView rxFreqTextview;

  @NonNull
  public final TextView rxLabelTextview;

  @NonNull
  public final LinearLayout transDetailsLayout;

  @NonNull
  public final TextView txFreqTextview;

  @NonNull
  public final TextView txLabelTextview;

  @NonNull
  public final LinearLayout upDownButtonsLayout;

  @NonNull
  public final FloatingActionButton upImagebutton;

  private FragmentChannelsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView channelNameTextview, @NonNull RelativeLayout channelsFragment,
      @NonNull RelativeLayout channelsRelativelayout,
      @NonNull FloatingActionButton downImagebutton, @NonNull TextView modeNameTextview,
      @NonNull TextView rxFreqTextview, @NonNull TextView rxLabelTextview,
      @NonNull LinearLayout transDetailsLayout, @NonNull TextView txFreqTextview,
      @NonNull TextView txLabelTextview, @NonNull LinearLayout upDownButtonsLayout,
      @NonNull FloatingActionButton upImagebutton) {
    this.rootView = rootView;
    this.channelNameTextview = channelNameTextview;
    this.channelsFragment = channelsFragment;
    this.channelsRelativelayout = channelsRelativelayout;
    this.downImagebutton = downImagebutton;
    this.modeNameTextview = modeNameTextview;
    this.rxFreqTextview = rxFreqTextview;
    this.rxLabelTextview = rxLabelTextview;
    this.transDetailsLayout = transDetailsLayout;
    this.txFreqTextview = txFreqTextview;
    this.txLabelTextview = txLabelTextview;
    this.upDownButtonsLayout = upDownButtonsLayout;
    this.upImagebutton = upImagebutton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChannelsBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated with no parent, so its layout_ attributes get no container to apply to
    // until a caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChannelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params; the root is added by hand below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_channels, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChannelsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.channel_name_textview;
      TextView channelNameTextview = ViewBindings.findChildViewById(rootView, id);
      if (channelNameTextview == null) {
        break missingId;
      }

      // Taken from the root instead of a lookup, since findChildViewById searches only the root's
      // descendants and would not match the root itself; the cast needs the root to be a
      // RelativeLayout.
      RelativeLayout channelsFragment = (RelativeLayout) rootView;

      id = R.id.channels_relativelayout;
      RelativeLayout channelsRelativelayout = ViewBindings.findChildViewById(rootView, id);
      if (channelsRelativelayout == null) {
        break missingId;
      }

      // The down button is looked up before the mode, frequency and label views, so if it and
      // upImagebutton were both missing the error would name down_imagebutton.
      id = R.id.down_imagebutton;
      FloatingActionButton downImagebutton = ViewBindings.findChildViewById(rootView, id);
      if (downImagebutton == null) {
        break missingId;
      }

      id = R.id.mode_name_textview;
      TextView modeNameTextview = ViewBindings.findChildViewById(rootView, id);
      if (modeNameTextview == null) {
        break missingId;
      }

      id = R.id.rx_freq_textview;
      TextView rxFreqTextview = ViewBindings.findChildViewById(rootView, id);
      if (rxFreqTextview == null) {
        break missingId;
      }

      id = R.id.rx_label_textview;
      TextView rxLabelTextview = ViewBindings.findChildViewById(rootView, id);
      if (rxLabelTextview == null) {
        break missingId;
      }

      id = R.id.trans_details_layout;
      LinearLayout transDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (transDetailsLayout == null) {
        break missingId;
      }

      id = R.id.tx_freq_textview;
      TextView txFreqTextview = ViewBindings.findChildViewById(rootView, id);
      if (txFreqTextview == null) {
        break missingId;
      }

      id = R.id.tx_label_textview;
      TextView txLabelTextview = ViewBindings.findChildViewById(rootView, id);
      if (txLabelTextview == null) {
        break missingId;
      }

      id = R.id.up_down_buttons_layout;
      LinearLayout upDownButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (upDownButtonsLayout == null) {
        break missingId;
      }

      // Last lookup: if everything else was found but the up button was not, id is
      // R.id.up_imagebutton when the block is left, and that name appears in the message.
      id = R.id.up_imagebutton;
      FloatingActionButton upImagebutton = ViewBindings.findChildViewById(rootView, id);
      if (upImagebutton == null) {
        break missingId;
      }

      return new FragmentChannelsBinding((RelativeLayout) rootView, channelNameTextview,
          channelsFragment, channelsRelativelayout, downImagebutton, modeNameTextview,
          rxFreqTextview, rxLabelTextview, transDetailsLayout, txFreqTextview, txLabelTextview,
          upDownButtonsLayout, upImagebutton);
    }
    // getResourceName turns the numeric id back into its package:type/entry name so the message
    // shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
