/*
 * Wraps a layout whose root is a bare View with no looked-up children; that view is exposed only
 * through getRoot. The inflate overloads build it from R.layout.item_dashboard_footer_padding and
 * pass it to bind.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltelin.android.R;

public final class ItemDashboardFooterPaddingBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ItemDashboardFooterPaddingBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDashboardFooterPaddingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDashboardFooterPaddingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_dashboard_footer_padding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDashboardFooterPaddingBinding bind(@NonNull View rootView) {
    // With no cast and no lookups, the null check is the only way bind can fail, so any View type
    // is accepted as the root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemDashboardFooterPaddingBinding(rootView);
  }
}
