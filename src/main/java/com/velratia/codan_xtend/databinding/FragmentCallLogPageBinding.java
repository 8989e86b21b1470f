/*
 * Inflates or wraps the fragment_call_log_page layout, a FrameLayout holding the call-log ListView
 * and a no-calls TextView. Inflation goes through the three-argument inflate, which hands the root
 * to bind. bind checks for both children by id and throws with the missing id's resource name if
 * either is absent. getRoot returns the FrameLayout so a host can place the whole page.
 */
package com.velratia.codan_xtend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velratia.codan_xtend.R;

public final class FragmentCallLogPageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ListView callLogListview;

  @NonNull
  public final TextView noCallsTextview;

  private FragmentCallLogPageBinding(@NonNull FrameLayout rootView,
      @NonNull ListView callLogListview, @NonNull TextView noCallsTextview) {
    this.rootView = rootView;
    this.callLogListview = callLogListview;
    this.noCallsTextview = noCallsTextview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCallLogPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCallLogPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_call_log_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCallLogPageBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // findChildViewById searches only below the root, so these ids must belong to children, not to
    // the FrameLayout itself.
    missingId: {
      id = R.id.call_log_listview;
      ListView callLogListview = ViewBindings.findChildViewById(rootView, id);
      if (callLogListview == null) {
        break missingId;
      }

      id = R.id.no_calls_textview;
      TextView noCallsTextview = ViewBindings.findChildViewById(rootView, id);
      if (noCallsTextview == null) {
        break missingId;
      }

      // Reached only after both lookups succeed; the cast requires the inflated or supplied root
      // to be a FrameLayout.
      return new FragmentCallLogPageBinding((FrameLayout) rootView, callLogListview,
          noCallsTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
