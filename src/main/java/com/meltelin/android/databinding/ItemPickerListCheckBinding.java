/*
 * Binds the picker list check item layout, a check mark image and its text under a
 * ConstraintLayout root, to typed fields. bind looks up the check mark, then the text, and returns
 * a binding only when both exist. Otherwise it throws a NullPointerException that names the first
 * missing ID.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.meltelin.android.R;

public final class ItemPickerListCheckBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView checkMark;

  @NonNull
  public final MaterialTextView checkText;

  private ItemPickerListCheckBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView checkMark, @NonNull MaterialTextView checkText) {
    this.rootView = rootView;
    this.checkMark = checkMark;
    this.checkText = checkText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPickerListCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPickerListCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With the parent given but attachToRoot false, the root gets that parent's layout params and
    // is still what the call returns.
    View root = inflater.inflate(R.layout.item_picker_list_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPickerListCheckBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.check_mark;
      ImageView checkMark = rootView.findViewById(R.id.check_mark);
      if (checkMark == null) {
        break missingId;
      }

      // Reaching this step means check_mark was found; if check_text is absent, the message names
      // check_text.
      id = R.id.check_text;
      MaterialTextView checkText = rootView.findViewById(R.id.check_text);
      if (checkText == null) {
        break missingId;
      }

      // The root view must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemPickerListCheckBinding((ConstraintLayout) rootView, checkMark, checkText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
