/*
 * Binds the item_single_title_switch layout, a ConstraintLayout row with a switch, an icon, a
 * title and two Guidelines. inflate creates the tree and bind checks every required ID, throwing
 * with the name of the first one it cannot find. The title ID comes from a different R class than
 * the rest.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.meltelin.android.R;

public final class ItemSingleTitleSwitchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * SwitchCompat from AppCompat; its lookup is typed to that class.
   */
  @NonNull
  public final SwitchCompat alertSwitch;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final MaterialTextView title;

  private ItemSingleTitleSwitchBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchCompat alertSwitch, @NonNull Guideline endGuideline, @NonNull ImageView icon,
      @NonNull Guideline startGuideline, @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.alertSwitch = alertSwitch;
    this.endGuideline = endGuideline;
    this.icon = icon;
    this.startGuideline = startGuideline;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSingleTitleSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSingleTitleSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching to it is the separate step below and fails
    // with NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.item_single_title_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSingleTitleSwitchBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // Checked in the order alert_switch, end_guideline, icon, start_guideline, title, so a layout
    // missing both icon and title reports icon.
    missingId: {
      id = R.id.alert_switch;
      SwitchCompat alertSwitch = rootView.findViewById(id);
      if (alertSwitch == null) {
        break missingId;
      }

      id = R.id.end_guideline;
      Guideline endGuideline = rootView.findViewById(id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      Guideline startGuideline = rootView.findViewById(id);
      if (startGuideline == null) {
        break missingId;
      }

      // Resolved through com.hbb20.R rather than the app's R; the layout's title view must use
      // this same ID or the lookup returns null.
      id = com.hbb20.R.id.title;
      MaterialTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Only reached with all five children found; the cast requires a ConstraintLayout root.
      return new ItemSingleTitleSwitchBinding((ConstraintLayout) rootView, alertSwitch, endGuideline,
          icon, startGuideline, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
