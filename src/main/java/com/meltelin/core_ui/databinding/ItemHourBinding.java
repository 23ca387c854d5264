/*
 * Wraps the item_hour layout, whose only looked-up view is hour_text, and builds the wrapper
 * through inflate or through bind on an existing root that must be a ConstraintLayout.
 */
package com.meltelin.core_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.meltelin.core_ui.R;

public final class ItemHourBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView hourText;

  private ItemHourBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView hourText) {
    this.rootView = rootView;
    this.hourText = hourText;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHourBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the new root rather than parent because attach is false; addView then
    // attaches it and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_hour, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With a single view to find there is no labeled block: one null check either throws with
   * hour_text's resource name or lets the constructor run.
   */
  @NonNull
  public static ItemHourBinding bind(@NonNull View rootView) {
    int id = R.id.hour_text;
    MaterialTextView hourText = rootView.findViewById(id);
    if (hourText == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ItemHourBinding((ConstraintLayout) rootView, hourText);
  }
}
