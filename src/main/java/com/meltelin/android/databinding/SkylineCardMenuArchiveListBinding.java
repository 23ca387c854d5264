/*
 * Binds the skyline_card_menu_archive_list layout: a ChipGroup root with four Chip children for
 * calendar, filter, search and sort. The inflate overloads create the view, attach it only when
 * asked, and always delegate to bind. bind finds the chips by id in declaration order and either
 * returns a binding with all of them or throws with the first missing id.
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

public final class SkylineCardMenuArchiveListBinding implements ViewBinding {
  /**
   * Private, and returned only through getRoot, which is typed as ChipGroup.
   */
  @NonNull
  private final ChipGroup rootView;

  @NonNull
  public final Chip actionCalendar;

  @NonNull
  public final Chip actionFilter;

  @NonNull
  public final Chip actionSearch;

  @NonNull
  public final Chip actionSort;

  private SkylineCardMenuArchiveListBinding(@NonNull ChipGroup rootView,
      @NonNull Chip actionCalendar, @NonNull Chip actionFilter, @NonNull Chip actionSearch,
      @NonNull Chip actionSort) {
    this.rootView = rootView;
    this.actionCalendar = actionCalendar;
    this.actionFilter = actionFilter;
    this.actionSearch = actionSearch;
    this.actionSort = actionSort;
  }

  @Override
  @NonNull
  public ChipGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static SkylineCardMenuArchiveListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkylineCardMenuArchiveListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here, because attachToRoot is false. This keeps the
    // returned view equal to the layout root that bind expects to cast.
    View root = inflater.inflate(R.layout.skyline_card_menu_archive_list, parent, false);
    // A true attachToParent with a null parent fails on the addView call, so callers that attach
    // must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkylineCardMenuArchiveListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // The lookups stop at the first null. If action_filter and action_sort are both absent, only
    // action_filter is reported, since action_search and action_sort are never reached.
    missingId: {
      id = R.id.action_calendar;
      Chip actionCalendar = rootView.findViewById(id);
      if (actionCalendar == null) {
        break missingId;
      }

      id = R.id.action_filter;
      Chip actionFilter = rootView.findViewById(id);
      if (actionFilter == null) {
        break missingId;
      }

      id = R.id.action_search;
      Chip actionSearch = rootView.findViewById(id);
      if (actionSearch == null) {
        break missingId;
      }

      id = R.id.action_sort;
      Chip actionSort = rootView.findViewById(id);
      if (actionSort == null) {
        break missingId;
      }

      // The root must itself be a ChipGroup. findViewById searches the root and all of its
      // descendants, so the chips need not be direct children for the lookups to succeed.
      return new SkylineCardMenuArchiveListBinding((ChipGroup) rootView, actionCalendar,
          actionFilter, actionSearch, actionSort);
    }
    // id still holds the value assigned just before the break that ended the block, which is why
    // it is declared outside it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
