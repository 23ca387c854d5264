/*
 * Binds the generic camera settings row to typed fields: a start icon, top and bottom texts, and
 * two guidelines. inflate inflates the item_camera_settings layout and hands the root to bind.
 * bind looks up bottom_text, end_guideline, start_guideline, start_icon and top_text in that order
 * and throws for the first one missing. The fields are final and fixed at bind time.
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

public final class ItemCameraSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView bottomText;

  /**
   * Guidelines draw nothing; they anchor the row's start and end edges inside the ConstraintLayout
   * and can be moved through setGuidelineBegin or setGuidelineEnd.
   */
  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final ImageView startIcon;

  @NonNull
  public final MaterialTextView topText;

  /**
   * Private; bind passes the five views in this parameter order. Swapping the two MaterialTextView
   * or the two Guideline arguments would compile but misassign them.
   */
  private ItemCameraSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView bottomText, @NonNull Guideline endGuideline,
      @NonNull Guideline startGuideline, @NonNull ImageView startIcon,
      @NonNull MaterialTextView topText) {
    this.rootView = rootView;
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
  public static ItemCameraSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCameraSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides LayoutParams here. The explicit addView attaches the root, so the
    // returned binding's root is the inflated row.
    View root = inflater.inflate(R.layout.item_camera_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCameraSettingsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which names it in the error.
    int id;
    // Checks run alphabetically by field, so a layout missing start_icon and top_text reports
    // start_icon.
    missingId: {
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

      // The cast requires the row's root to be a ConstraintLayout and runs only after all five
      // lookups succeed.
      return new ItemCameraSettingsBinding((ConstraintLayout) rootView, bottomText, endGuideline,
          startGuideline, startIcon, topText);
    }
    // The message carries the full resource name of the first missing id, not its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
