/*
 * Binds a layout made of a single MaterialRadioButton, which is both the root and the only view
 * the binding exposes, through getRoot. Inflating from R.layout.item_checkmark and then calling
 * bind is the usual path; bind can also wrap a radio button inflated elsewhere.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.meltelin.android.R;

public final class ItemCheckmarkBinding implements ViewBinding {
  @NonNull
  private final MaterialRadioButton rootView;

  private ItemCheckmarkBinding(@NonNull MaterialRadioButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MaterialRadioButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCheckmarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCheckmarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_checkmark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCheckmarkBinding bind(@NonNull View rootView) {
    // No lookups follow, so besides this null check the only validation is the cast, which throws
    // ClassCastException for a root of another type.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemCheckmarkBinding((MaterialRadioButton) rootView);
  }
}
