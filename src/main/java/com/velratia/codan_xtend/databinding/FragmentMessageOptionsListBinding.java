/*
 * Inflates or wraps the fragment_message_options_list layout, whose root is the message-options
 * ListView. bind looks up no children: it null-checks the root, casts it to ListView and stores
 * that one view as both rootView and messageOptionsListview, which getRoot and the public field
 * then share.
 */
package com.velratia.codan_xtend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velratia.codan_xtend.R;

public final class FragmentMessageOptionsListBinding implements ViewBinding {
  @NonNull
  private final ListView rootView;

  @NonNull
  public final ListView messageOptionsListview;

  private FragmentMessageOptionsListBinding(@NonNull ListView rootView,
      @NonNull ListView messageOptionsListview) {
    this.rootView = rootView;
    this.messageOptionsListview = messageOptionsListview;
  }

  @Override
  @NonNull
  public ListView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessageOptionsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessageOptionsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_message_options_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessageOptionsListBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so this check is what turns a null root into an immediate
    // NullPointerException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails here with ClassCastException before a binding is built.
    ListView messageOptionsListview = (ListView) rootView;

    return new FragmentMessageOptionsListBinding((ListView) rootView, messageOptionsListview);
  }
}
