/*
 * Wraps the one_line_list_item layout, a RelativeLayout root that holds one TextView, so callers
 * reach that view through a typed field instead of a lookup. Both inflate overloads build the view
 * tree and hand it to bind, which finds the text view; the one-argument form leaves the tree
 * unattached.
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

public final class OneLineListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView oneLineListItemTextview;

  private OneLineListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView oneLineListItemTextview) {
    this.rootView = rootView;
    this.oneLineListItemTextview = oneLineListItemTextview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OneLineListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OneLineListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout parameters without adding the
    // view, so the view is added only when attachToParent is true.
    View root = inflater.inflate(R.layout.one_line_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OneLineListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before the lookup so that, if the view is absent, the break leaves it naming the
      // missing view for the error message below.
      id = R.id.one_line_list_item_textview;
      TextView oneLineListItemTextview = ViewBindings.findChildViewById(rootView, id);
      if (oneLineListItemTextview == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a RelativeLayout.
      return new OneLineListItemBinding((RelativeLayout) rootView, oneLineListItemTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
