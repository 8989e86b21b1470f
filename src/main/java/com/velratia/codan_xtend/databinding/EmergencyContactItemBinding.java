/*
 * Inflates or wraps the emergency_contact_item layout, a RelativeLayout row with a name TextView
 * and a RadioButton for choosing the contact. Both inflate overloads inflate without attaching,
 * add the root to the parent by hand if asked, then call bind. bind finds the two children by id
 * and builds the binding only when both are present. Fields are final and filled once by the
 * private constructor, so the row views a caller reads are fixed for the binding's life.
 */
package com.velratia.codan_xtend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velratia.codan_xtend.R;

public final class EmergencyContactItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView emergencyContactNameTextview;

  @NonNull
  public final RadioButton selectEmergencyContactRadioButton;

  private EmergencyContactItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView emergencyContactNameTextview,
      @NonNull RadioButton selectEmergencyContactRadioButton) {
    this.rootView = rootView;
    this.emergencyContactNameTextview = emergencyContactNameTextview;
    this.selectEmergencyContactRadioButton = selectEmergencyContactRadioButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmergencyContactItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmergencyContactItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater build the root's layout params from it
    // without adding it; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.emergency_contact_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmergencyContactItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.emergency_contact_name_textview;
      TextView emergencyContactNameTextview = ViewBindings.findChildViewById(rootView, id);
      if (emergencyContactNameTextview == null) {
        break missingId;
      }

      id = R.id.select_emergency_contact_radio_button;
      RadioButton selectEmergencyContactRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (selectEmergencyContactRadioButton == null) {
        break missingId;
      }

      return new EmergencyContactItemBinding((RelativeLayout) rootView,
          emergencyContactNameTextview, selectEmergencyContactRadioButton);
    }
    // Only reached by a break, so id names the lookup that returned null, for example the radio
    // button's id if only the name view was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
