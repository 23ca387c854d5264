/*
 * Binds the holder_license_item layout, whose ConstraintLayout root holds two text views, count
 * and label. The inflate overloads create the tree and delegate to bind, which resolves both
 * children and returns the binding or throws an exception naming the missing one.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.meltelin.android.R;

public final class HolderLicenseItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView count;

  @NonNull
  public final MaterialTextView label;

  private HolderLicenseItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView count, @NonNull MaterialTextView label) {
    this.rootView = rootView;
    this.count = count;
    this.label = label;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderLicenseItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderLicenseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes inflate return the layout root rather than parent. The
    // one-argument overload passes a null parent, so no parent layout params are generated.
    View root = inflater.inflate(R.layout.holder_license_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderLicenseItemBinding bind(@NonNull View rootView) {
    int id;
    // If count is missing, the block exits with id still equal to R.id.count. label is then never
    // looked up, and only count is reported.
    missingId: {
      id = R.id.count;
      MaterialTextView count = rootView.findViewById(id);
      if (count == null) {
        break missingId;
      }

      id = R.id.label;
      MaterialTextView label = rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }

      return new HolderLicenseItemBinding((ConstraintLayout) rootView, count, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
