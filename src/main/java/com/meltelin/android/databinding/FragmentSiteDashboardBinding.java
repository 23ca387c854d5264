/*
 * Binds the fragment_site_dashboard layout, whose root is a CoordinatorLayout, to six typed
 * children. These are an AppBarLayout, a collapsing ConstraintLayout, a back image with haptic
 * feedback, an AutoCompleteTextView for search, and the core_ui recycler and swipe-refresh views.
 * inflate builds the tree and passes its root to bind. bind resolves each child by id and fails on
 * the first missing one. Only a complete set reaches the private constructor, so getRoot and every
 * field are non-null once built.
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
import com.meltelin.core_ui.views.imageview.HapticFeedbackImageView;
import com.meltelin.core_ui.views.swiperefresh.SwipeRefreshLayout;

public final class FragmentSiteDashboardBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final HapticFeedbackImageView backArrow;

  @NonNull
  public final ConstraintLayout collapseContainer;

  @NonNull
  public final VRecyclerView recyclerView;

  @NonNull
  public final AutoCompleteTextView searchView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  private FragmentSiteDashboardBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull HapticFeedbackImageView backArrow,
      @NonNull ConstraintLayout collapseContainer, @NonNull VRecyclerView recyclerView,
      @NonNull AutoCompleteTextView searchView, @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.backArrow = backArrow;
    this.collapseContainer = collapseContainer;
    this.recyclerView = recyclerView;
    this.searchView = searchView;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the CoordinatorLayout, which narrows the View return type of ViewBinding.getRoot.
    return rootView;
  }

  @NonNull
  public static FragmentSiteDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSiteDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so that inflate hands back the inflated root. With attachToParent true,
    // parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.fragment_site_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSiteDashboardBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by resource name.
    int id;
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.back_arrow;
      // The element found must be a HapticFeedbackImageView or a subclass. A plain ImageView with
      // this id would fail with ClassCastException on assignment.
      HapticFeedbackImageView backArrow = rootView.findViewById(id);
      if (backArrow == null) {
        break missingId;
      }

      id = R.id.collapse_container;
      ConstraintLayout collapseContainer = rootView.findViewById(id);
      if (collapseContainer == null) {
        break missingId;
      }

      // This id is taken from com.meltelin.common.R, so the list in the layout must carry that same
      // id.
      id = com.meltelin.common.R.id.recycler_view;
      VRecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.search_view;
      AutoCompleteTextView searchView = rootView.findViewById(id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      // This is the core_ui SwipeRefreshLayout, not the AndroidX one, so the layout's
      // swipe_refresh element must be that class.
      SwipeRefreshLayout swipeRefresh = rootView.findViewById(id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed. The cast requires the layout root to be a
      // CoordinatorLayout.
      return new FragmentSiteDashboardBinding((CoordinatorLayout) rootView, appBar, backArrow,
          collapseContainer, recyclerView, searchView, swipeRefresh);
    }
    // id holds the id that failed, so a missing search_view is reported by its resource name, even
    // though the lookups before it succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
