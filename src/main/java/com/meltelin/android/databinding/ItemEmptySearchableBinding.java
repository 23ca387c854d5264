/*
 * Wraps the empty searchable item layout, which exposes no child views, so the binding holds only
 * its ConstraintLayout root. bind checks the view for null, throwing a NullPointerException with
 * message "rootView", then casts it; a root of any other type throws ClassCastException.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.meltelin.android.R;

public final class ItemEmptySearchableBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  private ItemEmptySearchableBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEmptySearchableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEmptySearchableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation goes through bind too, so the same null check and cast apply to freshly inflated
    // views.
    View root = inflater.inflate(R.layout.item_empty_searchable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmptySearchableBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemEmptySearchableBinding((ConstraintLayout) rootView);
  }
}
