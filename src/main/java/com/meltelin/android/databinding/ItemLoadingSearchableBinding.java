/*
 * Wraps the loading searchable item layout, which exposes no child views, so the binding holds
 * just its ConstraintLayout root. bind throws a NullPointerException with message "rootView" for a
 * null view and otherwise casts it, so a root of another type throws ClassCastException.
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

public final class ItemLoadingSearchableBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  private ItemLoadingSearchableBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLoadingSearchableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLoadingSearchableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; attaching, when asked, happens below,
    // and the same null check and cast in bind apply.
    View root = inflater.inflate(R.layout.item_loading_searchable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLoadingSearchableBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemLoadingSearchableBinding((ConstraintLayout) rootView);
  }
}
