/*
 * Binds the archive list screen, a CoordinatorLayout root that holds an app bar, a horizontally
 * scrolling chip menu, a header, a swipe-to-refresh container, a recycler view and an included
 * empty-state layout. inflate builds the layout and hands its root to bind. bind looks up each
 * view by id in a fixed order, so the first one missing is reported in a NullPointerException. The
 * empty-state include is held as a nested binding.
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
import com.google.android.material.textview.MaterialTextView;
import com.meltelin.android.R;
import com.meltelin.core_ui.recycler.VRecyclerView;
import com.meltelin.core_ui.views.swiperefresh.SwipeRefreshLayout;

public final class FragmentArchiveListBinding implements ViewBinding {
  /**
   * Root returned by getRoot; it is the layout's top view, not found by any id.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final HorizontalScrollView archiveChipMenuHorizontalScrollView;

  @NonNull
  public final MaterialTextView archiveHeader;

  /**
   * Nested binding made by passing the include's root to that class's bind; the empty and progress
   * views inside it are reached through this object.
   */
  @NonNull
  public final LayoutEmptyListWithProgressBinding emptyLayout;

  @NonNull
  public final VRecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  private FragmentArchiveListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout,
      @NonNull HorizontalScrollView archiveChipMenuHorizontalScrollView,
      @NonNull MaterialTextView archiveHeader, @NonNull LayoutEmptyListWithProgressBinding emptyLayout,
      @NonNull VRecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.archiveChipMenuHorizontalScrollView = archiveChipMenuHorizontalScrollView;
    this.archiveHeader = archiveHeader;
    this.emptyLayout = emptyLayout;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentArchiveListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentArchiveListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind always gets the layout root; addView follows only
    // when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.fragment_archive_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentArchiveListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This id comes from another library's R class, so the layout must use that same id for the
      // app bar.
      id = io.intercom.android.R.id.app_bar_layout;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.archive_chip_menu_horizontal_scroll_view;
      HorizontalScrollView archiveChipMenuHorizontalScrollView = rootView.findViewById(id);
      if (archiveChipMenuHorizontalScrollView == null) {
        break missingId;
      }

      id = R.id.archive_header;
      MaterialTextView archiveHeader = rootView.findViewById(id);
      if (archiveHeader == null) {
        break missingId;
      }

      // Only the include's root is checked here; the lookups inside it belong to the nested
      // class's bind.
      id = R.id.empty_layout;
      View emptyLayout = rootView.findViewById(id);
      if (emptyLayout == null) {
        break missingId;
      }
      LayoutEmptyListWithProgressBinding binding_emptyLayout = LayoutEmptyListWithProgressBinding.bind(emptyLayout);

      // Resolved through the common module's R class rather than this package's, so the layout
      // must declare the id from there.
      id = com.meltelin.common.R.id.recycler_view;
      VRecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = rootView.findViewById(id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // All lookups have passed; the root is then cast to CoordinatorLayout, and a layout with
      // another root type fails here with a ClassCastException.
      return new FragmentArchiveListBinding((CoordinatorLayout) rootView, appBarLayout,
          archiveChipMenuHorizontalScrollView, archiveHeader, binding_emptyLayout, recyclerView,
          swipeRefresh);
    }
    // Example: if the header is found but empty_layout is not, id still equals R.id.empty_layout,
    // and its full resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
