/*
 * Binds the item_separator_padding layout, which has no named children, so the binding holds only
 * its root view. inflate and bind differ from the other bindings only in that there is nothing to
 * look up.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltelin.android.R;

public final class ItemSeparatorPaddingBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ItemSeparatorPaddingBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSeparatorPaddingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSeparatorPaddingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root may be any View type, since nothing is cast and no child is looked up.
    View root = inflater.inflate(R.layout.item_separator_padding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSeparatorPaddingBinding bind(@NonNull View rootView) {
    // Explicit check despite the annotation, so a null from a caller that ignores it fails here
    // with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No IDs to verify, so any non-null view becomes a binding.
    return new ItemSeparatorPaddingBinding(rootView);
  }
}
