/*
 * Wraps the view_alert_rainbow_item layout with no child fields: bind only checks the root for
 * null and stores it, so the binding offers nothing beyond getRoot().
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltelin.android.R;

public final class ViewAlertRainbowItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ViewAlertRainbowItemBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAlertRainbowItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAlertRainbowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, and attachToParent true requires it to be
    // non-null for addView.
    View root = inflater.inflate(R.layout.view_alert_rainbow_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAlertRainbowItemBinding bind(@NonNull View rootView) {
    // The annotation does not stop a Java caller from passing null, so the check throws with the
    // message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No cast is made, so a root of any View type is accepted.
    return new ViewAlertRainbowItemBinding(rootView);
  }
}
