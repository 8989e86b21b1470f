/*
 * Inflates or wraps the fragment_channel_list layout, whose root is itself the channel ListView.
 * bind does no child lookup: it checks the root for null, casts it to ListView, and stores that
 * same object as both the root and channelsListview.
 */
package com.velratia.codan_xtend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velratia.codan_xtend.R;

public final class FragmentChannelListBinding implements ViewBinding {
  @NonNull
  private final ListView rootView;

  @NonNull
  public final ListView channelsListview;

  private FragmentChannelListBinding(@NonNull ListView rootView,
      @NonNull ListView channelsListview) {
    this.rootView = rootView;
    this.channelsListview = channelsListview;
  }

  @Override
  @NonNull
  public ListView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChannelListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChannelListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_channel_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChannelListBinding bind(@NonNull View rootView) {
    // The explicit check throws a NullPointerException naming rootView up front, since a null
    // would otherwise pass the casts and end up in the fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a ListView.
    ListView channelsListview = (ListView) rootView;

    return new FragmentChannelListBinding((ListView) rootView, channelsListview);
  }
}
