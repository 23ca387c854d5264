/*
 * Binds R.layout.picker_link_expiry: a ConstraintLayout root holding a done MaterialButton and two
 * NumberPickers, unitPicker and valuePicker. inflate builds the tree and passes its root to bind.
 * bind finds the three views by id in order and either returns a binding or throws naming the
 * first one absent. The binding only holds references; picker ranges, values and button listeners
 * are not configured here.
 */
package com.meltelin.core_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.meltelin.core_ui.R;

public final class PickerLinkExpiryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton doneBtn;

  @NonNull
  public final NumberPicker unitPicker;

  @NonNull
  public final NumberPicker valuePicker;

  private PickerLinkExpiryBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton doneBtn, @NonNull NumberPicker unitPicker,
      @NonNull NumberPicker valuePicker) {
    this.rootView = rootView;
    this.doneBtn = doneBtn;
    this.unitPicker = unitPicker;
    this.valuePicker = valuePicker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickerLinkExpiryBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the caller is responsible for placing the
    // returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickerLinkExpiryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only guides the creation of LayoutParams here. attachToParent true adds the root via
    // addView and then needs parent to be non-null.
    View root = inflater.inflate(R.layout.picker_link_expiry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickerLinkExpiryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.done_btn;
      MaterialButton doneBtn = rootView.findViewById(id);
      if (doneBtn == null) {
        break missingId;
      }

      id = R.id.unit_picker;
      NumberPicker unitPicker = rootView.findViewById(id);
      if (unitPicker == null) {
        break missingId;
      }

      id = R.id.value_picker;
      NumberPicker valuePicker = rootView.findViewById(id);
      if (valuePicker == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the root must be a ConstraintLayout or the
      // cast throws ClassCastException.
      return new PickerLinkExpiryBinding((ConstraintLayout) rootView, doneBtn, unitPicker,
          valuePicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
