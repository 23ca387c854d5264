/*
 * Binds the fragment_vehicle layout, rooted in a CoordinatorLayout, to its app bar and header
 * views, chip row, swipe-refresh list, and empty-state views. inflate builds the tree and passes
 * its root to bind. bind resolves each ID in sequence, including the nested empty-list binding,
 * and throws on the first view it cannot find. The constructor stores the results as final fields,
 * so a returned binding has no null views.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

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
import com.meltelin.core_ui.views.swiperefresh.SwipeRefreshLayout;

public final class FragmentVehicleBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView cameraIcon;

  @NonNull
  public final MaterialTextView cameraNameHeader;

  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final ConstraintLayout collapseContainer;

  /**
   * Holds a nested binding built from the view with ID empty_layout, not the view itself.
   */
  @NonNull
  public final LayoutEmptyListWithProgressBinding emptyLayout;

  @NonNull
  public final ProgressBar emptyProgress;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final SwipeRefreshLayout eventsSwipeRefresh;

  @NonNull
  public final HorizontalScrollView horizontalChipScrollView;

  @NonNull
  public final VRecyclerView recyclerView;

  @NonNull
  public final MaterialTextView vehicleHistory;

  @NonNull
  public final HorizontalScrollView vehicleHistoryCardMenuContainer;

  @NonNull
  public final MaterialTextView vehicleVisualSearchTitle;

  /**
   * Only bind calls this constructor. The two HorizontalScrollView parameters and the three
   * MaterialTextView parameters share types, so reordering the arguments would compile but assign
   * the wrong views.
   */
  private FragmentVehicleBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ImageView cameraIcon, @NonNull MaterialTextView cameraNameHeader,
      @NonNull ChipGroup chipGroup, @NonNull ConstraintLayout collapseContainer,
      @NonNull LayoutEmptyListWithProgressBinding emptyLayout, @NonNull ProgressBar emptyProgress,
      @NonNull TextView emptyView, @NonNull SwipeRefreshLayout eventsSwipeRefresh,
      @NonNull HorizontalScrollView horizontalChipScrollView, @NonNull VRecyclerView recyclerView,
      @NonNull MaterialTextView vehicleHistory,
      @NonNull HorizontalScrollView vehicleHistoryCardMenuContainer,
      @NonNull MaterialTextView vehicleVisualSearchTitle) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.cameraIcon = cameraIcon;
    this.cameraNameHeader = cameraNameHeader;
    this.chipGroup = chipGroup;
    this.collapseContainer = collapseContainer;
    this.emptyLayout = emptyLayout;
    this.emptyProgress = emptyProgress;
    this.emptyView = emptyView;
    this.eventsSwipeRefresh = eventsSwipeRefresh;
    this.horizontalChipScrollView = horizontalChipScrollView;
    this.recyclerView = recyclerView;
    this.vehicleHistory = vehicleHistory;
    this.vehicleHistoryCardMenuContainer = vehicleHistoryCardMenuContainer;
    this.vehicleVisualSearchTitle = vehicleVisualSearchTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVehicleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout params. Passing true would make
    // inflate return the parent, which bind would then try to cast to CoordinatorLayout.
    View root = inflater.inflate(R.layout.fragment_vehicle, parent, false);
    // A true attachToParent with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVehicleBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      // Lookup order decides what gets reported. For example, if both camera_icon and
      // vehicle_history are missing, only camera_icon is named, because the block exits at the
      // first null.
      id = R.id.app_bar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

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

      // chip_group and recycler_view come from com.meltelin.common.R, while the rest are this
      // module's IDs. A layout that gives either view a different ID fails here at run time.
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
      // The nested bind runs its own checks on the empty_layout subtree. Whatever it throws leaves
      // this method directly, before empty_progress is looked up.
      LayoutEmptyListWithProgressBinding binding_emptyLayout = LayoutEmptyListWithProgressBinding.bind(emptyLayout);

      id = R.id.empty_progress;
      ProgressBar emptyProgress = rootView.findViewById(id);
      if (emptyProgress == null) {
        break missingId;
      }

      id = R.id.empty_view;
      TextView emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.events_swipe_refresh;
      SwipeRefreshLayout eventsSwipeRefresh = rootView.findViewById(id);
      if (eventsSwipeRefresh == null) {
        break missingId;
      }

      // Unlike the other IDs here, this resource name is camelCase, so a missing view is reported
      // as id/horizontalChipScrollView exactly as written.
      id = R.id.horizontalChipScrollView;
      HorizontalScrollView horizontalChipScrollView = rootView.findViewById(id);
      if (horizontalChipScrollView == null) {
        break missingId;
      }

      // The troubleshooting layout binds its list through this same shared ID.
      id = com.meltelin.common.R.id.recycler_view;
      VRecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.vehicle_history;
      MaterialTextView vehicleHistory = rootView.findViewById(id);
      if (vehicleHistory == null) {
        break missingId;
      }

      id = R.id.vehicle_history_card_menu_container;
      HorizontalScrollView vehicleHistoryCardMenuContainer = rootView.findViewById(id);
      if (vehicleHistoryCardMenuContainer == null) {
        break missingId;
      }

      id = R.id.vehicle_visual_search_title;
      MaterialTextView vehicleVisualSearchTitle = rootView.findViewById(id);
      if (vehicleVisualSearchTitle == null) {
        break missingId;
      }

      // The CoordinatorLayout cast is the last check. A root of another type passes every lookup
      // and then fails here with a ClassCastException.
      return new FragmentVehicleBinding((CoordinatorLayout) rootView, appBar, cameraIcon,
          cameraNameHeader, chipGroup, collapseContainer, binding_emptyLayout, emptyProgress,
          emptyView, eventsSwipeRefresh, horizontalChipScrollView, recyclerView, vehicleHistory,
          vehicleHistoryCardMenuContainer, vehicleVisualSearchTitle);
    }
    // id holds the ID that failed. getResourceName gives the package:id/name form, so a missing
    // app_bar produces a message ending in id/app_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
