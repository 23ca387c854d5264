/*
 * Wraps the inflated fragment_people_history layout in an object whose final fields point straight
 * at its views, so callers skip repeated lookups. Either inflate overload builds the view tree and
 * hands its root to bind. bind finds thirteen required views in a fixed order and stops at the
 * first missing one with a NullPointerException naming that id. The included empty-list layout is
 * exposed as its own nested binding rather than as a plain view. All fields are set once in the
 * private constructor, so a returned binding never holds a null view.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textview.MaterialTextView;
import com.meltelin.android.R;
import com.meltelin.core_ui.recycler.VRecyclerView;

public final class FragmentPeopleHistoryBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, typed as CoordinatorLayout because bind casts the
   * root to that type before building the binding.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView cameraIcon;

  @NonNull
  public final MaterialTextView cameraNameHeader;

  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final ConstraintLayout collapseContainer;

  /**
   * Holds the binding of the included empty-list layout, not the include's view itself; its inner
   * views are reached through that binding's own fields.
   */
  @NonNull
  public final LayoutEmptyListWithProgressBinding emptyLayout;

  @NonNull
  public final ProgressBar emptyProgress;

  @NonNull
  public final MaterialTextView emptyView;

  @NonNull
  public final HorizontalScrollView horizontalChipScrollView;

  @NonNull
  public final AppBarLayout peopleHistoryAppBar;

  @NonNull
  public final HorizontalScrollView peopleHistoryCardMenuContainer;

  @NonNull
  public final MaterialTextView peopleVisualSearchTitle;

  @NonNull
  public final VRecyclerView recyclerView;

  @NonNull
  public final MaterialTextView title;

  /**
   * Only bind calls this constructor, and only after every lookup has succeeded, which is what
   * keeps each field non-null.
   */
  private FragmentPeopleHistoryBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView cameraIcon, @NonNull MaterialTextView cameraNameHeader,
      @NonNull ChipGroup chipGroup, @NonNull ConstraintLayout collapseContainer,
      @NonNull LayoutEmptyListWithProgressBinding emptyLayout,
      @NonNull ProgressBar emptyProgress, @NonNull MaterialTextView emptyView,
      @NonNull HorizontalScrollView horizontalChipScrollView,
      @NonNull AppBarLayout peopleHistoryAppBar,
      @NonNull HorizontalScrollView peopleHistoryCardMenuContainer,
      @NonNull MaterialTextView peopleVisualSearchTitle, @NonNull VRecyclerView recyclerView,
      @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.cameraIcon = cameraIcon;
    this.cameraNameHeader = cameraNameHeader;
    this.chipGroup = chipGroup;
    this.collapseContainer = collapseContainer;
    this.emptyLayout = emptyLayout;
    this.emptyProgress = emptyProgress;
    this.emptyView = emptyView;
    this.horizontalChipScrollView = horizontalChipScrollView;
    this.peopleHistoryAppBar = peopleHistoryAppBar;
    this.peopleHistoryCardMenuContainer = peopleHistoryCardMenuContainer;
    this.peopleVisualSearchTitle = peopleVisualSearchTitle;
    this.recyclerView = recyclerView;
    this.title = title;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root is neither attached nor given layout params from
   * any container.
   */
  @NonNull
  public static FragmentPeopleHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPeopleHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so the returned view is the layout root itself,
    // which bind needs; passing parent still lets the inflater build layout params for the root
    // from it.
    View root = inflater.inflate(R.layout.fragment_people_history, parent, false);
    // Attaching is done here instead, so when attachToParent is true the parent must be non-null
    // because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view under rootView by id, in field order; findViewById checks rootView
   * itself and its descendants. If several views are missing, only the first in this order is
   * reported.
   */
  @NonNull
  public static FragmentPeopleHistoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The id is assigned before each lookup so that, after any break, it still names the view
      // whose lookup failed.
      id = R.id.camera_icon;
      ImageView cameraIcon = rootView.findViewById(id);
      if (cameraIcon == null) {
        break missingId;
      }

      id = R.id.camera_name_header;
      MaterialTextView cameraNameHeader = rootView.findViewById(id);
      if (cameraNameHeader == null) {
        break missingId;
      }

      // This id comes from the com.meltelin.common R class, not this module's. The lookup finds the
      // view only if it carries that same id value.
      id = com.meltelin.common.R.id.chip_group;
      ChipGroup chipGroup = rootView.findViewById(id);
      if (chipGroup == null) {
        break missingId;
      }

      id = R.id.collapse_container;
      ConstraintLayout collapseContainer = rootView.findViewById(id);
      if (collapseContainer == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      View emptyLayout = rootView.findViewById(id);
      if (emptyLayout == null) {
        break missingId;
      }
      // The nested binding is built at once from the view found for the include, before the
      // remaining lookups run.
      LayoutEmptyListWithProgressBinding binding_emptyLayout = LayoutEmptyListWithProgressBinding.bind(emptyLayout);

      id = R.id.empty_progress;
      ProgressBar emptyProgress = rootView.findViewById(id);
      if (emptyProgress == null) {
        break missingId;
      }

      id = R.id.empty_view;
      MaterialTextView emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.horizontal_chip_scroll_view;
      HorizontalScrollView horizontalChipScrollView = rootView.findViewById(id);
      if (horizontalChipScrollView == null) {
        break missingId;
      }

      id = R.id.people_history_app_bar;
      AppBarLayout peopleHistoryAppBar = rootView.findViewById(id);
      if (peopleHistoryAppBar == null) {
        break missingId;
      }

      id = R.id.people_history_card_menu_container;
      HorizontalScrollView peopleHistoryCardMenuContainer = rootView.findViewById(id);
      if (peopleHistoryCardMenuContainer == null) {
        break missingId;
      }

      id = R.id.people_visual_search_title;
      MaterialTextView peopleVisualSearchTitle = rootView.findViewById(id);
      if (peopleVisualSearchTitle == null) {
        break missingId;
      }

      id = com.meltelin.common.R.id.recycler_view;
      VRecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The title id comes from the com.hbb20 R class, so the layout's title view must carry that
      // same id value for this lookup to succeed.
      id = com.hbb20.R.id.title;
      MaterialTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout; any other root type makes this cast throw
      // ClassCastException even when every view was found.
      return new FragmentPeopleHistoryBinding((CoordinatorLayout) rootView, cameraIcon,
          cameraNameHeader, chipGroup, collapseContainer, binding_emptyLayout, emptyProgress,
          emptyView, horizontalChipScrollView, peopleHistoryAppBar, peopleHistoryCardMenuContainer,
          peopleVisualSearchTitle, recyclerView, title);
    }
    // getResourceName turns the int id into a package:type/entry string, so a missing camera name
    // header yields a message ending in id/camera_name_header.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
