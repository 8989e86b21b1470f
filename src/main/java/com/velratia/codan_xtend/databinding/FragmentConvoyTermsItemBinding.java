/*
 * Inflates or wraps the fragment_convoy_terms_item layout, whose root is a single TextView for one
 * convoy-terms line. bind performs no lookups: after a null check it casts the root to TextView
 * and stores it as both rootView and convoyTermsLineTextview, so the two refer to one view.
 */
package com.velratia.codan_xtend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velratia.codan_xtend.R;

public final class FragmentConvoyTermsItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView convoyTermsLineTextview;

  private FragmentConvoyTermsItemBinding(@NonNull TextView rootView,
      @NonNull TextView convoyTermsLineTextview) {
    this.rootView = rootView;
    this.convoyTermsLineTextview = convoyTermsLineTextview;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConvoyTermsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConvoyTermsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_convoy_terms_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConvoyTermsItemBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass both casts and be stored in the fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when the root is not a TextView.
    TextView convoyTermsLineTextview = (TextView) rootView;

    return new FragmentConvoyTermsItemBinding((TextView) rootView, convoyTermsLineTextview);
  }
}
