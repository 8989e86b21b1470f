/*
 * Inflates or wraps the fragment_channel_item layout, a RelativeLayout row showing a channel's
 * mode, name, LQA and receive-frequency text plus a RadioButton for selecting it. inflate creates
 * the root without attaching it, attaches it by hand if asked, and passes it to bind. bind finds
 * the five children in a fixed order and builds the binding only when all are found. The first
 * missing one stops the search and is reported by resource name in a NullPointerException.
 */
package com.velratia.codan_xtend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velratia.codan_xtend.R;

public final class FragmentChannelItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView channelModeTextview;

  @NonNull
  public final TextView channelNameTextview;

  @NonNull
  public final TextView lqaTextview;

  @NonNull
  public final TextView rxFreqTextview;

  @NonNull
  public final RadioButton selectChannelRadioButton;

  private FragmentChannelItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView channelModeTextview, @NonNull TextView channelNameTextview,
      @NonNull TextView lqaTextview, @NonNull TextView rxFreqTextview,
      @NonNull RadioButton selectChannelRadioButton) {
    this.rootView = rootView;
    this.channelModeTextview = channelModeTextview;
    this.channelNameTextview = channelNameTextview;
    this.lqaTextview = lqaTextview;
    this.rxFreqTextview = rxFreqTextview;
    this.selectChannelRadioButton = selectChannelRadioButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChannelItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChannelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done after inflation rather than by the inflater, so attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_channel_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChannelItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The order matters only for the error: if channel_mode_textview and channel_name_textview are
    // found but lqa_textview is not, id is left at R.id.lqa_textview and the receive-frequency and
    // radio button lookups never run.
    missingId: {
      id = R.id.channel_mode_textview;
      TextView channelModeTextview = ViewBindings.findChildViewById(rootView, id);
      if (channelModeTextview == null) {
        break missingId;
      }

      id = R.id.channel_name_textview;
      TextView channelNameTextview = ViewBindings.findChildViewById(rootView, id);
      if (channelNameTextview == null) {
        break missingId;
      }

      id = R.id.lqa_textview;
      TextView lqaTextview = ViewBindings.findChildViewById(rootView, id);
      if (lqaTextview == null) {
        break missingId;
      }

      id = R.id.rx_freq_textview;
      TextView rxFreqTextview = ViewBindings.findChildViewById(rootView, id);
      if (rxFreqTextview == null) {
        break missingId;
      }

      id = R.id.select_channel_radio_button;
      RadioButton selectChannelRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (selectChannelRadioButton == null) {
        break missingId;
      }

      // All five children exist at this point; the cast still needs the root to be a
      // RelativeLayout.
      return new FragmentChannelItemBinding((RelativeLayout) rootView, channelModeTextview,
          channelNameTextview, lqaTextview, rxFreqTextview, selectChannelRadioButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
