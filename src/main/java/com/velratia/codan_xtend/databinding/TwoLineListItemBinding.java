/*
 * Binds two_line_list_item, a RelativeLayout root with two TextViews for the first and second
 * line. inflate builds the tree, attaches it to parent only when asked, and passes it to bind.
 * bind looks up the line-one view before the line-two view and throws NullPointerException
 * carrying the resource name of the first missing id.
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

public final class TwoLineListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView twoLineListItemLineOneTextview;

  @NonNull
  public final TextView twoLineListItemLineTwoTextview;

  private TwoLineListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView twoLineListItemLineOneTextview,
      @NonNull TextView twoLineListItemLineTwoTextview) {
    this.rootView = rootView;
    this.twoLineListItemLineOneTextview = twoLineListItemLineOneTextview;
    this.twoLineListItemLineTwoTextview = twoLineListItemLineTwoTextview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoLineListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TwoLineListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters; attachToRoot stays false, so the view is added at
    // most once, by the addView below.
    View root = inflater.inflate(R.layout.two_line_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoLineListItemBinding bind(@NonNull View rootView) {
    int id;
    // A break from inside this labeled block skips the return and falls through to the error path
    // with id still set.
    missingId: {
      id = R.id.two_line_list_item_line_one_textview;
      TextView twoLineListItemLineOneTextview = ViewBindings.findChildViewById(rootView, id);
      if (twoLineListItemLineOneTextview == null) {
        break missingId;
      }

      id = R.id.two_line_list_item_line_two_textview;
      TextView twoLineListItemLineTwoTextview = ViewBindings.findChildViewById(rootView, id);
      if (twoLineListItemLineTwoTextview == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new TwoLineListItemBinding((RelativeLayout) rootView, twoLineListItemLineOneTextview,
          twoLineListItemLineTwoTextview);
    }
    // For example, if only the line-two view is missing, the first check passes, id becomes
    // R.id.two_line_list_item_line_two_textview, and the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
