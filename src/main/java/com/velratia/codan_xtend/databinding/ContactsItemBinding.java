/*
 * Inflates or wraps the contacts_item layout, a RelativeLayout row holding a call-type ImageView
 * and a TextView for a contact name or call description. The inflate overloads hand the new root
 * to bind, and the single-argument form inflates with no parent. bind finds both children by id
 * under the root and returns a binding only if each exists. A missing child ends in a
 * NullPointerException whose message carries the resource name of that id.
 */
package com.velratia.codan_xtend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velratia.codan_xtend.R;

public final class ContactsItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView callTypeImageview;

  @NonNull
  public final TextView contactNameOrCallDescriptionTextview;

  private ContactsItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView callTypeImageview,
      @NonNull TextView contactNameOrCallDescriptionTextview) {
    this.rootView = rootView;
    this.callTypeImageview = callTypeImageview;
    this.contactNameOrCallDescriptionTextview = contactNameOrCallDescriptionTextview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.contacts_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactsItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups run in field order and the first null leaves the block: if the ImageView is found
    // but the TextView is not, id still holds R.id.contact_name_or_call_description_textview when
    // the error below is built.
    missingId: {
      id = R.id.call_type_imageview;
      ImageView callTypeImageview = ViewBindings.findChildViewById(rootView, id);
      if (callTypeImageview == null) {
        break missingId;
      }

      id = R.id.contact_name_or_call_description_textview;
      TextView contactNameOrCallDescriptionTextview = ViewBindings.findChildViewById(rootView, id);
      if (contactNameOrCallDescriptionTextview == null) {
        break missingId;
      }

      return new ContactsItemBinding((RelativeLayout) rootView, callTypeImageview,
          contactNameOrCallDescriptionTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
