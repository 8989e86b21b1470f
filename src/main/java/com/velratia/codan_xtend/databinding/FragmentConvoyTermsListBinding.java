/*
 * Inflates or wraps the fragment_convoy_terms_list layout, whose root is the convoy-terms ListView
 * itself. Both inflate overloads reach bind, which checks the root for null and casts it to
 * ListView. The same object then fills rootView and convoyTermsListview, so getRoot and the public
 * field return one list.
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

public final class FragmentConvoyTermsListBinding implements ViewBinding {
  @NonNull
  private final ListView rootView;

  @NonNull
  public final ListView convoyTermsListview;

  private FragmentConvoyTermsListBinding(@NonNull ListView rootView,
      @NonNull ListView convoyTermsListview) {
    this.rootView = rootView;
    this.convoyTermsListview = convoyTermsListview;
  }

  @Override
  @NonNull
  public ListView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConvoyTermsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConvoyTermsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens after inflation, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_convoy_terms_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConvoyTermsListBinding bind(@NonNull View rootView) {
    // Rejects null explicitly with the message rootView, since casting null would not fail on its
    // own.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ListView convoyTermsListview = (ListView) rootView;

    return new FragmentConvoyTermsListBinding((ListView) rootView, convoyTermsListview);
  }
}
