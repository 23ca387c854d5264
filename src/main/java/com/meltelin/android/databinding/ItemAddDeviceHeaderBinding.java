/*
 * Gives typed access to the item_add_device_header layout: a ConstraintLayout root with two
 * ImageViews and two MaterialTextViews. Creation goes through inflate or bind, and bind verifies
 * all four child ids before building the binding, so a returned instance never carries a null
 * field.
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

public final class ItemAddDeviceHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final MaterialTextView deviceCount;

  @NonNull
  public final ImageView deviceIcon;

  @NonNull
  public final MaterialTextView siteName;

  private ItemAddDeviceHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrow,
      @NonNull MaterialTextView deviceCount, @NonNull ImageView deviceIcon,
      @NonNull MaterialTextView siteName) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.deviceCount = deviceCount;
    this.deviceIcon = deviceIcon;
    this.siteName = siteName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddDeviceHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attach set to false, so the returned root is detached and
    // has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddDeviceHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding afterwards keeps the root in hand for bind whichever
    // way the flag is set.
    View root = inflater.inflate(R.layout.item_add_device_header, parent, false);
    // Needs a non-null parent whenever the flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddDeviceHeaderBinding bind(@NonNull View rootView) {
    // Report the id of the first required view that is missing.
    int id;
    // The order arrow, device_count, device_icon, site_name decides which id is reported; with
    // device_icon and site_name both missing, the message names device_icon.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = (ImageView) rootView.findViewById(id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.device_count;
      MaterialTextView deviceCount = (MaterialTextView) rootView.findViewById(id);
      if (deviceCount == null) {
        break missingId;
      }

      id = R.id.device_icon;
      ImageView deviceIcon = (ImageView) rootView.findViewById(id);
      if (deviceIcon == null) {
        break missingId;
      }

      id = R.id.site_name;
      MaterialTextView siteName = (MaterialTextView) rootView.findViewById(id);
      if (siteName == null) {
        break missingId;
      }

      // Succeeds only if the root is a ConstraintLayout; another root type throws
      // ClassCastException.
      return new ItemAddDeviceHeaderBinding((ConstraintLayout) rootView, arrow, deviceCount,
          deviceIcon, siteName);
    }
    // The id left by the last assignment is the one that failed, turned into its resource name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
