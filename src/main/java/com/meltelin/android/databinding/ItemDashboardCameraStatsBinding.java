/*
 * Binds the dashboard camera stats item to typed fields. It is a ConstraintLayout with a camera
 * image, name, time text, an offline overlay and icon, a Group, and two stats views from
 * com.meltelin.android.stats.view. The inflate overloads build the tree from
 * R.layout.item_dashboard_camera_stats and pass it to bind. Bind looks up nine children by id in
 * order and throws naming the first one that is missing. The root is held twice: once privately
 * for getRoot and once in a public field.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.meltelin.android.R;
import com.meltelin.android.stats.view.MotionStatsView;
import com.meltelin.android.stats.view.OfflineStatsView;

public final class ItemDashboardCameraStatsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ImageView cameraImage;

  @NonNull
  public final MaterialTextView cameraName;

  @NonNull
  public final FrameLayout cameraOfflineOverlay;

  @NonNull
  public final MaterialCardView cameraViewContainer;

  @NonNull
  public final MotionStatsView motionStatsView;

  @NonNull
  public final ImageView offlineCameraIcon;

  @NonNull
  public final OfflineStatsView offlineStatsView;

  @NonNull
  public final Group offlineViewGroup;

  /**
   * Not a looked-up child: bind assigns the cast root here too, so this is the same object as
   * rootView_ and as what getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView timeText;

  /**
   * Takes the root as the first argument and again as the tenth. In bind the first comes from
   * casting rootView and the tenth from the local rootView_; both are the same instance, so
   * swapping them changes nothing at run time.
   */
  private ItemDashboardCameraStatsBinding(@NonNull ConstraintLayout rootView_,
      @NonNull ImageView cameraImage, @NonNull MaterialTextView cameraName,
      @NonNull FrameLayout cameraOfflineOverlay, @NonNull MaterialCardView cameraViewContainer,
      @NonNull MotionStatsView motionStatsView, @NonNull ImageView offlineCameraIcon,
      @NonNull OfflineStatsView offlineStatsView, @NonNull Group offlineViewGroup,
      @NonNull ConstraintLayout rootView, @NonNull MaterialTextView timeText) {
    this.rootView_ = rootView_;
    this.cameraImage = cameraImage;
    this.cameraName = cameraName;
    this.cameraOfflineOverlay = cameraOfflineOverlay;
    this.cameraViewContainer = cameraViewContainer;
    this.motionStatsView = motionStatsView;
    this.offlineCameraIcon = offlineCameraIcon;
    this.offlineStatsView = offlineStatsView;
    this.offlineViewGroup = offlineViewGroup;
    this.rootView = rootView;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ItemDashboardCameraStatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDashboardCameraStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout params. A true attachToParent
    // then adds the view, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_dashboard_camera_stats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDashboardCameraStatsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in the order the constructor takes its arguments. If two ids are missing, say
    // offline_camera_icon and time_text, only offline_camera_icon is reported, because the first
    // break ends the search.
    missingId: {
      id = R.id.cameraImage;
      ImageView cameraImage = rootView.findViewById(id);
      if (cameraImage == null) {
        break missingId;
      }

      id = R.id.cameraName;
      MaterialTextView cameraName = rootView.findViewById(id);
      if (cameraName == null) {
        break missingId;
      }

      id = R.id.camera_offline_overlay;
      FrameLayout cameraOfflineOverlay = rootView.findViewById(id);
      if (cameraOfflineOverlay == null) {
        break missingId;
      }

      id = R.id.camera_view_container;
      MaterialCardView cameraViewContainer = rootView.findViewById(id);
      if (cameraViewContainer == null) {
        break missingId;
      }

      id = R.id.motion_stats_view;
      MotionStatsView motionStatsView = rootView.findViewById(id);
      if (motionStatsView == null) {
        break missingId;
      }

      id = R.id.offline_camera_icon;
      ImageView offlineCameraIcon = rootView.findViewById(id);
      if (offlineCameraIcon == null) {
        break missingId;
      }

      id = R.id.offline_stats_view;
      OfflineStatsView offlineStatsView = rootView.findViewById(id);
      if (offlineStatsView == null) {
        break missingId;
      }

      id = R.id.offline_view_group;
      Group offlineViewGroup = rootView.findViewById(id);
      if (offlineViewGroup == null) {
        break missingId;
      }

      // Inside bind the names are swapped relative to the fields: the local rootView_ is the cast
      // root, and it ends up in the public rootView field.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.time_text;
      MaterialTextView timeText = rootView.findViewById(id);
      if (timeText == null) {
        break missingId;
      }

      return new ItemDashboardCameraStatsBinding((ConstraintLayout) rootView, cameraImage,
          cameraName, cameraOfflineOverlay, cameraViewContainer, motionStatsView, offlineCameraIcon,
          offlineStatsView, offlineViewGroup, rootView_, timeText);
    }
    // id still holds the last id tried, which is the one whose lookup came back null, and its
    // resource name is put into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
