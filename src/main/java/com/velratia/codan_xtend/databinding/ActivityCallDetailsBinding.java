/*
 * Gives typed access to the views of the call details screen, a layout with an included toolbar, a
 * contact header, a details list and two call buttons. bind looks up twelve children under the
 * root in a fixed order. It creates the instance only when every one of them is present and of the
 * declared type. Otherwise it throws, naming the first missing id in that order. inflate creates
 * the layout and passes its root to bind, and getRoot returns that root as a RelativeLayout.
 */
package com.velratia.codan_xtend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velratia.codan_xtend.R;

public final class ActivityCallDetailsBinding implements ViewBinding {
  /**
   * The root is kept only here, because no public field aliases it, unlike the layouts whose root
   * has its own id.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the nested binding for the included toolbar rather than the raw view.
   */
  @NonNull
  public final ToolbarBinding appToolbar;

  @NonNull
  public final RelativeLayout callDetailsContactHistoryIconLayout;

  @NonNull
  public final RelativeLayout callDetailsContactIconLayout;

  @NonNull
  public final TextView callDetailsDescriptionTextview;

  @NonNull
  public final ImageView callDetailsHistoryIconImageview;

  @NonNull
  public final LinearLayout callDetailsLayout;

  @NonNull
  public final ListView callDetailsListview;

  @NonNull
  public final TextView callDetailsNameTextview;

  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * Declared as a plain View, so any view class with this id is accepted without a cast failure.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final ImageButton placeCallButton;

  @NonNull
  public final ImageButton placeCallWithMessageButton;

  /**
   * Private, so instances only come from bind. Several parameters share a type, so swapping two of
   * them would compile but bind the wrong views.
   */
  private ActivityCallDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull ToolbarBinding appToolbar, @NonNull RelativeLayout callDetailsContactHistoryIconLayout,
      @NonNull RelativeLayout callDetailsContactIconLayout,
      @NonNull TextView callDetailsDescriptionTextview,
      @NonNull ImageView callDetailsHistoryIconImageview, @NonNull LinearLayout callDetailsLayout,
      @NonNull ListView callDetailsListview, @NonNull TextView callDetailsNameTextview,
      @NonNull ConstraintLayout constraintLayout, @NonNull View dividerView,
      @NonNull ImageButton placeCallButton, @NonNull ImageButton placeCallWithMessageButton) {
    this.rootView = rootView;
    this.appToolbar = appToolbar;
    this.callDetailsContactHistoryIconLayout = callDetailsContactHistoryIconLayout;
    this.callDetailsContactIconLayout = callDetailsContactIconLayout;
    this.callDetailsDescriptionTextview = callDetailsDescriptionTextview;
    this.callDetailsHistoryIconImageview = callDetailsHistoryIconImageview;
    this.callDetailsLayout = callDetailsLayout;
    this.callDetailsListview = callDetailsListview;
    this.callDetailsNameTextview = callDetailsNameTextview;
    this.constraintLayout = constraintLayout;
    this.dividerView = dividerView;
    this.placeCallButton = placeCallButton;
    this.placeCallWithMessageButton = placeCallWithMessageButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCallDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the layout with no parent and leaves it detached, so the caller must attach
    // getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCallDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive layout params for the root, and attaching happens by hand
    // below. A true attachToParent with a null parent therefore fails at addView with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_call_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCallDetailsBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id holding the lookup that failed. For example, if divider_view is absent,
    // the nine lookups before it succeed, the tenth breaks, and the message reports divider_view.
    missingId: {
      id = R.id.app_toolbar;
      View appToolbar = ViewBindings.findChildViewById(rootView, id);
      if (appToolbar == null) {
        break missingId;
      }
      // Runs before the other lookups, so its result or failure comes before any later missing
      // view is detected.
      ToolbarBinding binding_appToolbar = ToolbarBinding.bind(appToolbar);

      id = R.id.call_details_contact_history_icon_layout;
      RelativeLayout callDetailsContactHistoryIconLayout = ViewBindings.findChildViewById(rootView, id);
      if (callDetailsContactHistoryIconLayout == null) {
        break missingId;
      }

      id = R.id.call_details_contact_icon_layout;
      RelativeLayout callDetailsContactIconLayout = ViewBindings.findChildViewById(rootView, id);
      if (callDetailsContactIconLayout == null) {
        break missingId;
      }

      id = R.id.call_details_description_textview;
      TextView callDetailsDescriptionTextview = ViewBindings.findChildViewById(rootView, id);
      if (callDetailsDescriptionTextview == null) {
        break missingId;
      }

      id = R.id.call_details_history_icon_imageview;
      ImageView callDetailsHistoryIconImageview = ViewBindings.findChildViewById(rootView, id);
      if (callDetailsHistoryIconImageview == null) {
        break missingId;
      }

      id = R.id.call_details_layout;
      LinearLayout callDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (callDetailsLayout == null) {
        break missingId;
      }

      id = R.id.call_details_listview;
      ListView callDetailsListview = ViewBindings.findChildViewById(rootView, id);
      if (callDetailsListview == null) {
        break missingId;
      }

      id = R.id.call_details_name_textview;
      TextView callDetailsNameTextview = ViewBindings.findChildViewById(rootView, id);
      if (callDetailsNameTextview == null) {
        break missingId;
      }

      id = R.id.constraint_layout;
      // The target type comes from the assignment, so a view with this id that is not a
      // ConstraintLayout throws ClassCastException instead of counting as missing.
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.place_call_button;
      ImageButton placeCallButton = ViewBindings.findChildViewById(rootView, id);
      if (placeCallButton == null) {
        break missingId;
      }

      id = R.id.place_call_with_message_button;
      ImageButton placeCallWithMessageButton = ViewBindings.findChildViewById(rootView, id);
      if (placeCallWithMessageButton == null) {
        break missingId;
      }

      // The cast of the root happens only after all lookups succeed, so a missing child is
      // reported before a wrong root type would be.
      return new ActivityCallDetailsBinding((RelativeLayout) rootView, binding_appToolbar,
          callDetailsContactHistoryIconLayout, callDetailsContactIconLayout,
          callDetailsDescriptionTextview, callDetailsHistoryIconImageview, callDetailsLayout,
          callDetailsListview, callDetailsNameTextview, constraintLayout, dividerView,
          placeCallButton, placeCallWithMessageButton);
    }
    // Turns the failing numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
