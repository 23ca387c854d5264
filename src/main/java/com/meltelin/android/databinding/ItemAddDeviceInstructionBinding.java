/*
 * Binds the item_add_device_instruction layout, whose root is itself a single MaterialTextView
 * with no child views to look up, so the binding holds only that root.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.meltelin.android.R;

public final class ItemAddDeviceInstructionBinding implements ViewBinding {
  @NonNull
  private final MaterialTextView rootView;

  private ItemAddDeviceInstructionBinding(@NonNull MaterialTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MaterialTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddDeviceInstructionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddDeviceInstructionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; adding the root to it happens in the next step.
    View root = inflater.inflate(R.layout.item_add_device_instruction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddDeviceInstructionBinding bind(@NonNull View rootView) {
    // With no child ids to resolve, the only check is on the root itself; a null root gives a
    // NullPointerException whose message is just rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The cast throws ClassCastException unless the root is a MaterialTextView, the type getRoot
    // returns.
    return new ItemAddDeviceInstructionBinding((MaterialTextView) rootView);
  }
}
