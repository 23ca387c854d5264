/*
 * Wraps item_thumbnail_space. No child views are looked up, so the binding holds only the root,
 * kept as a plain View.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltelin.android.R;

import java.util.Objects;

public final class ItemThumbnailSpaceBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ItemThumbnailSpaceBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemThumbnailSpaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemThumbnailSpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; addView attaches when asked and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_thumbnail_space, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemThumbnailSpaceBinding bind(@NonNull View rootView) {
    // With no children to find, the only check is on the root itself; a null argument throws
    // NullPointerException with the message rootView.
    Objects.requireNonNull(rootView, "rootView");
    return new ItemThumbnailSpaceBinding(rootView);
  }
}
