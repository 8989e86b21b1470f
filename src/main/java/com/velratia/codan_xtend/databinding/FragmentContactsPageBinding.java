/*
 * Inflates or wraps the fragment_contacts_page layout, a FrameLayout containing the contacts
 * ListView and a no-contacts TextView. The inflate overloads end in bind, which checks both
 * children by id under the root and builds the binding only when each is found. If one is missing,
 * the name of its id is looked up from the root's resources and thrown in a NullPointerException.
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

public final class FragmentContactsPageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ListView contactsListview;

  @NonNull
  public final TextView noContactsTextview;

  private FragmentContactsPageBinding(@NonNull FrameLayout rootView,
      @NonNull ListView contactsListview, @NonNull TextView noContactsTextview) {
    this.rootView = rootView;
    this.contactsListview = contactsListview;
    this.noContactsTextview = noContactsTextview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactsPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller is responsible for adding getRoot to
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactsPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_contacts_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactsPageBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The list is looked up first, so a layout missing both views reports contacts_listview; one
    // missing only the empty-state text reports no_contacts_textview.
    missingId: {
      id = R.id.contacts_listview;
      ListView contactsListview = ViewBindings.findChildViewById(rootView, id);
      if (contactsListview == null) {
        break missingId;
      }

      id = R.id.no_contacts_textview;
      TextView noContactsTextview = ViewBindings.findChildViewById(rootView, id);
      if (noContactsTextview == null) {
        break missingId;
      }

      return new FragmentContactsPageBinding((FrameLayout) rootView, contactsListview,
          noContactsTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
