/*
 * Holds typed references to the views of the call_log_item layout: text views for name,
 * description, timestamp, count and extra text, and image views for type, three direction images
 * and an unread mark inside a ConstraintLayout. A caller gets an instance from inflate, which
 * builds the item, optionally attaches it to a parent and then calls bind, or from bind on an item
 * root that already exists. bind searches for eleven children by id in a fixed order and
 * constructs the object only once all of them are found. Every public field is therefore set
 * exactly once and is non-null. The binding sets no content. It only exposes the views.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velratia.codan_xtend.R;

public final class CallLogItemBinding implements ViewBinding {
  /**
   * Private root returned by getRoot. bind casts the given view to RelativeLayout only after all
   * eleven lookups succeed.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * An androidx ConstraintLayout found by its own id. The count text view and the unread image are
   * separate fields, each looked up from the root, not through this container.
   */
  @NonNull
  public final ConstraintLayout callLogItemCountAndUnreadCallLayout;

  @NonNull
  public final TextView callLogItemCountTextview;

  @NonNull
  public final TextView callLogItemDescriptionTextview;

  /**
   * The direction is carried by three image views: background, in and out. The binding holds all
   * three and leaves the choice of what to show to the caller.
   */
  @NonNull
  public final ImageView callLogItemDirectionBackgroundImageview;

  @NonNull
  public final ImageView callLogItemDirectionInImageview;

  @NonNull
  public final ImageView callLogItemDirectionOutImageview;

  @NonNull
  public final TextView callLogItemExtraTextview;

  @NonNull
  public final TextView callLogItemNameTextview;

  @NonNull
  public final TextView callLogItemTimestampTextview;

  @NonNull
  public final ImageView callLogItemTypeImageview;

  @NonNull
  public final ImageView callLogItemUnreadCallImageview;

  /**
   * Private, so instances come only from bind, which passes every argument as non-null.
   */
  private CallLogItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout callLogItemCountAndUnreadCallLayout,
      @NonNull TextView callLogItemCountTextview,
      @NonNull TextView callLogItemDescriptionTextview,
      @NonNull ImageView callLogItemDirectionBackgroundImageview,
      @NonNull ImageView callLogItemDirectionInImageview,
      @NonNull ImageView callLogItemDirectionOutImageview,
      @NonNull TextView callLogItemExtraTextview, @NonNull TextView callLogItemNameTextview,
      @NonNull TextView callLogItemTimestampTextview, @NonNull ImageView callLogItemTypeImageview,
      @NonNull ImageView callLogItemUnreadCallImageview) {
    this.rootView = rootView;
    this.callLogItemCountAndUnreadCallLayout = callLogItemCountAndUnreadCallLayout;
    this.callLogItemCountTextview = callLogItemCountTextview;
    this.callLogItemDescriptionTextview = callLogItemDescriptionTextview;
    this.callLogItemDirectionBackgroundImageview = callLogItemDirectionBackgroundImageview;
    this.callLogItemDirectionInImageview = callLogItemDirectionInImageview;
    this.callLogItemDirectionOutImageview = callLogItemDirectionOutImageview;
    this.callLogItemExtraTextview = callLogItemExtraTextview;
    this.callLogItemNameTextview = callLogItemNameTextview;
    this.callLogItemTimestampTextview = callLogItemTimestampTextview;
    this.callLogItemTypeImageview = callLogItemTypeImageview;
    this.callLogItemUnreadCallImageview = callLogItemUnreadCallImageview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallLogItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root has no LayoutParams from a container
    // until one is assigned.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallLogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, lets the inflater build LayoutParams without attaching. A true
    // attachToParent then needs a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.call_log_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallLogItemBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the id of the first missing one is reported.
    int id;
    // Each break leaves the block early, skips the return and lands on the throw, with id holding
    // the last id assigned. For example, if call_log_item_extra_textview is missing, six lookups
    // have already passed, id equals R.id.call_log_item_extra_textview, and the name, timestamp,
    // type and unread views are never searched.
    missingId: {
      id = R.id.call_log_item_count_and_unread_call_layout;
      // findChildViewById searches the root's descendants, so this lookup and the ones after it
      // find views at any depth, including those nested inside this ConstraintLayout.
      ConstraintLayout callLogItemCountAndUnreadCallLayout = ViewBindings.findChildViewById(rootView, id);
      if (callLogItemCountAndUnreadCallLayout == null) {
        break missingId;
      }

      id = R.id.call_log_item_count_textview;
      TextView callLogItemCountTextview = ViewBindings.findChildViewById(rootView, id);
      if (callLogItemCountTextview == null) {
        break missingId;
      }

      id = R.id.call_log_item_description_textview;
      TextView callLogItemDescriptionTextview = ViewBindings.findChildViewById(rootView, id);
      if (callLogItemDescriptionTextview == null) {
        break missingId;
      }

      id = R.id.call_log_item_direction_background_imageview;
      ImageView callLogItemDirectionBackgroundImageview = ViewBindings.findChildViewById(rootView, id);
      if (callLogItemDirectionBackgroundImageview == null) {
        break missingId;
      }

      id = R.id.call_log_item_direction_in_imageview;
      ImageView callLogItemDirectionInImageview = ViewBindings.findChildViewById(rootView, id);
      if (callLogItemDirectionInImageview == null) {
        break missingId;
      }

      id = R.id.call_log_item_direction_out_imageview;
      ImageView callLogItemDirectionOutImageview = ViewBindings.findChildViewById(rootView, id);
      if (callLogItemDirectionOutImageview == null) {
        break missingId;
      }

      id = R.id.call_log_item_extra_textview;
      TextView callLogItemExtraTextview = ViewBindings.findChildViewById(rootView, id);
      if (callLogItemExtraTextview == null) {
        break missingId;
      }

      id = R.id.call_log_item_name_textview;
      TextView callLogItemNameTextview = ViewBindings.findChildViewById(rootView, id);
      if (callLogItemNameTextview == null) {
        break missingId;
      }

      id = R.id.call_log_item_timestamp_textview;
      TextView callLogItemTimestampTextview = ViewBindings.findChildViewById(rootView, id);
      if (callLogItemTimestampTextview == null) {
        break missingId;
      }

      id = R.id.call_log_item_type_imageview;
      ImageView callLogItemTypeImageview = ViewBindings.findChildViewById(rootView, id);
      if (callLogItemTypeImageview == null) {
        break missingId;
      }

      id = R.id.call_log_item_unread_call_imageview;
      ImageView callLogItemUnreadCallImageview = ViewBindings.findChildViewById(rootView, id);
      if (callLogItemUnreadCallImageview == null) {
        break missingId;
      }

      // The eleven views are passed in the order the constructor declares. The root cast here
      // throws ClassCastException if the layout root is not a RelativeLayout, and it runs only
      // after all lookups have passed.
      return new CallLogItemBinding((RelativeLayout) rootView,
          callLogItemCountAndUnreadCallLayout, callLogItemCountTextview,
          callLogItemDescriptionTextview, callLogItemDirectionBackgroundImageview,
          callLogItemDirectionInImageview, callLogItemDirectionOutImageview, callLogItemExtraTextview,
          callLogItemNameTextview, callLogItemTimestampTextview, callLogItemTypeImageview,
          callLogItemUnreadCallImageview);
    }
    // getResourceName returns the package:type/entry form. For example, a missing type image gives
    // a message ending in :id/call_log_item_type_imageview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
