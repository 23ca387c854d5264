/*
 * Wraps an inflated sliding-input layout whose root is a ConstraintLayout, exposing its back
 * arrow, icon, loading bar, loading button, loading group, prompt, save button and text field.
 * inflate loads the layout and hands the root to bind, which looks up each child by id in a fixed
 * order and throws on the first one missing. The container field is the root itself rather than a
 * child, so container and getRoot() return the same object.
 */
package com.meltelin.core_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;
import com.meltelin.core_ui.R;

public final class FragmentSlidingInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backArrow;

  /**
   * Same instance as rootView; bind fills it from a cast of the root, not from an id lookup.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final MaterialButton loadingButton;

  @NonNull
  public final Group loadingGroup;

  @NonNull
  public final MaterialTextView prompt;

  @NonNull
  public final MaterialButton saveButton;

  @NonNull
  public final TextInputEditText text;

  private FragmentSlidingInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backArrow, @NonNull ConstraintLayout container, @NonNull ImageView icon,
      @NonNull ProgressBar loadingBar, @NonNull MaterialButton loadingButton,
      @NonNull Group loadingGroup, @NonNull MaterialTextView prompt,
      @NonNull MaterialButton saveButton, @NonNull TextInputEditText text) {
    this.rootView = rootView;
    this.backArrow = backArrow;
    this.container = container;
    this.icon = icon;
    this.loadingBar = loadingBar;
    this.loadingButton = loadingButton;
    this.loadingGroup = loadingGroup;
    this.prompt = prompt;
    this.saveButton = saveButton;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSlidingInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSlidingInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Root layout params come from parent when one is given, but attaching is deferred to addView
    // below, which requires a non-null parent once attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_sliding_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSlidingInputBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.back_arrow;
      ImageView backArrow = rootView.findViewById(id);
      if (backArrow == null) {
        break missingId;
      }

      // No lookup and no check here: the root is taken as the container, and id still holds the
      // back arrow id, which is harmless because no break follows. If the root is not a
      // ConstraintLayout, this cast throws ClassCastException before any later view is looked up.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.loading_bar;
      ProgressBar loadingBar = rootView.findViewById(id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.loading_button;
      MaterialButton loadingButton = rootView.findViewById(id);
      if (loadingButton == null) {
        break missingId;
      }

      id = R.id.loading_group;
      // The Group is a constraint helper found like any other view; a missing one fails bind the
      // same way as a missing visible widget.
      Group loadingGroup = rootView.findViewById(id);
      if (loadingGroup == null) {
        break missingId;
      }

      id = R.id.prompt;
      MaterialTextView prompt = rootView.findViewById(id);
      if (prompt == null) {
        break missingId;
      }

      id = R.id.save_button;
      MaterialButton saveButton = rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.text;
      TextInputEditText text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      return new FragmentSlidingInputBinding((ConstraintLayout) rootView, backArrow, container, icon,
          loadingBar, loadingButton, loadingGroup, prompt, saveButton, text);
    }
    // With the loading bar absent, for example, id still holds the loading_bar id and the message
    // ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
