/*
 * Wraps a motion-search card-menu layout rooted at a ChipGroup and exposes its two chips as final
 * fields. inflate creates the views and delegates to bind. bind resolves both chips by id and
 * throws with the resource name of whichever is absent.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.ChipGroup;
import com.meltelin.android.R;
import com.meltelin.core_ui.view.Chip;

public final class SkylineCardMenuMotionSearchBinding implements ViewBinding {
  @NonNull
  private final ChipGroup rootView;

  @NonNull
  public final Chip cardMenuCalendar;

  @NonNull
  public final Chip cardMenuMotionGrid;

  private SkylineCardMenuMotionSearchBinding(@NonNull ChipGroup rootView,
      @NonNull Chip cardMenuCalendar, @NonNull Chip cardMenuMotionGrid) {
    this.rootView = rootView;
    this.cardMenuCalendar = cardMenuCalendar;
    this.cardMenuMotionGrid = cardMenuMotionGrid;
  }

  @Override
  @NonNull
  public ChipGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static SkylineCardMenuMotionSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // This shortcut inflates with no parent and no attaching, which leaves the root detached for
    // the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkylineCardMenuMotionSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.skyline_card_menu_motion_search, parent, false);
    // The root is added only after inflation, and only on request. A null parent works here as
    // long as attachToParent is false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkylineCardMenuMotionSearchBinding bind(@NonNull View rootView) {
    int id;
    // The calendar chip is checked first. If it is absent, the break skips the motion-grid lookup,
    // so only one missing id is ever reported.
    missingId: {
      id = R.id.card_menu_calendar;
      Chip cardMenuCalendar = rootView.findViewById(id);
      if (cardMenuCalendar == null) {
        break missingId;
      }

      id = R.id.card_menu_motion_grid;
      Chip cardMenuMotionGrid = rootView.findViewById(id);
      if (cardMenuMotionGrid == null) {
        break missingId;
      }

      return new SkylineCardMenuMotionSearchBinding((ChipGroup) rootView, cardMenuCalendar,
          cardMenuMotionGrid);
    }
    // getResourceName turns the numeric id into its readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
