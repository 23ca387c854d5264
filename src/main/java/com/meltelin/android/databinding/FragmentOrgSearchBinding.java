/*
 * Binds the fragment_org_search layout. inflate creates the view tree, and bind finds the app bar,
 * collapsing container, icon, result recycler, back arrow, refresh layout and autocomplete field
 * by id and stores them in final fields. Any absent view makes bind throw instead of returning a
 * partial binding. The root CoordinatorLayout is exposed twice, through getRoot and through
 * orgSearchContainer, because both hold the same object.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;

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

public final class FragmentOrgSearchBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ConstraintLayout collapseContainer;

  @NonNull
  public final ImageView dummySearchViewIcon;

  @NonNull
  public final VRecyclerView masterSearchRecycler;

  @NonNull
  public final HapticFeedbackImageView orgSearchBackArrow;

  /**
   * Holds the same instance as rootView, because bind assigns the root itself rather than looking
   * up a child. A change made through one is seen through the other.
   */
  @NonNull
  public final CoordinatorLayout orgSearchContainer;

  @NonNull
  public final SwipeRefreshLayout orgSearchRefresh;

  @NonNull
  public final AutoCompleteTextView orgSearchView;

  private FragmentOrgSearchBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull ConstraintLayout collapseContainer,
      @NonNull ImageView dummySearchViewIcon, @NonNull VRecyclerView masterSearchRecycler,
      @NonNull HapticFeedbackImageView orgSearchBackArrow,
      @NonNull CoordinatorLayout orgSearchContainer,
      @NonNull SwipeRefreshLayout orgSearchRefresh,
      @NonNull AutoCompleteTextView orgSearchView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.collapseContainer = collapseContainer;
    this.dummySearchViewIcon = dummySearchViewIcon;
    this.masterSearchRecycler = masterSearchRecycler;
    this.orgSearchBackArrow = orgSearchBackArrow;
    this.orgSearchContainer = orgSearchContainer;
    this.orgSearchRefresh = orgSearchRefresh;
    this.orgSearchView = orgSearchView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrgSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrgSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attach set to false even when the caller asked to attach, so
    // parent only supplies layout params. The addView below then attaches it, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_org_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrgSearchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is overwritten before every findViewById. When a lookup returns null, the break carries
    // that id to the error path, which turns it into a resource name of the form package:id/entry
    // for the exception message.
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

      id = R.id.dummy_search_view_icon;
      ImageView dummySearchViewIcon = rootView.findViewById(id);
      if (dummySearchViewIcon == null) {
        break missingId;
      }

      id = R.id.master_search_recycler;
      VRecyclerView masterSearchRecycler = rootView.findViewById(id);
      if (masterSearchRecycler == null) {
        break missingId;
      }

      id = R.id.org_search_back_arrow;
      HapticFeedbackImageView orgSearchBackArrow = rootView.findViewById(id);
      if (orgSearchBackArrow == null) {
        break missingId;
      }

      // There is no lookup or null check here because the container is the root view. id keeps its
      // previous value, so this field can never be the one reported, and a root that is not a
      // CoordinatorLayout fails with ClassCastException at this cast.
      CoordinatorLayout orgSearchContainer = (CoordinatorLayout) rootView;

      id = R.id.org_search_refresh;
      SwipeRefreshLayout orgSearchRefresh = rootView.findViewById(id);
      if (orgSearchRefresh == null) {
        break missingId;
      }

      id = R.id.org_search_view;
      AutoCompleteTextView orgSearchView = rootView.findViewById(id);
      if (orgSearchView == null) {
        break missingId;
      }

      return new FragmentOrgSearchBinding((CoordinatorLayout) rootView, appBar, collapseContainer,
          dummySearchViewIcon, masterSearchRecycler, orgSearchBackArrow, orgSearchContainer,
          orgSearchRefresh, orgSearchView);
    }
    // This is reached only through a break. getResourceName resolves the id assigned last, which
    // is the first view in lookup order that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
