/*
 * Binds the sites screen layout to typed fields: a RelativeLayout root holding a VRecyclerView,
 * two LinearLayout panels and a SwipeRefreshLayout. inflate builds the view tree from
 * R.layout.fragment_sites and passes its root to bind. bind finds each child by ID, throws if one
 * is absent, and otherwise returns a binding that holds the views for the caller to use.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltelin.android.R;
import com.meltelin.core_ui.recycler.VRecyclerView;
import com.meltelin.core_ui.views.swiperefresh.SwipeRefreshLayout;

public final class FragmentSitesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final VRecyclerView camerasRecyclerview;

  @NonNull
  public final LinearLayout loadingCamerasLayout;

  @NonNull
  public final LinearLayout noCamerasLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  private FragmentSitesBinding(@NonNull RelativeLayout rootView,
      @NonNull VRecyclerView camerasRecyclerview, @NonNull LinearLayout loadingCamerasLayout,
      @NonNull LinearLayout noCamerasLayout, @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.camerasRecyclerview = camerasRecyclerview;
    this.loadingCamerasLayout = loadingCamerasLayout;
    this.noCamerasLayout = noCamerasLayout;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSitesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSitesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching means the returned View is the layout root, which bind needs;
    // attachToParent true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.fragment_sites, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSitesBinding bind(@NonNull View rootView) {
    // Looks up each required child view in order; the first missing one is reported by its ID.
    int id;
    // The labeled block lets every failed lookup leave with a single break, skipping the
    // constructor call, while id keeps the ID that failed.
    missingId: {
      id = R.id.cameras_recyclerview;
      VRecyclerView camerasRecyclerview = rootView.findViewById(id);
      if (camerasRecyclerview == null) {
        break missingId;
      }

      id = R.id.loading_cameras_layout;
      LinearLayout loadingCamerasLayout = rootView.findViewById(id);
      if (loadingCamerasLayout == null) {
        break missingId;
      }

      id = R.id.no_cameras_layout;
      LinearLayout noCamerasLayout = rootView.findViewById(id);
      if (noCamerasLayout == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = rootView.findViewById(id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // Found views are passed in lookup order; the root must be a RelativeLayout or the cast
      // throws ClassCastException.
      return new FragmentSitesBinding((RelativeLayout) rootView, camerasRecyclerview,
          loadingCamerasLayout, noCamerasLayout, swipeRefresh);
    }
    // getResourceName turns the int ID into a readable name, for example one ending in
    // id/swipe_refresh when that view is the first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
