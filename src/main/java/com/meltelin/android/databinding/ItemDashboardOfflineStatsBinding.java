/*
 * Gives typed access to the eight child views of one offline-camera stats item: a camera image and
 * icon, an image card, camera and site names, a time text, a searchable frame and an
 * OfflineStatsView. inflate creates the tree from item_dashboard_offline_stats, and bind fills
 * every field by ID lookup on the root in declaration order. The object is built only after all
 * eight views are found. Because each field is final and checked before construction, a binding
 * instance either has every view or never exists.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.meltelin.android.R;
import com.meltelin.android.stats.view.OfflineStatsView;

public final class ItemDashboardOfflineStatsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cameraImage;

  @NonNull
  public final MaterialTextView cameraName;

  @NonNull
  public final FrameLayout cameraSearchableOffline;

  @NonNull
  public final ImageView offlineCameraIcon;

  @NonNull
  public final MaterialCardView offlineImageCard;

  @NonNull
  public final OfflineStatsView offlineStatsView;

  @NonNull
  public final MaterialTextView siteName;

  @NonNull
  public final MaterialTextView timeText;

  private ItemDashboardOfflineStatsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cameraImage, @NonNull MaterialTextView cameraName,
      @NonNull FrameLayout cameraSearchableOffline, @NonNull ImageView offlineCameraIcon,
      @NonNull MaterialCardView offlineImageCard, @NonNull OfflineStatsView offlineStatsView,
      @NonNull MaterialTextView siteName, @NonNull MaterialTextView timeText) {
    this.rootView = rootView;
    this.cameraImage = cameraImage;
    this.cameraName = cameraName;
    this.cameraSearchableOffline = cameraSearchableOffline;
    this.offlineCameraIcon = offlineCameraIcon;
    this.offlineImageCard = offlineImageCard;
    this.offlineStatsView = offlineStatsView;
    this.siteName = siteName;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDashboardOfflineStatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDashboardOfflineStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the root. When attachToParent is true, the root is added
    // afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.item_dashboard_offline_stats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDashboardOfflineStatsBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.camera_image;
      // findViewById checks the root and then its descendants in order and returns the first
      // match, so an ID repeated inside nested layouts resolves to the first one reached.
      ImageView cameraImage = rootView.findViewById(id);
      if (cameraImage == null) {
        break missingId;
      }

      id = R.id.camera_name;
      MaterialTextView cameraName = rootView.findViewById(id);
      if (cameraName == null) {
        break missingId;
      }

      id = R.id.camera_searchable_offline;
      FrameLayout cameraSearchableOffline = rootView.findViewById(id);
      if (cameraSearchableOffline == null) {
        break missingId;
      }

      id = R.id.offline_camera_icon;
      ImageView offlineCameraIcon = rootView.findViewById(id);
      if (offlineCameraIcon == null) {
        break missingId;
      }

      id = R.id.offline_image_card;
      MaterialCardView offlineImageCard = rootView.findViewById(id);
      if (offlineImageCard == null) {
        break missingId;
      }

      id = R.id.offline_stats_view;
      // The declared type is the app's OfflineStatsView. A view of another class under
      // offline_stats_view throws ClassCastException at this assignment, not the missing-view
      // exception.
      OfflineStatsView offlineStatsView = rootView.findViewById(id);
      if (offlineStatsView == null) {
        break missingId;
      }

      id = R.id.site_name;
      MaterialTextView siteName = rootView.findViewById(id);
      if (siteName == null) {
        break missingId;
      }

      id = R.id.time_text;
      MaterialTextView timeText = rootView.findViewById(id);
      if (timeText == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Several parameters share a type
      // (two ImageViews, three MaterialTextViews), so swapping two of them would still compile.
      return new ItemDashboardOfflineStatsBinding((ConstraintLayout) rootView, cameraImage,
          cameraName, cameraSearchableOffline, offlineCameraIcon, offlineImageCard,
          offlineStatsView, siteName, timeText);
    }
    // With the first seven views found and time_text missing, id is R.id.time_text and the message
    // names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
