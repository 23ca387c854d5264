/*
 * Binds the item_add_device_license layout: a ConstraintLayout root holding three
 * MaterialTextViews, one ImageView and two Guidelines. Both inflate overloads delegate to bind,
 * which resolves all six ids in declaration order and never builds a partial binding. A missing id
 * becomes a NullPointerException naming that id's resource name, so a broken layout fails as soon
 * as it is bound.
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

public final class ItemAddDeviceLicenseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView count;

  @NonNull
  public final MaterialTextView expiry;

  @NonNull
  public final MaterialTextView label;

  @NonNull
  public final ImageView licenseIcon;

  /**
   * The guidelines are required just like the visible views; bind throws if either guideline id is
   * absent.
   */
  @NonNull
  public final Guideline textEndGuideline;

  @NonNull
  public final Guideline textStartGuideline;

  private ItemAddDeviceLicenseBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView count, @NonNull MaterialTextView expiry,
      @NonNull MaterialTextView label, @NonNull ImageView licenseIcon,
      @NonNull Guideline textEndGuideline, @NonNull Guideline textStartGuideline) {
    this.rootView = rootView;
    this.count = count;
    this.expiry = expiry;
    this.label = label;
    this.licenseIcon = licenseIcon;
    this.textEndGuideline = textEndGuideline;
    this.textStartGuideline = textStartGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddDeviceLicenseBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddDeviceLicenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false even when attachToParent is true; the add is done just below so bind always
    // gets the inflated root.
    View root = inflater.inflate(R.layout.item_add_device_license, parent, false);
    if (attachToParent) {
      // A true flag requires a non-null parent here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddDeviceLicenseBinding bind(@NonNull View rootView) {
    // Report the id of the first required view that is missing.
    int id;
    // Lookups run count, expiry, label, license_icon, text_end_guideline, text_start_guideline; if
    // only text_start_guideline is absent, five lookups pass and the sixth breaks out with id at
    // R.id.text_start_guideline.
    missingId: {
      id = R.id.count;
      MaterialTextView count = (MaterialTextView) rootView.findViewById(id);
      if (count == null) {
        break missingId;
      }

      id = R.id.expiry;
      MaterialTextView expiry = (MaterialTextView) rootView.findViewById(id);
      if (expiry == null) {
        break missingId;
      }

      id = R.id.label;
      MaterialTextView label = (MaterialTextView) rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }

      id = R.id.license_icon;
      ImageView licenseIcon = (ImageView) rootView.findViewById(id);
      if (licenseIcon == null) {
        break missingId;
      }

      id = R.id.text_end_guideline;
      // The cast throws ClassCastException if some other view class carries this id.
      Guideline textEndGuideline = (Guideline) rootView.findViewById(id);
      if (textEndGuideline == null) {
        break missingId;
      }

      id = R.id.text_start_guideline;
      Guideline textStartGuideline = (Guideline) rootView.findViewById(id);
      if (textStartGuideline == null) {
        break missingId;
      }

      // All six views were found; the root must be a ConstraintLayout or this cast throws.
      return new ItemAddDeviceLicenseBinding((ConstraintLayout) rootView, count, expiry, label,
          licenseIcon, textEndGuideline, textStartGuideline);
    }
    // id holds the failed lookup's id, named via its resource entry so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
