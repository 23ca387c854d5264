/*
 * Gives callers the chip_people_org_search root as a typed Chip; inflate creates it and passes it
 * to bind, and bind can also be used on a view inflated elsewhere.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltelin.android.R;
import com.meltelin.core_ui.view.Chip;

/**
 * Wraps R.layout.chip_people_org_search, whose root is a com.meltelin.core_ui.view.Chip rather than
 * a Material Chip.
 */
public final class ChipPeopleOrgSearchBinding implements ViewBinding {
  @NonNull
  private final Chip rootView;

  private ChipPeopleOrgSearchBinding(@NonNull Chip rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Chip getRoot() {
    return rootView;
  }

  @NonNull
  public static ChipPeopleOrgSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChipPeopleOrgSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chip_people_org_search, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChipPeopleOrgSearchBinding bind(@NonNull View rootView) {
    // Fails fast with the parameter name, because the annotation alone does not stop a null
    // argument at run time, and casting null would not fail.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ChipPeopleOrgSearchBinding((Chip) rootView);
  }
}
