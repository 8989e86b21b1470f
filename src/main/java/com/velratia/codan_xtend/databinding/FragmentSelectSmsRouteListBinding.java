/*
 * Binds the fragment_select_sms_route_list layout, whose root is itself the ListView, so there are
 * no children to look up. bind checks for null, casts the root and stores it twice: as the private
 * root returned by getRoot and as the public selectSmsRouteListview field, both the same object.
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

public final class FragmentSelectSmsRouteListBinding implements ViewBinding {
  @NonNull
  private final ListView rootView;

  @NonNull
  public final ListView selectSmsRouteListview;

  private FragmentSelectSmsRouteListBinding(@NonNull ListView rootView,
      @NonNull ListView selectSmsRouteListview) {
    this.rootView = rootView;
    this.selectSmsRouteListview = selectSmsRouteListview;
  }

  @Override
  @NonNull
  public ListView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectSmsRouteListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectSmsRouteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the root is added to it afterward only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_select_sms_route_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectSmsRouteListBinding bind(@NonNull View rootView) {
    // This explicit check fails with a NullPointerException naming rootView before the cast; a
    // root that is not a ListView instead fails the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ListView selectSmsRouteListview = (ListView) rootView;

    return new FragmentSelectSmsRouteListBinding((ListView) rootView, selectSmsRouteListview);
  }
}
