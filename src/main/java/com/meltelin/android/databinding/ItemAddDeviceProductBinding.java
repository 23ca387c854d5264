/*
 * Binds the item_add_device_product layout: a ConstraintLayout root with two ImageViews, three
 * MaterialTextViews, a plain View, a Barrier and a Guideline. The two inflate overloads delegate
 * to bind, which resolves all eight ids in declaration order and either returns a fully populated
 * binding or throws naming the first missing id. Fields are final and non-null once built, so
 * callers can use any of them without null checks.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.meltelin.android.R;

public final class ItemAddDeviceProductBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView activatedText;

  /**
   * Declared as a plain View, so bind stores the lookup result uncast and accepts any view class
   * under delete_background.
   */
  @NonNull
  public final View deleteBackground;

  @NonNull
  public final ImageView deleteButton;

  @NonNull
  public final ImageView deviceImage;

  @NonNull
  public final MaterialTextView deviceName;

  @NonNull
  public final MaterialTextView deviceSerialNumber;

  /**
   * A Barrier is a ConstraintLayout helper; it is still required, and bind throws if icon_barrier
   * is absent.
   */
  @NonNull
  public final Barrier iconBarrier;

  @NonNull
  public final Guideline textStartGuideline;

  private ItemAddDeviceProductBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView activatedText, @NonNull View deleteBackground,
      @NonNull ImageView deleteButton, @NonNull ImageView deviceImage,
      @NonNull MaterialTextView deviceName, @NonNull MaterialTextView deviceSerialNumber,
      @NonNull Barrier iconBarrier, @NonNull Guideline textStartGuideline) {
    this.rootView = rootView;
    this.activatedText = activatedText;
    this.deleteBackground = deleteBackground;
    this.deleteButton = deleteButton;
    this.deviceImage = deviceImage;
    this.deviceName = deviceName;
    this.deviceSerialNumber = deviceSerialNumber;
    this.iconBarrier = iconBarrier;
    this.textStartGuideline = textStartGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddDeviceProductBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to derive layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddDeviceProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives parent-derived layout params while the add stays
    // under the flag below.
    View root = inflater.inflate(R.layout.item_add_device_product, parent, false);
    // Only here is the parent used directly, so true with a null parent throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddDeviceProductBinding bind(@NonNull View rootView) {
    // Report the id of the first required view that is missing.
    int id;
    // Eight lookups run in field order; with delete_button and device_name both missing, the block
    // breaks at delete_button after activated_text and delete_background pass, and only
    // delete_button is reported.
    missingId: {
      id = R.id.activated_text;
      MaterialTextView activatedText = (MaterialTextView) rootView.findViewById(id);
      if (activatedText == null) {
        break missingId;
      }

      id = R.id.delete_background;
      // No cast here, unlike the others, so any view type passes as long as the id exists.
      View deleteBackground = rootView.findViewById(id);
      if (deleteBackground == null) {
        break missingId;
      }

      id = R.id.delete_button;
      ImageView deleteButton = (ImageView) rootView.findViewById(id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.device_image;
      ImageView deviceImage = (ImageView) rootView.findViewById(id);
      if (deviceImage == null) {
        break missingId;
      }

      id = R.id.device_name;
      MaterialTextView deviceName = (MaterialTextView) rootView.findViewById(id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.device_serial_number;
      MaterialTextView deviceSerialNumber = (MaterialTextView) rootView.findViewById(id);
      if (deviceSerialNumber == null) {
        break missingId;
      }

      id = R.id.icon_barrier;
      // The cast throws ClassCastException if this id resolves to something other than a Barrier.
      Barrier iconBarrier = (Barrier) rootView.findViewById(id);
      if (iconBarrier == null) {
        break missingId;
      }

      id = R.id.text_start_guideline;
      Guideline textStartGuideline = (Guideline) rootView.findViewById(id);
      if (textStartGuideline == null) {
        break missingId;
      }

      // All eight views were found; the root must be a ConstraintLayout or this cast throws.
      return new ItemAddDeviceProductBinding((ConstraintLayout) rootView, activatedText,
          deleteBackground, deleteButton, deviceImage, deviceName, deviceSerialNumber, iconBarrier,
          textStartGuideline);
    }
    // Reached only through a break, so id holds exactly the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
