/*
 * Binds the ip_address_entry_view layout, a LinearLayout root with a single required EditText,
 * ip_address_edittext. Both inflate overloads end in bind. bind resolves that EditText among the
 * root's descendants and throws a NullPointerException naming its resource if it is absent.
 */
package com.velratia.codan_xtend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velratia.codan_xtend.R;

public final class IpAddressEntryViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText ipAddressEdittext;

  private IpAddressEntryViewBinding(@NonNull LinearLayout rootView,
      @NonNull EditText ipAddressEdittext) {
    this.rootView = rootView;
    this.ipAddressEdittext = ipAddressEdittext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IpAddressEntryViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root stays detached and gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IpAddressEntryViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false; the addView below attaches only when requested and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.ip_address_entry_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IpAddressEntryViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The search covers the views below rootView, not rootView itself.
      id = R.id.ip_address_edittext;
      EditText ipAddressEdittext = ViewBindings.findChildViewById(rootView, id);
      if (ipAddressEdittext == null) {
        break missingId;
      }

      // Root cast to LinearLayout; another root type throws ClassCastException.
      return new IpAddressEntryViewBinding((LinearLayout) rootView, ipAddressEdittext);
    }
    // Only reached when the EditText is absent; the message carries the full resource name of
    // ip_address_edittext.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
