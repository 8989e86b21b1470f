/*
 * Binds select_sms_route_item, a RelativeLayout root with a single TextView exposed as
 * smsRouteTextview. inflate produces the tree and calls bind, which fails with a
 * NullPointerException naming the id when the text view is not found below the root.
 */
package com.velratia.codan_xtend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velratia.codan_xtend.R;

public final class SelectSmsRouteItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView smsRouteTextview;

  private SelectSmsRouteItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView smsRouteTextview) {
    this.rootView = rootView;
    this.smsRouteTextview = smsRouteTextview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectSmsRouteItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the inflated root gets no layout parameters from a container and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectSmsRouteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.select_sms_route_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectSmsRouteItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is declared outside the block so the error path after the break can resolve its
      // resource name.
      id = R.id.sms_route_textview;
      TextView smsRouteTextview = ViewBindings.findChildViewById(rootView, id);
      if (smsRouteTextview == null) {
        break missingId;
      }

      // The root itself is cast, which throws ClassCastException if it is not a RelativeLayout.
      return new SelectSmsRouteItemBinding((RelativeLayout) rootView, smsRouteTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
