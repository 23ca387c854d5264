/*
 * Gives typed references to the views of the fragment_timeline_player layout: the player view, the
 * two timeline recyclers and overlay, offline and loading views, and the guidelines and groups
 * that position them. inflate builds the view tree and passes its root to bind. bind looks up
 * every required ID in a fixed order and either builds the binding or throws an exception naming
 * the first ID it could not find. The private constructor only stores what bind resolved, so every
 * public field on a returned binding is set once and is non-null. The root must be a
 * ConstraintLayout, because bind casts it before construction.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.meltelin.android.R;
import com.meltelin.android.timeline.BlinkingView;
import com.meltelin.android.timeline.CameraPlayerFullScreenView;
import com.meltelin.android.timeline.TimelineOverlay;
import com.meltelin.core_ui.overlay.StripeOverlay;

/**
 * The binding keeps strong references to all of these views, so holding on to it after its view
 * tree is discarded also keeps those views in memory.
 */
public final class FragmentTimelinePlayerBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is the same object as
   * timelineFullscreenContainer, because bind passes the root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline archiveTimelineGuidelinePortrait;

  /**
   * Holds a nested binding built from the view with ID audio_button_container rather than the view
   * itself. The views inside that included layout are reached through this object, not through
   * fields of this class.
   */
  @NonNull
  public final LayoutAudioButtonBinding audioButtonContainer;

  @NonNull
  public final ImageView cameraOfflineImage;

  @NonNull
  public final MaterialTextView cameraOfflineText;

  @NonNull
  public final CameraPlayerFullScreenView cameraPlayerView;

  @NonNull
  public final BlinkingView centerLine;

  @NonNull
  public final MaterialTextView dateText;

  @NonNull
  public final ImageButton fullscreenCloseButton;

  @NonNull
  public final Guideline fullscreenCloseButtonGuideline;

  @NonNull
  public final Guideline fullscreenTopGuideline;

  @NonNull
  public final MaterialButton liveButton;

  @NonNull
  public final LottieAnimationView loadingAnimation;

  @NonNull
  public final MaterialCardView loadingAnimationContainer;

  @NonNull
  public final StripeOverlay offlineBackground;

  /**
   * Group and Guideline are ConstraintLayout helper objects. A Group's visibility is applied to
   * the views it references, so toggling offlineViewGroup or playableGroup shows or hides several
   * views at once.
   */
  @NonNull
  public final Group offlineViewGroup;

  @NonNull
  public final Guideline overGuideBottom;

  @NonNull
  public final Group playableGroup;

  @NonNull
  public final MaterialCardView timeViewContainer;

  @NonNull
  public final RecyclerView timelineDayRecycler;

  /**
   * This is not looked up by ID. It is the layout root, so it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout timelineFullscreenContainer;

  @NonNull
  public final Guideline timelineLandscapeGuideline;

  @NonNull
  public final TimelineOverlay timelineOverlay;

  @NonNull
  public final Guideline timelineOverlayGuideBottom;

  @NonNull
  public final Guideline timelineOverlayGuideTop;

  @NonNull
  public final RecyclerView timelineRecycler;

  @NonNull
  public final View timelineTouchInterceptor;

  @NonNull
  public final MaterialTextView timestamp;

  @NonNull
  public final FrameLayout timestampHolder;

  /**
   * Only bind calls this constructor, and it passes arguments in the same order as the parameters.
   * Several parameters share a type, such as the six Guidelines and the two Groups. Swapping two
   * of them would still compile but would silently point the fields at the wrong views.
   */
  private FragmentTimelinePlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline archiveTimelineGuidelinePortrait,
      @NonNull LayoutAudioButtonBinding audioButtonContainer,
      @NonNull ImageView cameraOfflineImage, @NonNull MaterialTextView cameraOfflineText,
      @NonNull CameraPlayerFullScreenView cameraPlayerView, @NonNull BlinkingView centerLine,
      @NonNull MaterialTextView dateText, @NonNull ImageButton fullscreenCloseButton,
      @NonNull Guideline fullscreenCloseButtonGuideline,
      @NonNull Guideline fullscreenTopGuideline, @NonNull MaterialButton liveButton,
      @NonNull LottieAnimationView loadingAnimation,
      @NonNull MaterialCardView loadingAnimationContainer,
      @NonNull StripeOverlay offlineBackground, @NonNull Group offlineViewGroup,
      @NonNull Guideline overGuideBottom, @NonNull Group playableGroup,
      @NonNull MaterialCardView timeViewContainer, @NonNull RecyclerView timelineDayRecycler,
      @NonNull ConstraintLayout timelineFullscreenContainer,
      @NonNull Guideline timelineLandscapeGuideline, @NonNull TimelineOverlay timelineOverlay,
      @NonNull Guideline timelineOverlayGuideBottom, @NonNull Guideline timelineOverlayGuideTop,
      @NonNull RecyclerView timelineRecycler, @NonNull View timelineTouchInterceptor,
      @NonNull MaterialTextView timestamp, @NonNull FrameLayout timestampHolder) {
    this.rootView = rootView;
    this.archiveTimelineGuidelinePortrait = archiveTimelineGuidelinePortrait;
    this.audioButtonContainer = audioButtonContainer;
    this.cameraOfflineImage = cameraOfflineImage;
    this.cameraOfflineText = cameraOfflineText;
    this.cameraPlayerView = cameraPlayerView;
    this.centerLine = centerLine;
    this.dateText = dateText;
    this.fullscreenCloseButton = fullscreenCloseButton;
    this.fullscreenCloseButtonGuideline = fullscreenCloseButtonGuideline;
    this.fullscreenTopGuideline = fullscreenTopGuideline;
    this.liveButton = liveButton;
    this.loadingAnimation = loadingAnimation;
    this.loadingAnimationContainer = loadingAnimationContainer;
    this.offlineBackground = offlineBackground;
    this.offlineViewGroup = offlineViewGroup;
    this.overGuideBottom = overGuideBottom;
    this.playableGroup = playableGroup;
    this.timeViewContainer = timeViewContainer;
    this.timelineDayRecycler = timelineDayRecycler;
    this.timelineFullscreenContainer = timelineFullscreenContainer;
    this.timelineLandscapeGuideline = timelineLandscapeGuideline;
    this.timelineOverlay = timelineOverlay;
    this.timelineOverlayGuideBottom = timelineOverlayGuideBottom;
    this.timelineOverlayGuideTop = timelineOverlayGuideTop;
    this.timelineRecycler = timelineRecycler;
    this.timelineTouchInterceptor = timelineTouchInterceptor;
    this.timestamp = timestamp;
    this.timestampHolder = timestampHolder;
  }

  /**
   * Returns the same view bind received, already narrowed to ConstraintLayout, so callers need no
   * cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root gets no layout params from a container and is not attached
   * anywhere.
   */
  @NonNull
  public static FragmentTimelinePlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTimelinePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutInflater can build layout params for the root. If true
    // were passed here, inflate would return the parent instead of the layout root, and bind would
    // search and cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_timeline_player, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTimelinePlayerBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      // Lookups run in this order, and the first null ends the block. For example, if live_button
      // is absent, id still holds R.id.live_button when the break runs, and the lookups from
      // loading_animation onward never happen.
      id = R.id.archive_timeline_guideline_portrait;
      Guideline archiveTimelineGuidelinePortrait = rootView.findViewById(id);
      if (archiveTimelineGuidelinePortrait == null) {
        break missingId;
      }

      id = R.id.audio_button_container;
      View audioButtonContainer = rootView.findViewById(id);
      if (audioButtonContainer == null) {
        break missingId;
      }
      // The nested bind runs only after its container has been found. Anything it throws passes
      // straight out of this method instead of going through the missing-ID message at the end.
      LayoutAudioButtonBinding binding_audioButtonContainer = LayoutAudioButtonBinding.bind(audioButtonContainer);

      id = R.id.camera_offline_image;
      ImageView cameraOfflineImage = rootView.findViewById(id);
      if (cameraOfflineImage == null) {
        break missingId;
      }

      id = R.id.camera_offline_text;
      MaterialTextView cameraOfflineText = rootView.findViewById(id);
      if (cameraOfflineText == null) {
        break missingId;
      }

      id = R.id.camera_player_view;
      CameraPlayerFullScreenView cameraPlayerView = rootView.findViewById(id);
      if (cameraPlayerView == null) {
        break missingId;
      }

      id = R.id.center_line;
      BlinkingView centerLine = rootView.findViewById(id);
      if (centerLine == null) {
        break missingId;
      }

      id = R.id.date_text;
      MaterialTextView dateText = rootView.findViewById(id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.fullscreen_close_button;
      ImageButton fullscreenCloseButton = rootView.findViewById(id);
      if (fullscreenCloseButton == null) {
        break missingId;
      }

      id = R.id.fullscreen_close_button_guideline;
      Guideline fullscreenCloseButtonGuideline = rootView.findViewById(id);
      if (fullscreenCloseButtonGuideline == null) {
        break missingId;
      }

      id = R.id.fullscreen_top_guideline;
      Guideline fullscreenTopGuideline = rootView.findViewById(id);
      if (fullscreenTopGuideline == null) {
        break missingId;
      }

      id = R.id.live_button;
      MaterialButton liveButton = rootView.findViewById(id);
      if (liveButton == null) {
        break missingId;
      }

      id = R.id.loading_animation;
      LottieAnimationView loadingAnimation = rootView.findViewById(id);
      if (loadingAnimation == null) {
        break missingId;
      }

      id = R.id.loading_animation_container;
      MaterialCardView loadingAnimationContainer = rootView.findViewById(id);
      if (loadingAnimationContainer == null) {
        break missingId;
      }

      id = R.id.offline_background;
      StripeOverlay offlineBackground = rootView.findViewById(id);
      if (offlineBackground == null) {
        break missingId;
      }

      id = R.id.offline_view_group;
      Group offlineViewGroup = rootView.findViewById(id);
      if (offlineViewGroup == null) {
        break missingId;
      }

      id = R.id.over_guide_bottom;
      Guideline overGuideBottom = rootView.findViewById(id);
      if (overGuideBottom == null) {
        break missingId;
      }

      id = R.id.playable_group;
      Group playableGroup = rootView.findViewById(id);
      if (playableGroup == null) {
        break missingId;
      }

      id = R.id.time_view_container;
      MaterialCardView timeViewContainer = rootView.findViewById(id);
      if (timeViewContainer == null) {
        break missingId;
      }

      id = R.id.timeline_day_recycler;
      RecyclerView timelineDayRecycler = rootView.findViewById(id);
      if (timelineDayRecycler == null) {
        break missingId;
      }

      // No lookup happens here. If the layout root is not a ConstraintLayout, this cast fails with
      // a ClassCastException rather than the missing-view exception, even though lookups for later
      // IDs still follow.
      ConstraintLayout timelineFullscreenContainer = (ConstraintLayout) rootView;

      id = R.id.timeline_landscape_guideline;
      Guideline timelineLandscapeGuideline = rootView.findViewById(id);
      if (timelineLandscapeGuideline == null) {
        break missingId;
      }

      id = R.id.timeline_overlay;
      TimelineOverlay timelineOverlay = rootView.findViewById(id);
      if (timelineOverlay == null) {
        break missingId;
      }

      id = R.id.timeline_overlay_guide_bottom;
      Guideline timelineOverlayGuideBottom = rootView.findViewById(id);
      if (timelineOverlayGuideBottom == null) {
        break missingId;
      }

      id = R.id.timeline_overlay_guide_top;
      Guideline timelineOverlayGuideTop = rootView.findViewById(id);
      if (timelineOverlayGuideTop == null) {
        break missingId;
      }

      id = R.id.timeline_recycler;
      RecyclerView timelineRecycler = rootView.findViewById(id);
      if (timelineRecycler == null) {
        break missingId;
      }

      id = R.id.timeline_touch_interceptor;
      // Declared as a plain View, so any view class given this ID in the layout satisfies the
      // lookup.
      View timelineTouchInterceptor = rootView.findViewById(id);
      if (timelineTouchInterceptor == null) {
        break missingId;
      }

      id = R.id.timestamp;
      MaterialTextView timestamp = rootView.findViewById(id);
      if (timestamp == null) {
        break missingId;
      }

      id = R.id.timestamp_holder;
      FrameLayout timestampHolder = rootView.findViewById(id);
      if (timestampHolder == null) {
        break missingId;
      }

      // This line is reached only when all lookups succeeded, so none of the constructor arguments
      // is null.
      return new FragmentTimelinePlayerBinding((ConstraintLayout) rootView,
          archiveTimelineGuidelinePortrait, binding_audioButtonContainer, cameraOfflineImage,
          cameraOfflineText, cameraPlayerView, centerLine, dateText, fullscreenCloseButton,
          fullscreenCloseButtonGuideline, fullscreenTopGuideline, liveButton, loadingAnimation,
          loadingAnimationContainer, offlineBackground, offlineViewGroup, overGuideBottom,
          playableGroup, timeViewContainer, timelineDayRecycler, timelineFullscreenContainer,
          timelineLandscapeGuideline, timelineOverlay, timelineOverlayGuideBottom,
          timelineOverlayGuideTop, timelineRecycler, timelineTouchInterceptor, timestamp,
          timestampHolder);
    }
    // id still holds the ID whose lookup returned null, because every break directly follows that
    // lookup. getResourceName returns it in package:type/entry form, so a missing timestamp_holder
    // produces a message ending in id/timestamp_holder.
    String missingId = rootView.getResources().getResourceName(id);
    // Every missing view raises the same exception type, so the message is the only thing that
    // tells which view was absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
