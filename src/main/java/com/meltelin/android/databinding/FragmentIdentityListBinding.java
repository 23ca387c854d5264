/*
 * Binds R.layout.fragment_identity_list, whose root is a CoordinatorLayout, to fields for eleven
 * child views. They are an AppBarLayout, two ConstraintLayouts, a progress bar, a text view, a
 * back image, a chip group, a VRecyclerView, a SwipeRefreshLayout, a search text view and a
 * FrameLayout. inflate builds the tree and passes its root to bind. bind resolves every id beneath
 * it in a fixed order and either hands the found views to the private constructor or throws a
 * NullPointerException naming the first missing id. getRoot returns that CoordinatorLayout.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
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
import com.meltelin.core_ui.views.imageview.HapticFeedbackImageView;
import com.meltelin.core_ui.views.swiperefresh.SwipeRefreshLayout;

/**
 * Every public field is non-null for a constructed instance, because the only construction path
 * goes through bind's checks.
 */
public final class FragmentIdentityListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ConstraintLayout collapseContainer;

  @NonNull
  public final ProgressBar emptyProgress;

  @NonNull
  public final MaterialTextView emptyView;

  @NonNull
  public final HapticFeedbackImageView identityListBackArrow;

  @NonNull
  public final ChipGroup identityListChipGroup;

  @NonNull
  public final ConstraintLayout identityListContainer;

  @NonNull
  public final VRecyclerView identityListRecycler;

  /**
   * SwipeRefreshLayout here is the core_ui views class imported above, not the androidx class with
   * the same simple name. Switching the import changes what bind requires under
   * identity_list_refresh.
   */
  @NonNull
  public final SwipeRefreshLayout identityListRefresh;

  @NonNull
  public final AutoCompleteTextView identityListSearchView;

  @NonNull
  public final FrameLayout identityWorkaroundFramelayout;

  private FragmentIdentityListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull ConstraintLayout collapseContainer,
      @NonNull ProgressBar emptyProgress, @NonNull MaterialTextView emptyView,
      @NonNull HapticFeedbackImageView identityListBackArrow,
      @NonNull ChipGroup identityListChipGroup, @NonNull ConstraintLayout identityListContainer,
      @NonNull VRecyclerView identityListRecycler,
      @NonNull SwipeRefreshLayout identityListRefresh,
      @NonNull AutoCompleteTextView identityListSearchView,
      @NonNull FrameLayout identityWorkaroundFramelayout) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.collapseContainer = collapseContainer;
    this.emptyProgress = emptyProgress;
    this.emptyView = emptyView;
    this.identityListBackArrow = identityListBackArrow;
    this.identityListChipGroup = identityListChipGroup;
    this.identityListContainer = identityListContainer;
    this.identityListRecycler = identityListRecycler;
    this.identityListRefresh = identityListRefresh;
    this.identityListSearchView = identityListSearchView;
    this.identityWorkaroundFramelayout = identityWorkaroundFramelayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIdentityListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIdentityListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only. attachToRoot is false so the inflater returns the
    // CoordinatorLayout root that bind casts, not parent.
    View root = inflater.inflate(R.layout.fragment_identity_list, parent, false);
    if (attachToParent) {
      // A non-null parent is required when attachToParent is true, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIdentityListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    // Lookups follow field declaration order, starting at appBar and ending at
    // identity_workaround_framelayout. The first missing id stops the search, so with emptyView
    // and identity_list_recycler both missing, only emptyView is named.
    missingId: {
      // The first four ids are written in camelCase and the rest in snake_case, while every field
      // name is camelCase, so a field's id cannot always be found by converting its name.
      id = R.id.appBar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.collapseContainer;
      ConstraintLayout collapseContainer = rootView.findViewById(id);
      if (collapseContainer == null) {
        break missingId;
      }

      id = R.id.emptyProgress;
      ProgressBar emptyProgress = rootView.findViewById(id);
      if (emptyProgress == null) {
        break missingId;
      }

      id = R.id.emptyView;
      MaterialTextView emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.identity_list_back_arrow;
      HapticFeedbackImageView identityListBackArrow = rootView.findViewById(id);
      if (identityListBackArrow == null) {
        break missingId;
      }

      id = R.id.identity_list_chip_group;
      ChipGroup identityListChipGroup = rootView.findViewById(id);
      if (identityListChipGroup == null) {
        break missingId;
      }

      id = R.id.identity_list_container;
      ConstraintLayout identityListContainer = rootView.findViewById(id);
      if (identityListContainer == null) {
        break missingId;
      }

      id = R.id.identity_list_recycler;
      VRecyclerView identityListRecycler = rootView.findViewById(id);
      if (identityListRecycler == null) {
        break missingId;
      }

      id = R.id.identity_list_refresh;
      SwipeRefreshLayout identityListRefresh = rootView.findViewById(id);
      if (identityListRefresh == null) {
        break missingId;
      }

      id = R.id.identity_list_search_view;
      AutoCompleteTextView identityListSearchView = rootView.findViewById(id);
      if (identityListSearchView == null) {
        break missingId;
      }

      id = R.id.identity_workaround_framelayout;
      FrameLayout identityWorkaroundFramelayout = rootView.findViewById(id);
      if (identityWorkaroundFramelayout == null) {
        break missingId;
      }

      // The cast requires the root given to bind to be a CoordinatorLayout; any other root type
      // throws ClassCastException after all eleven children are found.
      return new FragmentIdentityListBinding((CoordinatorLayout) rootView, appBar,
          collapseContainer, emptyProgress, emptyView, identityListBackArrow,
          identityListChipGroup, identityListContainer, identityListRecycler,
          identityListRefresh, identityListSearchView, identityWorkaroundFramelayout);
    }
    // getResourceName maps the int id back to its package:type/entry name, so a missing search
    // view is reported with a name ending id/identity_list_search_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
