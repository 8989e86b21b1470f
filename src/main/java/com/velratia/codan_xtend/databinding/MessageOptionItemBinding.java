/*
 * Binds the message_option_item layout, a RelativeLayout root with one required TextView,
 * message_option_textview. inflate creates the tree and passes it to bind, which finds the
 * TextView among the root's descendants. bind returns a binding only when the TextView is found,
 * so messageOptionTextview is never null on a returned instance.
 */
package com.velratia.codan_xtend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velratia.codan_xtend.R;

public final class MessageOptionItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView messageOptionTextview;

  private MessageOptionItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView messageOptionTextview) {
    this.rootView = rootView;
    this.messageOptionTextview = messageOptionTextview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageOptionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageOptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends only its layout params; attaching happens below, and only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.message_option_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageOptionItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The only lookup, so any failure names message_option_textview.
      id = R.id.message_option_textview;
      TextView messageOptionTextview = ViewBindings.findChildViewById(rootView, id);
      if (messageOptionTextview == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout after the child is found; another root type throws
      // ClassCastException.
      return new MessageOptionItemBinding((RelativeLayout) rootView, messageOptionTextview);
    }
    // getResourceName gives the package:type/name form of the missing id for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
