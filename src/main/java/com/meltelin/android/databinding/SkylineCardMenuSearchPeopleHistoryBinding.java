/*
 * Maps a search-people-history card-menu layout, rooted at a ChipGroup, onto four required chip
 * fields. This set adds a camera filter chip to the filter, calendar and grid-toggle chips.
 * Inflation always ends in bind. bind checks the chips in declaration order and stops at the first
 * missing one, so a returned binding has all four.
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

public final class SkylineCardMenuSearchPeopleHistoryBinding implements ViewBinding {
  /**
   * This is the ChipGroup root that getRoot returns. bind casts it without checking, so the
   * layout's top element must be a ChipGroup.
   */
  @NonNull
  private final ChipGroup rootView;

  @NonNull
  public final Chip cardMenuFilter;

  @NonNull
  public final Chip cardMenuFilterCalendar;

  @NonNull
  public final Chip cardMenuFilterCamera;

  @NonNull
  public final Chip cardMenuGridToggle;

  private SkylineCardMenuSearchPeopleHistoryBinding(@NonNull ChipGroup rootView,
      @NonNull Chip cardMenuFilter, @NonNull Chip cardMenuFilterCalendar,
      @NonNull Chip cardMenuFilterCamera, @NonNull Chip cardMenuGridToggle) {
    this.rootView = rootView;
    this.cardMenuFilter = cardMenuFilter;
    this.cardMenuFilterCalendar = cardMenuFilterCalendar;
    this.cardMenuFilterCamera = cardMenuFilterCamera;
    this.cardMenuGridToggle = cardMenuGridToggle;
  }

  @Override
  @NonNull
  public ChipGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static SkylineCardMenuSearchPeopleHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, leaving placement of the root to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkylineCardMenuSearchPeopleHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself. attachToParent is honoured only by the addView call
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.skyline_card_menu_search_people_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkylineCardMenuSearchPeopleHistoryBinding bind(@NonNull View rootView) {
    int id;
    // The search order is filter, calendar, camera, then grid toggle, and id is updated before
    // each lookup. If only card_menu_filter_camera is absent, the first two lookups succeed, the
    // third breaks with id holding its value, and the grid toggle is never looked up.
    missingId: {
      id = R.id.card_menu_filter;
      Chip cardMenuFilter = rootView.findViewById(id);
      if (cardMenuFilter == null) {
        break missingId;
      }

      id = R.id.card_menu_filter_calendar;
      Chip cardMenuFilterCalendar = rootView.findViewById(id);
      if (cardMenuFilterCalendar == null) {
        break missingId;
      }

      id = R.id.card_menu_filter_camera;
      Chip cardMenuFilterCamera = rootView.findViewById(id);
      if (cardMenuFilterCamera == null) {
        break missingId;
      }

      id = R.id.card_menu_grid_toggle;
      Chip cardMenuGridToggle = rootView.findViewById(id);
      if (cardMenuGridToggle == null) {
        break missingId;
      }

      return new SkylineCardMenuSearchPeopleHistoryBinding((ChipGroup) rootView, cardMenuFilter,
          cardMenuFilterCalendar, cardMenuFilterCamera, cardMenuGridToggle);
    }
    // The message carries the resource name of the first absent view, so a layout mismatch shows
    // which id is to blame.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
