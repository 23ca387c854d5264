/*
 * Binds the notifications screen, whose root is a CoordinatorLayout. It exposes the app bar, the
 * event filter chips and their horizontal scroll containers, a swipe-refresh wrapper, a recycler
 * view and an included empty-state layout. Creation runs inflate, then bind, then the private
 * constructor. bind checks each required view in turn and stops with an exception at the first
 * missing one. The included layout is stored as its own binding rather than a raw view, so callers
 * reach its children through emptyLayout.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textview.MaterialTextView;
import com.meltelin.android.R;
import com.meltelin.core_ui.recycler.VRecyclerView;
import com.meltelin.core_ui.views.swiperefresh.SwipeRefreshLayout;

public final class FragmentNotificationsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Holds a nested binding, not a view; bind builds it with that class's bind from the view found
   * under the emptyLayout ID.
   */
  @NonNull
  public final LayoutEmptyListWithProgressBinding emptyLayout;

  @NonNull
  public final ChipGroup eventsFilterChipGroup;

  @NonNull
  public final MaterialTextView eventsHeader;

  @NonNull
  public final HorizontalScrollView eventsMenuChipContainer;

  @NonNull
  public final SwipeRefreshLayout eventsSwipeRefresh;

  @NonNull
  public final HorizontalScrollView horizontalChipScrollView;

  @NonNull
  public final VRecyclerView notificationsRecyclerView;

  private FragmentNotificationsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull LayoutEmptyListWithProgressBinding emptyLayout,
      @NonNull ChipGroup eventsFilterChipGroup, @NonNull MaterialTextView eventsHeader,
      @NonNull HorizontalScrollView eventsMenuChipContainer,
      @NonNull SwipeRefreshLayout eventsSwipeRefresh,
      @NonNull HorizontalScrollView horizontalChipScrollView,
      @NonNull VRecyclerView notificationsRecyclerView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.emptyLayout = emptyLayout;
    this.eventsFilterChipGroup = eventsFilterChipGroup;
    this.eventsHeader = eventsHeader;
    this.eventsMenuChipContainer = eventsMenuChipContainer;
    this.eventsSwipeRefresh = eventsSwipeRefresh;
    this.horizontalChipScrollView = horizontalChipScrollView;
    this.notificationsRecyclerView = notificationsRecyclerView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only provides layout params here. Attachment follows via addView,
    // which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationsBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves this labeled block for the error path below, with id set to the lookup
    // that failed. The exception therefore names the first absent view in this order.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.emptyLayout;
      View emptyLayout = rootView.findViewById(id);
      if (emptyLayout == null) {
        break missingId;
      }
      // The found view goes to the nested class's bind right away, and only that binding is kept
      // for the constructor. The lookups after this run only if that call returns.
      LayoutEmptyListWithProgressBinding binding_emptyLayout = LayoutEmptyListWithProgressBinding.bind(emptyLayout);

      id = R.id.events_filter_chip_group;
      ChipGroup eventsFilterChipGroup = rootView.findViewById(id);
      if (eventsFilterChipGroup == null) {
        break missingId;
      }

      id = R.id.events_header;
      MaterialTextView eventsHeader = rootView.findViewById(id);
      if (eventsHeader == null) {
        break missingId;
      }

      id = R.id.events_menu_chip_container;
      HorizontalScrollView eventsMenuChipContainer = rootView.findViewById(id);
      if (eventsMenuChipContainer == null) {
        break missingId;
      }

      id = R.id.events_swipe_refresh;
      SwipeRefreshLayout eventsSwipeRefresh = rootView.findViewById(id);
      if (eventsSwipeRefresh == null) {
        break missingId;
      }

      id = R.id.horizontal_chip_scroll_view;
      HorizontalScrollView horizontalChipScrollView = rootView.findViewById(id);
      if (horizontalChipScrollView == null) {
        break missingId;
      }

      id = R.id.notifications_recycler_view;
      VRecyclerView notificationsRecyclerView = rootView.findViewById(id);
      if (notificationsRecyclerView == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the bound root is not a CoordinatorLayout.
      return new FragmentNotificationsBinding((CoordinatorLayout) rootView, appBar,
          binding_emptyLayout, eventsFilterChipGroup, eventsHeader, eventsMenuChipContainer,
          eventsSwipeRefresh, horizontalChipScrollView, notificationsRecyclerView);
    }
    // getResourceName gives the readable name of the missing ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
