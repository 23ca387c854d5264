/*
 * Binds the skyline_card_menu_hide layout, whose root is a LinearLayout with no child references
 * kept. The inflate overloads inflate and optionally attach it, then call bind, which only checks
 * and casts the root.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltelin.android.R;

public final class SkylineCardMenuHideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private SkylineCardMenuHideBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkylineCardMenuHideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkylineCardMenuHideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.skyline_card_menu_hide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkylineCardMenuHideBinding bind(@NonNull View rootView) {
    // With no child lookups, nothing else would reject a null root. The cast below would let null
    // through, and getRoot would then return null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a LinearLayout, or this cast throws ClassCastException.
    return new SkylineCardMenuHideBinding((LinearLayout) rootView);
  }
}
