/*
 * Binds the fragment_user_pin layout, a LinearLayout root holding one EditText with id
 * user_pin_edittext. inflate builds the tree and calls bind, which finds the EditText by id and
 * throws if it is absent, so userPinEdittext is never null on a returned instance.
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

public final class FragmentUserPinBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText userPinEdittext;

  private FragmentUserPinBinding(@NonNull LinearLayout rootView,
      @NonNull EditText userPinEdittext) {
    this.rootView = rootView;
    this.userPinEdittext = userPinEdittext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserPinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching is done separately, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_user_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserPinBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // There is a single lookup, so a failure here always names user_pin_edittext.
      id = R.id.user_pin_edittext;
      EditText userPinEdittext = ViewBindings.findChildViewById(rootView, id);
      if (userPinEdittext == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after the EditText is found; any other root type
      // throws ClassCastException.
      return new FragmentUserPinBinding((LinearLayout) rootView, userPinEdittext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
