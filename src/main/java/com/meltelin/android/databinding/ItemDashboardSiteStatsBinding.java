/*
 * Wraps the site stats item: a camera count text and icon, a MotionStatsView, a site name, and a
 * nested ViewStackedSiteImagePreviewHeightBinding for the stacked_site_preview subtree. bind looks
 * up the direct children on the root, then hands the preview view to that nested class's own bind,
 * so a single call builds both bindings. The root ConstraintLayout is kept twice: privately as
 * rootLayout for getRoot, and publicly as the rootView field.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.meltelin.android.R;
import com.meltelin.android.stats.view.MotionStatsView;

public final class ItemDashboardSiteStatsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final MaterialTextView cameraCount;

  @NonNull
  public final ImageView cameraIcon;

  @NonNull
  public final MotionStatsView motionStatsView;

  /**
   * Holds the same object as rootLayout, since both are set from the view passed to bind.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView siteName;

  @NonNull
  public final ViewStackedSiteImagePreviewHeightBinding stackedSitePreview;

  private ItemDashboardSiteStatsBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull MaterialTextView cameraCount, @NonNull ImageView cameraIcon,
      @NonNull MotionStatsView motionStatsView, @NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView siteName,
      @NonNull ViewStackedSiteImagePreviewHeightBinding stackedSitePreview) {
    this.rootLayout = rootLayout;
    this.cameraCount = cameraCount;
    this.cameraIcon = cameraIcon;
    this.motionStatsView = motionStatsView;
    this.rootView = rootView;
    this.siteName = siteName;
    this.stackedSitePreview = stackedSitePreview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemDashboardSiteStatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDashboardSiteStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching is done next and needs a non-null parent
    // when requested.
    View root = inflater.inflate(R.layout.item_dashboard_site_stats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDashboardSiteStatsBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.camera_count;
      MaterialTextView cameraCount = rootView.findViewById(id);
      if (cameraCount == null) {
        break missingId;
      }

      id = R.id.camera_icon;
      ImageView cameraIcon = rootView.findViewById(id);
      if (cameraIcon == null) {
        break missingId;
      }

      id = R.id.motion_stats_view;
      MotionStatsView motionStatsView = rootView.findViewById(id);
      if (motionStatsView == null) {
        break missingId;
      }

      // This cast comes after three lookups, so a root that is not a ConstraintLayout and is
      // missing camera_count reports the missing ID instead of throwing ClassCastException.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.site_name;
      MaterialTextView siteName = rootView.findViewById(id);
      if (siteName == null) {
        break missingId;
      }

      id = R.id.stacked_site_preview;
      // Fetched as a plain View, because only the nested binding below needs its children.
      View stackedSitePreview = rootView.findViewById(id);
      if (stackedSitePreview == null) {
        break missingId;
      }
      // This runs only after stacked_site_preview was found, so the nested bind always receives a
      // non-null view.
      ViewStackedSiteImagePreviewHeightBinding binding_stackedSitePreview = ViewStackedSiteImagePreviewHeightBinding.bind(stackedSitePreview);

      return new ItemDashboardSiteStatsBinding((ConstraintLayout) rootView, cameraCount, cameraIcon,
          motionStatsView, rootView_, siteName, binding_stackedSitePreview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
