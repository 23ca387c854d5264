/*
 * Provides typed handles to the filter, calendar and grid-toggle chips of a people-history card
 * menu whose root is a ChipGroup. inflate produces the view tree and forwards it to bind. bind
 * either returns a complete binding or throws, so a returned binding never holds a null chip.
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

public final class SkylineCardMenuPeopleHistoryBinding implements ViewBinding {
  /**
   * Stays private and final, and is exposed only through getRoot.
   */
  @NonNull
  private final ChipGroup rootView;

  @NonNull
  public final Chip cardMenuFilter;

  @NonNull
  public final Chip cardMenuFilterCalendar;

  @NonNull
  public final Chip cardMenuGridToggle;

  private SkylineCardMenuPeopleHistoryBinding(@NonNull ChipGroup rootView,
      @NonNull Chip cardMenuFilter, @NonNull Chip cardMenuFilterCalendar,
      @NonNull Chip cardMenuGridToggle) {
    this.rootView = rootView;
    this.cardMenuFilter = cardMenuFilter;
    this.cardMenuFilterCalendar = cardMenuFilterCalendar;
    this.cardMenuGridToggle = cardMenuGridToggle;
  }

  @Override
  @NonNull
  public ChipGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static SkylineCardMenuPeopleHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument form with a null parent and false, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkylineCardMenuPeopleHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes layout parameters. The root is attached to it below only
    // on request.
    View root = inflater.inflate(R.layout.skyline_card_menu_people_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkylineCardMenuPeopleHistoryBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as an early exit. Any null lookup breaks out with id naming that
    // chip, and the code after the block turns it into an exception. For example, a layout lacking
    // card_menu_grid_toggle passes the first two checks and fails on the third.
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

      id = R.id.card_menu_grid_toggle;
      Chip cardMenuGridToggle = rootView.findViewById(id);
      if (cardMenuGridToggle == null) {
        break missingId;
      }

      return new SkylineCardMenuPeopleHistoryBinding((ChipGroup) rootView, cardMenuFilter,
          cardMenuFilterCalendar, cardMenuGridToggle);
    }
    // getResourceName resolves the failing id against the root's resources, so the message shows
    // the resource name rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
