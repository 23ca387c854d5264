/*
 * Binds the apply_cancel_buttons layout, a LinearLayout root holding an apply and a cancel
 * MaterialButton, to typed fields. Both inflate overloads inflate the layout and then call bind.
 * bind looks up each button by id and builds the binding, and it can also be used on a view that
 * was inflated elsewhere.
 */
package com.meltelin.core_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.meltelin.core_ui.R;

public final class ApplyCancelButtonsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton applyButton;

  @NonNull
  public final MaterialButton cancelButton;

  private ApplyCancelButtonsBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton applyButton, @NonNull MaterialButton cancelButton) {
    this.rootView = rootView;
    this.applyButton = applyButton;
    this.cancelButton = cancelButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ApplyCancelButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ApplyCancelButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching, so the inflated root itself comes back rather
    // than the parent; attaching is done by hand below.
    View root = inflater.inflate(R.layout.apply_cancel_buttons, parent, false);
    if (attachToParent) {
      // When attachToParent is true, a non-null parent is required. The one-argument overload
      // passes null with false, so it never reaches this line.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ApplyCancelButtonsBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported by id.
    int id;
    missingId: {
      id = R.id.apply_button;
      MaterialButton applyButton = rootView.findViewById(id);
      if (applyButton == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      MaterialButton cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout; any other root type throws a
      // ClassCastException here.
      return new ApplyCancelButtonsBinding((LinearLayout) rootView, applyButton, cancelButton);
    }
    // Reached only through a break, with id holding the first lookup that failed. getResourceName
    // turns that id into a name of the form package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
