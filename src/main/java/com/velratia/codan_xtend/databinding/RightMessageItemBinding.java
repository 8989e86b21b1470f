/*
 * Holds typed references to the views of the right_message_item layout: a RelativeLayout root with
 * bubble and status layouts, two image views and two text views. inflate builds the tree,
 * optionally adds it to a parent, and passes it to bind, which resolves six child ids in a fixed
 * order and stops at the first absent one. The root serves twice, as getRoot and as
 * rightMessageLayout.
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

public final class RightMessageItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rightMessageBubbleLayout;

  @NonNull
  public final ImageView rightMessageImageview;

  /**
   * Same object as rootView, because bind assigns the cast root to both.
   */
  @NonNull
  public final RelativeLayout rightMessageLayout;

  @NonNull
  public final ImageView rightMessageStatusImageview;

  @NonNull
  public final LinearLayout rightMessageStatusLayout;

  @NonNull
  public final TextView rightMessageStatusTextview;

  @NonNull
  public final TextView rightMessageTextview;

  private RightMessageItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rightMessageBubbleLayout, @NonNull ImageView rightMessageImageview,
      @NonNull RelativeLayout rightMessageLayout, @NonNull ImageView rightMessageStatusImageview,
      @NonNull LinearLayout rightMessageStatusLayout,
      @NonNull TextView rightMessageStatusTextview, @NonNull TextView rightMessageTextview) {
    this.rootView = rootView;
    this.rightMessageBubbleLayout = rightMessageBubbleLayout;
    this.rightMessageImageview = rightMessageImageview;
    this.rightMessageLayout = rightMessageLayout;
    this.rightMessageStatusImageview = rightMessageStatusImageview;
    this.rightMessageStatusLayout = rightMessageStatusLayout;
    this.rightMessageStatusTextview = rightMessageStatusTextview;
    this.rightMessageTextview = rightMessageTextview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RightMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RightMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here whatever attachToParent is, so parent only provides layout
    // parameters and the addView below is the single attach point.
    View root = inflater.inflate(R.layout.right_message_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RightMessageItemBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; each step overwrites it before searching, so after a
    // break it names the first view that was not found.
    int id;
    missingId: {
      id = R.id.right_message_bubble_layout;
      // findChildViewById searches the descendants of rootView, not rootView itself.
      RelativeLayout rightMessageBubbleLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightMessageBubbleLayout == null) {
        break missingId;
      }

      id = R.id.right_message_imageview;
      ImageView rightMessageImageview = ViewBindings.findChildViewById(rootView, id);
      if (rightMessageImageview == null) {
        break missingId;
      }

      // The root is not searched for but cast directly, which throws ClassCastException when a
      // view of another type is passed in.
      RelativeLayout rightMessageLayout = (RelativeLayout) rootView;

      id = R.id.right_message_status_imageview;
      ImageView rightMessageStatusImageview = ViewBindings.findChildViewById(rootView, id);
      if (rightMessageStatusImageview == null) {
        break missingId;
      }

      id = R.id.right_message_status_layout;
      LinearLayout rightMessageStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightMessageStatusLayout == null) {
        break missingId;
      }

      id = R.id.right_message_status_textview;
      TextView rightMessageStatusTextview = ViewBindings.findChildViewById(rootView, id);
      if (rightMessageStatusTextview == null) {
        break missingId;
      }

      id = R.id.right_message_textview;
      TextView rightMessageTextview = ViewBindings.findChildViewById(rootView, id);
      if (rightMessageTextview == null) {
        break missingId;
      }

      // rightMessageLayout fills both the rootView and the rightMessageLayout parameters.
      return new RightMessageItemBinding(rightMessageLayout, rightMessageBubbleLayout,
          rightMessageImageview, rightMessageLayout, rightMessageStatusImageview,
          rightMessageStatusLayout, rightMessageStatusTextview, rightMessageTextview);
    }
    // Reached only through a break. For example, if right_message_status_layout is missing, the
    // bubble, image and status image checks have passed, id still holds
    // R.id.right_message_status_layout, and that name ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
