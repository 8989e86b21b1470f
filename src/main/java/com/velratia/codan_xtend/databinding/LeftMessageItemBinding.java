/*
 * Gives typed access to the left_message_item layout: a RelativeLayout root that also serves as
 * leftMessageLayout, a bubble RelativeLayout, an ImageView, a status LinearLayout, a status
 * ImageView, a status TextView and a message TextView. bind looks up the six children in field
 * order, casting the root between lookups, and returns an instance only when all six exist. The
 * fields are final and set once in the private constructor, so a binding always refers to one
 * inflated tree.
 */
package com.velratia.codan_xtend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velratia.codan_xtend.R;

public final class LeftMessageItemBinding implements ViewBinding {
  /**
   * The root, shared with the public leftMessageLayout field.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout leftMessageBubbleLayout;

  @NonNull
  public final ImageView leftMessageImageview;

  @NonNull
  public final RelativeLayout leftMessageLayout;

  @NonNull
  public final ImageView leftMessageStatusImageview;

  @NonNull
  public final LinearLayout leftMessageStatusLayout;

  @NonNull
  public final TextView leftMessageStatusTextview;

  @NonNull
  public final TextView leftMessageTextview;

  private LeftMessageItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout leftMessageBubbleLayout, @NonNull ImageView leftMessageImageview,
      @NonNull RelativeLayout leftMessageLayout, @NonNull ImageView leftMessageStatusImageview,
      @NonNull LinearLayout leftMessageStatusLayout, @NonNull TextView leftMessageStatusTextview,
      @NonNull TextView leftMessageTextview) {
    this.rootView = rootView;
    this.leftMessageBubbleLayout = leftMessageBubbleLayout;
    this.leftMessageImageview = leftMessageImageview;
    this.leftMessageLayout = leftMessageLayout;
    this.leftMessageStatusImageview = leftMessageStatusImageview;
    this.leftMessageStatusLayout = leftMessageStatusLayout;
    this.leftMessageStatusTextview = leftMessageStatusTextview;
    this.leftMessageTextview = leftMessageTextview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LeftMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LeftMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only lends its layout params; the root is added below
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.left_message_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LeftMessageItemBinding bind(@NonNull View rootView) {
    // Holds the id being searched, so the exception after the labeled block names the first view
    // not found.
    int id;
    missingId: {
      id = R.id.left_message_bubble_layout;
      // Returns null when no descendant of rootView carries the id; the break then skips every
      // later lookup.
      RelativeLayout leftMessageBubbleLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftMessageBubbleLayout == null) {
        break missingId;
      }

      id = R.id.left_message_imageview;
      ImageView leftMessageImageview = ViewBindings.findChildViewById(rootView, id);
      if (leftMessageImageview == null) {
        break missingId;
      }

      // The root's own id is not among its children, so leftMessageLayout is the root cast rather
      // than searched; id is left pointing at left_message_imageview, which has already resolved.
      RelativeLayout leftMessageLayout = (RelativeLayout) rootView;

      id = R.id.left_message_status_imageview;
      ImageView leftMessageStatusImageview = ViewBindings.findChildViewById(rootView, id);
      if (leftMessageStatusImageview == null) {
        break missingId;
      }

      id = R.id.left_message_status_layout;
      LinearLayout leftMessageStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftMessageStatusLayout == null) {
        break missingId;
      }

      id = R.id.left_message_status_textview;
      TextView leftMessageStatusTextview = ViewBindings.findChildViewById(rootView, id);
      if (leftMessageStatusTextview == null) {
        break missingId;
      }

      id = R.id.left_message_textview;
      TextView leftMessageTextview = ViewBindings.findChildViewById(rootView, id);
      if (leftMessageTextview == null) {
        break missingId;
      }

      // The constructor takes the three layouts, two ImageViews and two TextViews in declared
      // order; arguments of the same type swapped here would compile but bind the wrong views.
      return new LeftMessageItemBinding((RelativeLayout) rootView, leftMessageBubbleLayout,
          leftMessageImageview, leftMessageLayout, leftMessageStatusImageview,
          leftMessageStatusLayout, leftMessageStatusTextview, leftMessageTextview);
    }
    // For example, if only left_message_textview is missing, the five earlier lookups succeed, id
    // holds that id, and the message ends in id/left_message_textview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
