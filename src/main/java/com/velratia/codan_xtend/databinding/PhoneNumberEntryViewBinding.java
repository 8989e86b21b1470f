/*
 * Wraps the phone_number_entry_view layout, a LinearLayout root with one EditText, and exposes the
 * text field as a final field. inflate creates the tree and passes it to bind, which looks up the
 * field below the root and fails with the resource name of its id when it is absent.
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

public final class PhoneNumberEntryViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText phoneNumberEdittext;

  private PhoneNumberEntryViewBinding(@NonNull LinearLayout rootView,
      @NonNull EditText phoneNumberEdittext) {
    this.rootView = rootView;
    this.phoneNumberEdittext = phoneNumberEdittext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneNumberEntryViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the inflated root gets no layout parameters from a container and is
    // never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhoneNumberEntryViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.phone_number_entry_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneNumberEntryViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.phone_number_edittext;
      EditText phoneNumberEdittext = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberEdittext == null) {
        break missingId;
      }

      return new PhoneNumberEntryViewBinding((LinearLayout) rootView, phoneNumberEdittext);
    }
    // getResourceName turns the numeric id left by the failed step into its package:type/name
    // form, so the exception says which view the layout lacked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
