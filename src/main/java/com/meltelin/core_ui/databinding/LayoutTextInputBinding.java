/*
 * Binds the text input layout: a ConstraintLayout root with a start icon, a hint text view, and a
 * TextInputLayout wrapping a TextInputEditText. bind takes the root itself as containerTextInput,
 * then finds the other four views by id. It either returns a full binding or throws naming the
 * first id that is absent.
 */
package com.meltelin.core_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.meltelin.core_ui.R;

public final class LayoutTextInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * containerTextInput and the private rootView refer to the same ConstraintLayout object, so a
   * change made through either one affects the root.
   */
  @NonNull
  public final ConstraintLayout containerTextInput;

  @NonNull
  public final ImageView iconStart;

  @NonNull
  public final MaterialTextView textHint;

  @NonNull
  public final TextInputEditText textInput;

  @NonNull
  public final TextInputLayout textInputLayout;

  private LayoutTextInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerTextInput, @NonNull ImageView iconStart,
      @NonNull MaterialTextView textHint, @NonNull TextInputEditText textInput,
      @NonNull TextInputLayout textInputLayout) {
    this.rootView = rootView;
    this.containerTextInput = containerTextInput;
    this.iconStart = iconStart;
    this.textHint = textHint;
    this.textInput = textInput;
    this.textInputLayout = textInputLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTextInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTextInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true the root is added afterwards with addView, so parent must not be
    // null in that case.
    View root = inflater.inflate(R.layout.layout_text_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTextInputBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root view itself is the container.
      ConstraintLayout containerTextInput = (ConstraintLayout) rootView;

      // containerTextInput is cast before any lookup, so a root that is not a ConstraintLayout
      // fails with ClassCastException instead of the missing-id exception.
      id = R.id.icon_start;
      ImageView iconStart = rootView.findViewById(id);
      if (iconStart == null) {
        break missingId;
      }

      id = R.id.text_hint;
      MaterialTextView textHint = rootView.findViewById(id);
      if (textHint == null) {
        break missingId;
      }

      id = R.id.text_input;
      // Lookups run in the order icon_start, text_hint, text_input, text_input_layout. If both
      // text_input and text_input_layout are missing, the message names text_input because it is
      // checked first.
      TextInputEditText textInput = rootView.findViewById(id);
      if (textInput == null) {
        break missingId;
      }

      id = R.id.text_input_layout;
      TextInputLayout textInputLayout = rootView.findViewById(id);
      if (textInputLayout == null) {
        break missingId;
      }

      // The root is cast a second time here; both casts yield the same object.
      return new LayoutTextInputBinding((ConstraintLayout) rootView, containerTextInput, iconStart,
          textHint, textInput, textInputLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
