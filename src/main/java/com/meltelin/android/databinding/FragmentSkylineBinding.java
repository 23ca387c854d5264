/*
 * Binds the main skyline layout, a CoordinatorLayout root, to thirteen typed fields: seven nested
 * bindings for included sub-layouts and six plain views, including a Lottie animation view and a
 * constraint Group. inflate creates the tree from R.layout.fragment_skyline and passes the root to
 * bind. bind resolves the thirteen children by ID in alphabetical field order. Each included
 * sub-layout is found as a plain View and passed to its own binding class, and the first missing
 * ID ends the process with a NullPointerException. The resulting object holds only view and
 * binding references.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.meltelin.android.R;
import com.meltelin.core_ui.databinding.BottomCard1Binding;
import com.meltelin.core_ui.databinding.BottomCard2Binding;

public final class FragmentSkylineBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LayoutTimelineOutOfRetentionBinding cameraRetentionOverlay;

  @NonNull
  public final OverlayCrosshairBinding crosshair;

  @NonNull
  public final BottomCardViewPagerBinding mainBottomCard;

  @NonNull
  public final FrameLayout menuContainer;

  @NonNull
  public final BottomCard1Binding secondaryBottomCard;

  @NonNull
  public final LayoutTimelineSensorContextCameraBinding sensorContextCamera;

  @NonNull
  public final BottomCard2Binding tertiaryBottomCard;

  /**
   * Kept as a bare View, so callers get only the base View API for it without a cast.
   */
  @NonNull
  public final View timelineOverlayBackground;

  /**
   * A ConstraintLayout Group applies visibility changes to the views it references; which views
   * those are is set in the layout, not here.
   */
  @NonNull
  public final Group timelineOverlayGroup;

  /**
   * Despite the ImageView part of its name, the field is typed as LottieAnimationView.
   */
  @NonNull
  public final LottieAnimationView timelineOverlayImageView;

  @NonNull
  public final TextView timelineOverlayTextView;

  @NonNull
  public final SkylineTimelinePlayerBinding timelinePlayer;

  @NonNull
  public final ConstraintLayout videoContainer;

  private FragmentSkylineBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LayoutTimelineOutOfRetentionBinding cameraRetentionOverlay,
      @NonNull OverlayCrosshairBinding crosshair,
      @NonNull BottomCardViewPagerBinding mainBottomCard,
      @NonNull FrameLayout menuContainer, @NonNull BottomCard1Binding secondaryBottomCard,
      @NonNull LayoutTimelineSensorContextCameraBinding sensorContextCamera,
      @NonNull BottomCard2Binding tertiaryBottomCard,
      @NonNull View timelineOverlayBackground, @NonNull Group timelineOverlayGroup,
      @NonNull LottieAnimationView timelineOverlayImageView,
      @NonNull TextView timelineOverlayTextView, @NonNull SkylineTimelinePlayerBinding timelinePlayer,
      @NonNull ConstraintLayout videoContainer) {
    this.rootView = rootView;
    this.cameraRetentionOverlay = cameraRetentionOverlay;
    this.crosshair = crosshair;
    this.mainBottomCard = mainBottomCard;
    this.menuContainer = menuContainer;
    this.secondaryBottomCard = secondaryBottomCard;
    this.sensorContextCamera = sensorContextCamera;
    this.tertiaryBottomCard = tertiaryBottomCard;
    this.timelineOverlayBackground = timelineOverlayBackground;
    this.timelineOverlayGroup = timelineOverlayGroup;
    this.timelineOverlayImageView = timelineOverlayImageView;
    this.timelineOverlayTextView = timelineOverlayTextView;
    this.timelinePlayer = timelinePlayer;
    this.videoContainer = videoContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSkylineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSkylineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root, which bind requires; parent
    // only contributes layout params. Attaching happens below only when asked and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_skyline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSkylineBinding bind(@NonNull View rootView) {
    // Looks up each required child view in order; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.camera_retention_overlay;
      // Included sub-layouts are fetched as plain View; the null check comes first so a missing
      // include is reported here by its outer ID.
      View cameraRetentionOverlay = rootView.findViewById(id);
      if (cameraRetentionOverlay == null) {
        break missingId;
      }
      // Built before any later lookup, so if this nested bind throws, that error replaces any
      // report about later missing IDs.
      LayoutTimelineOutOfRetentionBinding binding_cameraRetentionOverlay = LayoutTimelineOutOfRetentionBinding.bind(cameraRetentionOverlay);

      id = R.id.crosshair;
      View crosshair = rootView.findViewById(id);
      if (crosshair == null) {
        break missingId;
      }
      OverlayCrosshairBinding binding_crosshair = OverlayCrosshairBinding.bind(crosshair);

      // The ID name is the same as in the archive screen, but here the view is bound with
      // BottomCardViewPagerBinding instead of a search card binding.
      id = R.id.main_bottom_card;
      View mainBottomCard = rootView.findViewById(id);
      if (mainBottomCard == null) {
        break missingId;
      }
      BottomCardViewPagerBinding binding_mainBottomCard = BottomCardViewPagerBinding.bind(mainBottomCard);

      id = R.id.menu_container;
      FrameLayout menuContainer = rootView.findViewById(id);
      if (menuContainer == null) {
        break missingId;
      }

      id = R.id.secondary_bottom_card;
      View secondaryBottomCard = rootView.findViewById(id);
      if (secondaryBottomCard == null) {
        break missingId;
      }
      BottomCard1Binding binding_secondaryBottomCard = BottomCard1Binding.bind(secondaryBottomCard);

      id = R.id.sensor_context_camera;
      View sensorContextCamera = rootView.findViewById(id);
      if (sensorContextCamera == null) {
        break missingId;
      }
      LayoutTimelineSensorContextCameraBinding binding_sensorContextCamera = LayoutTimelineSensorContextCameraBinding.bind(sensorContextCamera);

      id = R.id.tertiary_bottom_card;
      View tertiaryBottomCard = rootView.findViewById(id);
      if (tertiaryBottomCard == null) {
        break missingId;
      }
      BottomCard2Binding binding_tertiaryBottomCard = BottomCard2Binding.bind(tertiaryBottomCard);

      id = R.id.timeline_overlay_background;
      View timelineOverlayBackground = rootView.findViewById(id);
      if (timelineOverlayBackground == null) {
        break missingId;
      }

      id = R.id.timeline_overlay_group;
      Group timelineOverlayGroup = rootView.findViewById(id);
      if (timelineOverlayGroup == null) {
        break missingId;
      }

      id = R.id.timeline_overlay_image_view;
      // findViewById is generic, so assigning its result inserts a cast to LottieAnimationView; a
      // different view type under this ID throws ClassCastException rather than returning null.
      LottieAnimationView timelineOverlayImageView = rootView.findViewById(id);
      if (timelineOverlayImageView == null) {
        break missingId;
      }

      id = R.id.timeline_overlay_text_view;
      TextView timelineOverlayTextView = rootView.findViewById(id);
      if (timelineOverlayTextView == null) {
        break missingId;
      }

      id = R.id.timeline_player;
      View timelinePlayer = rootView.findViewById(id);
      if (timelinePlayer == null) {
        break missingId;
      }
      SkylineTimelinePlayerBinding binding_timelinePlayer = SkylineTimelinePlayerBinding.bind(timelinePlayer);

      id = R.id.video_container;
      ConstraintLayout videoContainer = rootView.findViewById(id);
      if (videoContainer == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, with nested bindings in place of the
      // found Views; the cast needs the root to be a CoordinatorLayout.
      return new FragmentSkylineBinding((CoordinatorLayout) rootView, binding_cameraRetentionOverlay,
          binding_crosshair, binding_mainBottomCard, menuContainer, binding_secondaryBottomCard,
          binding_sensorContextCamera, binding_tertiaryBottomCard, timelineOverlayBackground,
          timelineOverlayGroup, timelineOverlayImageView, timelineOverlayTextView,
          binding_timelinePlayer, videoContainer);
    }
    // Example: with every view present except timeline_overlay_text_view, the break leaves id at
    // R.id.timeline_overlay_text_view, so the message names that resource and not timeline_player,
    // which is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
