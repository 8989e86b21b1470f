/*
 * Binds the select_rfu_item layout, a LinearLayout root with two TextViews held as rfuAlias and
 * rfuIpAddress. inflate creates the tree and defers to bind, which finds both views under the
 * root, rfuAlias first, and throws NullPointerException naming the first one it cannot find.
 */
package com.velratia.codan_xtend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velratia.codan_xtend.R;

public final class SelectRfuItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView rfuAlias;

  @NonNull
  public final TextView rfuIpAddress;

  private SelectRfuItemBinding(@NonNull LinearLayout rootView, @NonNull TextView rfuAlias,
      @NonNull TextView rfuIpAddress) {
    this.rootView = rootView;
    this.rfuAlias = rfuAlias;
    this.rfuIpAddress = rfuIpAddress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectRfuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectRfuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.select_rfu_item, parent, false);
    // The view is added only on request, after inflation with attachToRoot false, so the binding's
    // root is the inflated view and not the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectRfuItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rfuAlias;
      TextView rfuAlias = ViewBindings.findChildViewById(rootView, id);
      if (rfuAlias == null) {
        break missingId;
      }

      // Reaching this step means rfuAlias was found; if both ids are absent, the message names
      // only rfuAlias.
      id = R.id.rfuIpAddress;
      TextView rfuIpAddress = ViewBindings.findChildViewById(rootView, id);
      if (rfuIpAddress == null) {
        break missingId;
      }

      // The cast throws ClassCastException for a root that is not a LinearLayout.
      return new SelectRfuItemBinding((LinearLayout) rootView, rfuAlias, rfuIpAddress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
