/*
 * Binds the reboot-confirmation item layout to typed fields, so callers reach its two text views,
 * two buttons, icon and guidelines without doing their own lookups. Either inflate overload builds
 * the view tree from R.layout.item_camera_settings_reboot and hands it to bind. Bind finds each
 * child by id and creates the instance, and it can also be called directly on a tree inflated
 * elsewhere. All fields are final and set once in the private constructor, so a binding keeps
 * pointing at the tree it was built from.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.meltelin.android.R;

public final class ItemCameraSettingsRebootBinding implements ViewBinding {
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final MaterialTextView areYouSure;

  @NonNull
  public final MaterialTextView reboot;

  @NonNull
  public final MaterialButton rebootCancelButton;

  @NonNull
  public final MaterialButton rebootConfirmButton;

  @NonNull
  public final Guideline rebootEndGuideline;

  @NonNull
  public final ImageView rebootIcon;

  @NonNull
  public final MotionLayout rebootLayout;

  @NonNull
  public final Guideline rebootStartGuideline;

  private ItemCameraSettingsRebootBinding(@NonNull MotionLayout rootView,
      @NonNull MaterialTextView areYouSure, @NonNull MaterialTextView reboot,
      @NonNull MaterialButton rebootCancelButton, @NonNull MaterialButton rebootConfirmButton,
      @NonNull Guideline rebootEndGuideline, @NonNull ImageView rebootIcon,
      @NonNull MotionLayout rebootLayout, @NonNull Guideline rebootStartGuideline) {
    this.rootView = rootView;
    this.areYouSure = areYouSure;
    this.reboot = reboot;
    this.rebootCancelButton = rebootCancelButton;
    this.rebootConfirmButton = rebootConfirmButton;
    this.rebootEndGuideline = rebootEndGuideline;
    this.rebootIcon = rebootIcon;
    this.rebootLayout = rebootLayout;
    this.rebootStartGuideline = rebootStartGuideline;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCameraSettingsRebootBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCameraSettingsRebootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; passing parent still lets it build layout params
    // for the root from that container. Attaching, when asked for, happens afterwards through
    // addView, so attachToParent true needs a non-null parent or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_camera_settings_reboot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCameraSettingsRebootBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this block while id still holds the id being searched, so
    // only the first missing view in lookup order is reported; reaching the return means every
    // lookup succeeded.
    missingId: {
      id = R.id.are_you_sure;
      MaterialTextView areYouSure = rootView.findViewById(id);
      if (areYouSure == null) {
        break missingId;
      }

      id = R.id.reboot;
      MaterialTextView reboot = rootView.findViewById(id);
      if (reboot == null) {
        break missingId;
      }

      id = R.id.reboot_cancel_button;
      MaterialButton rebootCancelButton = rootView.findViewById(id);
      if (rebootCancelButton == null) {
        break missingId;
      }

      id = R.id.reboot_confirm_button;
      MaterialButton rebootConfirmButton = rootView.findViewById(id);
      if (rebootConfirmButton == null) {
        break missingId;
      }

      id = R.id.reboot_end_guideline;
      Guideline rebootEndGuideline = rootView.findViewById(id);
      if (rebootEndGuideline == null) {
        break missingId;
      }

      id = R.id.reboot_icon;
      ImageView rebootIcon = rootView.findViewById(id);
      if (rebootIcon == null) {
        break missingId;
      }

      // The root itself serves as rebootLayout, so no id lookup is done for it. A root that is not
      // a MotionLayout fails here with ClassCastException rather than with the missing-view
      // message.
      MotionLayout rebootLayout = (MotionLayout) rootView;

      id = R.id.reboot_start_guideline;
      Guideline rebootStartGuideline = rootView.findViewById(id);
      if (rebootStartGuideline == null) {
        break missingId;
      }

      return new ItemCameraSettingsRebootBinding((MotionLayout) rootView, areYouSure, reboot,
          rebootCancelButton, rebootConfirmButton, rebootEndGuideline, rebootIcon, rebootLayout,
          rebootStartGuideline);
    }
    // Turns the numeric id into its resource name in package:type/entry form, such as one ending
    // in id/reboot_icon, so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
