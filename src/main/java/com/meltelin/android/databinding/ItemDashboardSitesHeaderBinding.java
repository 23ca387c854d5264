/*
 * Binds the sites header: an icon, a text view, a ChipGroup, and two Chip views for sort order and
 * time interval, all under one ConstraintLayout. inflate creates item_dashboard_sites_header and
 * passes the root to bind, which resolves each child in order and throws at the first one missing.
 * The ID sources are mixed: chip_group comes from com.meltelin.common.R and text from com.hbb20.R,
 * while the rest use the app's R.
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

import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textview.MaterialTextView;
import com.meltelin.android.R;
import com.meltelin.core_ui.view.Chip;

public final class ItemDashboardSitesHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final Chip sortOrder;

  @NonNull
  public final MaterialTextView text;

  @NonNull
  public final Chip timeInterval;

  private ItemDashboardSitesHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ChipGroup chipGroup, @NonNull ImageView icon, @NonNull Chip sortOrder,
      @NonNull MaterialTextView text, @NonNull Chip timeInterval) {
    this.rootView = rootView;
    this.chipGroup = chipGroup;
    this.icon = icon;
    this.sortOrder = sortOrder;
    this.text = text;
    this.timeInterval = timeInterval;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDashboardSitesHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDashboardSitesHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_dashboard_sites_header, parent, false);
    // parent must be non-null here. The inflater above used it only to build layout params.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDashboardSitesHeaderBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      // This ID comes from the com.meltelin.common R class, not the app's own.
      id = com.meltelin.common.R.id.chip_group;
      ChipGroup chipGroup = rootView.findViewById(id);
      if (chipGroup == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.sort_order;
      // This is com.meltelin.core_ui.view.Chip. A different class under this ID throws
      // ClassCastException.
      Chip sortOrder = rootView.findViewById(id);
      if (sortOrder == null) {
        break missingId;
      }

      // This is the same com.hbb20.R text ID used by ItemDashboardHeaderBinding, so both layouts
      // must give their text view that value.
      id = com.hbb20.R.id.text;
      MaterialTextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      id = R.id.time_interval;
      // time_interval must also be the core_ui Chip type, matching sortOrder.
      Chip timeInterval = rootView.findViewById(id);
      if (timeInterval == null) {
        break missingId;
      }

      return new ItemDashboardSitesHeaderBinding((ConstraintLayout) rootView, chipGroup, icon,
          sortOrder, text, timeInterval);
    }
    // If chip_group and icon resolve but sort_order does not, id is R.id.sort_order and that name
    // ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
