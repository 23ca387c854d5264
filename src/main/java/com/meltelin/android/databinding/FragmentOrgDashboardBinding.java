/*
 * Inflates the fragment_org_dashboard layout, or wraps a view tree that is already inflated, and
 * exposes five of its children as typed final fields: the app bar, the collapsing container, the
 * autocomplete search field, the VRecyclerView and the SwipeRefreshLayout. Both inflate overloads
 * end in bind. bind resolves every child by id and builds the instance through the private
 * constructor, so a binding only exists once all five views have been found. getRoot returns the
 * CoordinatorLayout that bind received, and the binding keeps no other state.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.meltelin.android.R;
import com.meltelin.core_ui.recycler.VRecyclerView;
import com.meltelin.core_ui.views.swiperefresh.SwipeRefreshLayout;

public final class FragmentOrgDashboardBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ConstraintLayout collapseContainer;

  @NonNull
  public final AutoCompleteTextView orgStatsSearchView;

  @NonNull
  public final VRecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  private FragmentOrgDashboardBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull ConstraintLayout collapseContainer,
      @NonNull AutoCompleteTextView orgStatsSearchView, @NonNull VRecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.collapseContainer = collapseContainer;
    this.orgStatsSearchView = orgStatsSearchView;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrgDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrgDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent with attach set to false, so parent only supplies layout params.
    // The view is attached below only on request, so attachToParent true with a null parent fails
    // at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_org_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrgDashboardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores the id before looking it up, so breaking out of this labeled block leaves
    // id naming the first view not found. For example, if both appBar and swipeRefresh are absent,
    // the message names appBar.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.collapse_container;
      ConstraintLayout collapseContainer = rootView.findViewById(id);
      if (collapseContainer == null) {
        break missingId;
      }

      id = R.id.org_stats_search_view;
      AutoCompleteTextView orgStatsSearchView = rootView.findViewById(id);
      if (orgStatsSearchView == null) {
        break missingId;
      }

      // Resolved through the com.meltelin.common R class rather than this module's.
      id = com.meltelin.common.R.id.recycler_view;
      VRecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = rootView.findViewById(id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // The cast assumes the layout root is a CoordinatorLayout. Any other root throws
      // ClassCastException here, after all lookups have succeeded.
      return new FragmentOrgDashboardBinding((CoordinatorLayout) rootView, appBar,
          collapseContainer, orgStatsSearchView, recyclerView, swipeRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
