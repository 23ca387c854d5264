/*
 * Binds the item_settings_notification layout: a ConstraintLayout root with two text views, a
 * start icon, a Chip and two Guidelines. bind looks up all six IDs in a fixed order and builds the
 * binding only when each one is present. A missing one throws an exception naming the first absent
 * ID.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.meltelin.android.R;
import com.meltelin.core_ui.view.Chip;

public final class ItemSettingsNotificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Chip bottomChip;

  @NonNull
  public final MaterialTextView bottomText;

  /**
   * Guidelines are ConstraintLayout helper views, so bind requires them like any visible child.
   */
  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final ImageView startIcon;

  @NonNull
  public final MaterialTextView topText;

  private ItemSettingsNotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull Chip bottomChip, @NonNull MaterialTextView bottomText,
      @NonNull Guideline endGuideline, @NonNull Guideline startGuideline,
      @NonNull ImageView startIcon, @NonNull MaterialTextView topText) {
    this.rootView = rootView;
    this.bottomChip = bottomChip;
    this.bottomText = bottomText;
    this.endGuideline = endGuideline;
    this.startGuideline = startGuideline;
    this.startIcon = startIcon;
    this.topText = topText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingsNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingsNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The flag is not passed to the inflater; attachment is done by hand below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_settings_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingsNotificationBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // Six lookups in field order: bottom_chip, bottom_text, end_guideline, start_guideline,
    // start_icon, top_text; the first null decides the reported ID.
    missingId: {
      id = R.id.bottom_chip;
      // Chip here is the com.meltelin.core_ui.view type. A view under this ID that is not
      // assignable to it fails with ClassCastException at this assignment rather than with the
      // missing-view message.
      Chip bottomChip = rootView.findViewById(id);
      if (bottomChip == null) {
        break missingId;
      }

      id = R.id.bottom_text;
      MaterialTextView bottomText = rootView.findViewById(id);
      if (bottomText == null) {
        break missingId;
      }

      id = R.id.end_guideline;
      Guideline endGuideline = rootView.findViewById(id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      Guideline startGuideline = rootView.findViewById(id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.start_icon;
      ImageView startIcon = rootView.findViewById(id);
      if (startIcon == null) {
        break missingId;
      }

      id = R.id.top_text;
      MaterialTextView topText = rootView.findViewById(id);
      if (topText == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if bind was given a view that is not a
      // ConstraintLayout.
      return new ItemSettingsNotificationBinding((ConstraintLayout) rootView, bottomChip,
          bottomText, endGuideline, startGuideline, startIcon, topText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
