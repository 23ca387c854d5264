/*
 * Binds the skyline_timeline_player layout, rooted in a ConstraintLayout, to one typed field per
 * required id. inflate creates the tree and passes it to bind. bind checks the ids in the same
 * order as the fields and stops at the first null, throwing with that resource's name; otherwise
 * it builds the binding through the private constructor. Three included layouts (audio button,
 * mini player control, offline background) are held as their own binding objects rather than as
 * raw views, and timelineItemContainer is the root itself rather than a child found by id. The
 * object only holds final references and has no other state.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;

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
import com.meltelin.cameras.views.CameraPlayerZoomView;
import com.meltelin.core_ui.overlay.StripeOverlay;

/**
 * Instances come only from bind because the constructor is private, and every field is final and
 * set once, so a binding always points at the one tree it was built from.
 */
public final class SkylineTimelinePlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the binding built from the included audio_button_container view, so that layout's child
   * views are reached through this object rather than by searching the root again.
   */
  @NonNull
  public final LayoutAudioButtonBinding audioButtonContainer;

  @NonNull
  public final CameraPlayerZoomView cameraPlayerView;

  @NonNull
  public final BlinkingView centerLine;

  @NonNull
  public final StripeOverlay crossCamOfflineBackground;

  /**
   * A ConstraintLayout Group draws nothing and is not a parent; changing its visibility applies to
   * the views it references, and that list is set in the layout, not here.
   */
  @NonNull
  public final Group crossCamOfflineViewGroup;

  @NonNull
  public final MaterialTextView crossCameraOfflineBody;

  @NonNull
  public final ImageView crossCameraOfflineImage;

  @NonNull
  public final MaterialTextView crossCameraOfflineText;

  @NonNull
  public final MaterialTextView dateText;

  /**
   * Guidelines are invisible anchors that other views constrain to, so moving one through this
   * field shifts every view attached to it.
   */
  @NonNull
  public final Guideline guidelineCenterHorizontal;

  @NonNull
  public final MaterialButton liveButton;

  @NonNull
  public final LottieAnimationView loadingAnimation;

  @NonNull
  public final MaterialCardView loadingAnimationContainer;

  @NonNull
  public final MaterialTextView lookingForCameraText;

  @NonNull
  public final LottieAnimationView lookingLottie;

  @NonNull
  public final MaterialTextView makeSureCameraIsOnText;

  /**
   * Like audioButtonContainer, this is a nested binding for an included layout, not the included
   * view itself.
   */
  @NonNull
  public final ViewTimelinePlayerControllerBinding miniPlayerControl;

  @NonNull
  public final StripeOverlay neverOnlineBackground;

  @NonNull
  public final Group newOfflineCameraGroup;

  /**
   * The offline_background id resolves to an included layout, and this field holds the binding
   * built from it.
   */
  @NonNull
  public final ViewSkylineCameraOfflineBinding offlineBackground;

  @NonNull
  public final Group offlineViewGroup;

  @NonNull
  public final Guideline overGuideBottomPortrait;

  @NonNull
  public final Group playableGroup;

  /**
   * A Space takes up room in the layout but draws nothing.
   */
  @NonNull
  public final Space playerOverlapSpace;

  @NonNull
  public final MaterialCardView timeViewContainer;

  @NonNull
  public final RecyclerView timelineCrossCamRecycler;

  @NonNull
  public final RecyclerView timelineDayRecycler;

  /**
   * Same object as getRoot(); bind takes it from the root instead of looking it up by id.
   */
  @NonNull
  public final ConstraintLayout timelineItemContainer;

  @NonNull
  public final RecyclerView timelineRecycler;

  /**
   * Declared as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View timelineTouchInterceptor;

  @NonNull
  public final MaterialTextView timestamp;

  @NonNull
  public final Guideline timestampDefaultGuide;

  @NonNull
  public final Guideline timestampFeedControlGuide;

  @NonNull
  public final FrameLayout timestampHolder;

  /**
   * Only bind calls this, and only after every lookup has returned non-null.
   */
  private SkylineTimelinePlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutAudioButtonBinding audioButtonContainer,
      @NonNull CameraPlayerZoomView cameraPlayerView, @NonNull BlinkingView centerLine,
      @NonNull StripeOverlay crossCamOfflineBackground, @NonNull Group crossCamOfflineViewGroup,
      @NonNull MaterialTextView crossCameraOfflineBody, @NonNull ImageView crossCameraOfflineImage,
      @NonNull MaterialTextView crossCameraOfflineText, @NonNull MaterialTextView dateText,
      @NonNull Guideline guidelineCenterHorizontal, @NonNull MaterialButton liveButton,
      @NonNull LottieAnimationView loadingAnimation,
      @NonNull MaterialCardView loadingAnimationContainer,
      @NonNull MaterialTextView lookingForCameraText, @NonNull LottieAnimationView lookingLottie,
      @NonNull MaterialTextView makeSureCameraIsOnText,
      @NonNull ViewTimelinePlayerControllerBinding miniPlayerControl,
      @NonNull StripeOverlay neverOnlineBackground, @NonNull Group newOfflineCameraGroup,
      @NonNull ViewSkylineCameraOfflineBinding offlineBackground, @NonNull Group offlineViewGroup,
      @NonNull Guideline overGuideBottomPortrait, @NonNull Group playableGroup,
      @NonNull Space playerOverlapSpace, @NonNull MaterialCardView timeViewContainer,
      @NonNull RecyclerView timelineCrossCamRecycler, @NonNull RecyclerView timelineDayRecycler,
      @NonNull ConstraintLayout timelineItemContainer, @NonNull RecyclerView timelineRecycler,
      @NonNull View timelineTouchInterceptor, @NonNull MaterialTextView timestamp,
      @NonNull Guideline timestampDefaultGuide, @NonNull Guideline timestampFeedControlGuide,
      @NonNull FrameLayout timestampHolder) {
    this.rootView = rootView;
    this.audioButtonContainer = audioButtonContainer;
    this.cameraPlayerView = cameraPlayerView;
    this.centerLine = centerLine;
    this.crossCamOfflineBackground = crossCamOfflineBackground;
    this.crossCamOfflineViewGroup = crossCamOfflineViewGroup;
    this.crossCameraOfflineBody = crossCameraOfflineBody;
    this.crossCameraOfflineImage = crossCameraOfflineImage;
    this.crossCameraOfflineText = crossCameraOfflineText;
    this.dateText = dateText;
    this.guidelineCenterHorizontal = guidelineCenterHorizontal;
    this.liveButton = liveButton;
    this.loadingAnimation = loadingAnimation;
    this.loadingAnimationContainer = loadingAnimationContainer;
    this.lookingForCameraText = lookingForCameraText;
    this.lookingLottie = lookingLottie;
    this.makeSureCameraIsOnText = makeSureCameraIsOnText;
    this.miniPlayerControl = miniPlayerControl;
    this.neverOnlineBackground = neverOnlineBackground;
    this.newOfflineCameraGroup = newOfflineCameraGroup;
    this.offlineBackground = offlineBackground;
    this.offlineViewGroup = offlineViewGroup;
    this.overGuideBottomPortrait = overGuideBottomPortrait;
    this.playableGroup = playableGroup;
    this.playerOverlapSpace = playerOverlapSpace;
    this.timeViewContainer = timeViewContainer;
    this.timelineCrossCamRecycler = timelineCrossCamRecycler;
    this.timelineDayRecycler = timelineDayRecycler;
    this.timelineItemContainer = timelineItemContainer;
    this.timelineRecycler = timelineRecycler;
    this.timelineTouchInterceptor = timelineTouchInterceptor;
    this.timestamp = timestamp;
    this.timestampDefaultGuide = timestampDefaultGuide;
    this.timestampFeedControlGuide = timestampFeedControlGuide;
    this.timestampHolder = timestampHolder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout object that timelineItemContainer holds.
    return rootView;
  }

  @NonNull
  public static SkylineTimelinePlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkylineTimelinePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attachToParent true therefore
    // needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.skyline_timeline_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkylineTimelinePlayerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any null lookup breaks out of this labeled block to the throw after it, so the return inside
    // is reached only when all views were found.
    missingId: {
      // Lookups run in field order, and the first null ends the search, so when several views are
      // missing the message names only the earliest one in this sequence.
      id = R.id.audio_button_container;
      // The view is kept as a plain View because it is passed straight to
      // LayoutAudioButtonBinding.bind, and only the resulting binding is stored.
      View audioButtonContainer = rootView.findViewById(id);
      if (audioButtonContainer == null) {
        break missingId;
      }
      LayoutAudioButtonBinding binding_audioButtonContainer = LayoutAudioButtonBinding.bind(audioButtonContainer);

      id = R.id.camera_player_view;
      // findViewById is generic, so assigning the result casts it. A view of another class under
      // this id throws ClassCastException here instead of yielding null.
      CameraPlayerZoomView cameraPlayerView = rootView.findViewById(id);
      if (cameraPlayerView == null) {
        break missingId;
      }

      id = R.id.center_line;
      BlinkingView centerLine = rootView.findViewById(id);
      if (centerLine == null) {
        break missingId;
      }

      id = R.id.cross_cam_offline_background;
      StripeOverlay crossCamOfflineBackground = rootView.findViewById(id);
      if (crossCamOfflineBackground == null) {
        break missingId;
      }

      id = R.id.cross_cam_offline_view_group;
      Group crossCamOfflineViewGroup = rootView.findViewById(id);
      if (crossCamOfflineViewGroup == null) {
        break missingId;
      }

      id = R.id.cross_camera_offline_body;
      MaterialTextView crossCameraOfflineBody = rootView.findViewById(id);
      if (crossCameraOfflineBody == null) {
        break missingId;
      }

      id = R.id.cross_camera_offline_image;
      ImageView crossCameraOfflineImage = rootView.findViewById(id);
      if (crossCameraOfflineImage == null) {
        break missingId;
      }

      id = R.id.cross_camera_offline_text;
      MaterialTextView crossCameraOfflineText = rootView.findViewById(id);
      if (crossCameraOfflineText == null) {
        break missingId;
      }

      id = R.id.date_text;
      MaterialTextView dateText = rootView.findViewById(id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.guideline_center_horizontal;
      Guideline guidelineCenterHorizontal = rootView.findViewById(id);
      if (guidelineCenterHorizontal == null) {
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

      id = R.id.looking_for_camera_text;
      MaterialTextView lookingForCameraText = rootView.findViewById(id);
      if (lookingForCameraText == null) {
        break missingId;
      }

      id = R.id.looking_lottie;
      LottieAnimationView lookingLottie = rootView.findViewById(id);
      if (lookingLottie == null) {
        break missingId;
      }

      id = R.id.make_sure_camera_is_on_text;
      MaterialTextView makeSureCameraIsOnText = rootView.findViewById(id);
      if (makeSureCameraIsOnText == null) {
        break missingId;
      }

      id = R.id.mini_player_control;
      // The view is taken as a plain View because only its nested binding, built on the next
      // lines, is kept.
      View miniPlayerControl = rootView.findViewById(id);
      if (miniPlayerControl == null) {
        break missingId;
      }
      ViewTimelinePlayerControllerBinding binding_miniPlayerControl = ViewTimelinePlayerControllerBinding.bind(miniPlayerControl);

      id = R.id.never_online_background;
      StripeOverlay neverOnlineBackground = rootView.findViewById(id);
      if (neverOnlineBackground == null) {
        break missingId;
      }

      id = R.id.new_offline_camera_group;
      Group newOfflineCameraGroup = rootView.findViewById(id);
      if (newOfflineCameraGroup == null) {
        break missingId;
      }

      id = R.id.offline_background;
      // This view is also fetched as a plain View and then wrapped in
      // ViewSkylineCameraOfflineBinding below.
      View offlineBackground = rootView.findViewById(id);
      if (offlineBackground == null) {
        break missingId;
      }
      ViewSkylineCameraOfflineBinding binding_offlineBackground = ViewSkylineCameraOfflineBinding.bind(offlineBackground);

      id = R.id.offline_view_group;
      Group offlineViewGroup = rootView.findViewById(id);
      if (offlineViewGroup == null) {
        break missingId;
      }

      id = R.id.over_guide_bottom_portrait;
      Guideline overGuideBottomPortrait = rootView.findViewById(id);
      if (overGuideBottomPortrait == null) {
        break missingId;
      }

      id = R.id.playable_group;
      Group playableGroup = rootView.findViewById(id);
      if (playableGroup == null) {
        break missingId;
      }

      id = R.id.player_overlap_space;
      Space playerOverlapSpace = rootView.findViewById(id);
      if (playerOverlapSpace == null) {
        break missingId;
      }

      id = R.id.time_view_container;
      MaterialCardView timeViewContainer = rootView.findViewById(id);
      if (timeViewContainer == null) {
        break missingId;
      }

      id = R.id.timeline_cross_cam_recycler;
      RecyclerView timelineCrossCamRecycler = rootView.findViewById(id);
      if (timelineCrossCamRecycler == null) {
        break missingId;
      }

      id = R.id.timeline_day_recycler;
      RecyclerView timelineDayRecycler = rootView.findViewById(id);
      if (timelineDayRecycler == null) {
        break missingId;
      }

      // This is not a lookup: the root is cast to ConstraintLayout and throws ClassCastException
      // if it is another type. It sits here so the locals follow the field order.
      ConstraintLayout timelineItemContainer = (ConstraintLayout) rootView;

      id = R.id.timeline_recycler;
      RecyclerView timelineRecycler = rootView.findViewById(id);
      if (timelineRecycler == null) {
        break missingId;
      }

      id = R.id.timeline_touch_interceptor;
      // This lookup is typed as View, so any view class under this id passes.
      View timelineTouchInterceptor = rootView.findViewById(id);
      if (timelineTouchInterceptor == null) {
        break missingId;
      }

      id = R.id.timestamp;
      MaterialTextView timestamp = rootView.findViewById(id);
      if (timestamp == null) {
        break missingId;
      }

      id = R.id.timestamp_default_guide;
      Guideline timestampDefaultGuide = rootView.findViewById(id);
      if (timestampDefaultGuide == null) {
        break missingId;
      }

      id = R.id.timestamp_feed_control_guide;
      Guideline timestampFeedControlGuide = rootView.findViewById(id);
      if (timestampFeedControlGuide == null) {
        break missingId;
      }

      id = R.id.timestamp_holder;
      FrameLayout timestampHolder = rootView.findViewById(id);
      if (timestampHolder == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order exactly. Several neighbours
      // share a type (four MaterialTextViews, three RecyclerViews, four Guidelines), so a swap
      // would still compile but put a view in the wrong field.
      return new SkylineTimelinePlayerBinding((ConstraintLayout) rootView, binding_audioButtonContainer,
          cameraPlayerView, centerLine, crossCamOfflineBackground, crossCamOfflineViewGroup,
          crossCameraOfflineBody, crossCameraOfflineImage, crossCameraOfflineText, dateText,
          guidelineCenterHorizontal, liveButton, loadingAnimation, loadingAnimationContainer,
          lookingForCameraText, lookingLottie, makeSureCameraIsOnText, binding_miniPlayerControl,
          neverOnlineBackground, newOfflineCameraGroup, binding_offlineBackground, offlineViewGroup,
          overGuideBottomPortrait, playableGroup, playerOverlapSpace, timeViewContainer,
          timelineCrossCamRecycler, timelineDayRecycler, timelineItemContainer, timelineRecycler,
          timelineTouchInterceptor, timestamp, timestampDefaultGuide, timestampFeedControlGuide,
          timestampHolder);
    }
    // Only a break reaches this point, and id holds the failed lookup. If every view through
    // date_text is found but guideline_center_horizontal is null, getResourceName returns that
    // id's full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException with the resource name appended, not by
    // returning null, so callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
