/*
 * Binds the overlay_fullscreen_timeline layout, a MotionLayout root with playback controls. The
 * controls are five LottieAnimationViews, two ImageButtons, three ImageViews, a MaterialTextView,
 * four Guidelines and three plain Views. inflate creates the tree and passes its root to bind.
 * bind looks up each child by id, casts it to its field type and stops at the first one it cannot
 * find. A complete set goes to the private constructor, so every public field is non-null for the
 * binding's lifetime. The root is exposed both through getRoot and as playerControlContainer.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textview.MaterialTextView;
import com.meltelin.android.R;

public final class OverlayFullscreenTimelineBinding implements ViewBinding {
  @NonNull
  private final MotionLayout rootView;

  /**
   * Each field is filled in bind from its own snake_case id and cast to the type declared here.
   */
  @NonNull
  public final ImageButton archiveButton;

  @NonNull
  public final ImageView cameraIconBottom;

  @NonNull
  public final MaterialTextView cameraNameBottom;

  /**
   * The four seek buttons and the play/pause button are LottieAnimationViews, so their layout ids
   * must use that class or a subclass, or bind fails with a ClassCastException.
   */
  @NonNull
  public final LottieAnimationView fastForwardButton;

  @NonNull
  public final LottieAnimationView fastForwardFrameButton;

  @NonNull
  public final LottieAnimationView playPauseButton;

  @NonNull
  public final View playerControlBackground;

  /**
   * The same object as rootView, filled by a root cast in bind, not by a lookup.
   */
  @NonNull
  public final MotionLayout playerControlContainer;

  @NonNull
  public final Guideline playerControlGuideBottom;

  /**
   * Declared as a plain View although it sits among Guideline fields, so any view class under
   * player_control_guide_bottom_stretched is accepted without a cast.
   */
  @NonNull
  public final View playerControlGuideBottomStretched;

  @NonNull
  public final Guideline playerControlGuideMid;

  @NonNull
  public final Guideline playerControlGuideTop;

  @NonNull
  public final LottieAnimationView rewindButton;

  @NonNull
  public final LottieAnimationView rewindFrameButton;

  @NonNull
  public final ImageButton screenshotButton;

  /**
   * Declared as ImageView, so the layout's skip_frame_text must be an ImageView, whatever its name
   * suggests.
   */
  @NonNull
  public final ImageView skipFrameText;

  @NonNull
  public final ImageView skipText;

  @NonNull
  public final Guideline timelineBottom;

  @NonNull
  public final View timelineBottomGuideView;

  /**
   * Private so that only bind, after all nineteen lookups succeed, can create an instance. The
   * values are stored unchanged.
   */
  private OverlayFullscreenTimelineBinding(@NonNull MotionLayout rootView,
      @NonNull ImageButton archiveButton, @NonNull ImageView cameraIconBottom,
      @NonNull MaterialTextView cameraNameBottom, @NonNull LottieAnimationView fastForwardButton,
      @NonNull LottieAnimationView fastForwardFrameButton,
      @NonNull LottieAnimationView playPauseButton, @NonNull View playerControlBackground,
      @NonNull MotionLayout playerControlContainer, @NonNull Guideline playerControlGuideBottom,
      @NonNull View playerControlGuideBottomStretched, @NonNull Guideline playerControlGuideMid,
      @NonNull Guideline playerControlGuideTop, @NonNull LottieAnimationView rewindButton,
      @NonNull LottieAnimationView rewindFrameButton, @NonNull ImageButton screenshotButton,
      @NonNull ImageView skipFrameText, @NonNull ImageView skipText,
      @NonNull Guideline timelineBottom, @NonNull View timelineBottomGuideView) {
    this.rootView = rootView;
    this.archiveButton = archiveButton;
    this.cameraIconBottom = cameraIconBottom;
    this.cameraNameBottom = cameraNameBottom;
    this.fastForwardButton = fastForwardButton;
    this.fastForwardFrameButton = fastForwardFrameButton;
    this.playPauseButton = playPauseButton;
    this.playerControlBackground = playerControlBackground;
    this.playerControlContainer = playerControlContainer;
    this.playerControlGuideBottom = playerControlGuideBottom;
    this.playerControlGuideBottomStretched = playerControlGuideBottomStretched;
    this.playerControlGuideMid = playerControlGuideMid;
    this.playerControlGuideTop = playerControlGuideTop;
    this.rewindButton = rewindButton;
    this.rewindFrameButton = rewindFrameButton;
    this.screenshotButton = screenshotButton;
    this.skipFrameText = skipFrameText;
    this.skipText = skipText;
    this.timelineBottom = timelineBottom;
    this.timelineBottomGuideView = timelineBottomGuideView;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OverlayFullscreenTimelineBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attach, so the root carries no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OverlayFullscreenTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so inflate returns the MotionLayout root that bind casts;
    // passing true would return the parent instead.
    View root = inflater.inflate(R.layout.overlay_fullscreen_timeline, parent, false);
    // A true flag with a null parent reaches addView on null and throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OverlayFullscreenTimelineBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // Lookups follow field order, and the first null breaks out to the throw. If both
    // rewind_button and skip_text are missing, only rewind_button is reported, because the lookups
    // after it never run.
    missingId: {
      id = R.id.archive_button;
      ImageButton archiveButton = (ImageButton) rootView.findViewById(id);
      if (archiveButton == null) {
        break missingId;
      }

      id = R.id.camera_icon_bottom;
      ImageView cameraIconBottom = (ImageView) rootView.findViewById(id);
      if (cameraIconBottom == null) {
        break missingId;
      }

      id = R.id.camera_name_bottom;
      MaterialTextView cameraNameBottom = (MaterialTextView) rootView.findViewById(id);
      if (cameraNameBottom == null) {
        break missingId;
      }

      id = R.id.fast_forward_button;
      // The cast runs before the null check, so a wrongly typed view throws a ClassCastException,
      // not the missing-id message.
      LottieAnimationView fastForwardButton = (LottieAnimationView) rootView.findViewById(id);
      if (fastForwardButton == null) {
        break missingId;
      }

      id = R.id.fast_forward_frame_button;
      LottieAnimationView fastForwardFrameButton = (LottieAnimationView) rootView.findViewById(id);
      if (fastForwardFrameButton == null) {
        break missingId;
      }

      id = R.id.play_pause_button;
      LottieAnimationView playPauseButton = (LottieAnimationView) rootView.findViewById(id);
      if (playPauseButton == null) {
        break missingId;
      }

      id = R.id.player_control_background;
      View playerControlBackground = rootView.findViewById(id);
      if (playerControlBackground == null) {
        break missingId;
      }

      // The root cast happens after seven lookups have succeeded. If the root is not a
      // MotionLayout, this throws a ClassCastException, and the partly gathered views are
      // discarded.
      MotionLayout playerControlContainer = (MotionLayout) rootView;

      id = R.id.player_control_guide_bottom;
      Guideline playerControlGuideBottom = (Guideline) rootView.findViewById(id);
      if (playerControlGuideBottom == null) {
        break missingId;
      }

      id = R.id.player_control_guide_bottom_stretched;
      // Plain View lookup with no cast, matching the field's View type.
      View playerControlGuideBottomStretched = rootView.findViewById(id);
      if (playerControlGuideBottomStretched == null) {
        break missingId;
      }

      id = R.id.player_control_guide_mid;
      Guideline playerControlGuideMid = (Guideline) rootView.findViewById(id);
      if (playerControlGuideMid == null) {
        break missingId;
      }

      id = R.id.player_control_guide_top;
      Guideline playerControlGuideTop = (Guideline) rootView.findViewById(id);
      if (playerControlGuideTop == null) {
        break missingId;
      }

      id = R.id.rewind_button;
      LottieAnimationView rewindButton = (LottieAnimationView) rootView.findViewById(id);
      if (rewindButton == null) {
        break missingId;
      }

      id = R.id.rewind_frame_button;
      LottieAnimationView rewindFrameButton = (LottieAnimationView) rootView.findViewById(id);
      if (rewindFrameButton == null) {
        break missingId;
      }

      id = R.id.screenshot_button;
      ImageButton screenshotButton = (ImageButton) rootView.findViewById(id);
      if (screenshotButton == null) {
        break missingId;
      }

      id = R.id.skip_frame_text;
      ImageView skipFrameText = (ImageView) rootView.findViewById(id);
      if (skipFrameText == null) {
        break missingId;
      }

      id = R.id.skip_text;
      ImageView skipText = (ImageView) rootView.findViewById(id);
      if (skipText == null) {
        break missingId;
      }

      id = R.id.timeline_bottom;
      Guideline timelineBottom = (Guideline) rootView.findViewById(id);
      if (timelineBottom == null) {
        break missingId;
      }

      id = R.id.timeline_bottom_guide_view;
      // The last required child; passing this check is the only route to the constructor.
      View timelineBottomGuideView = rootView.findViewById(id);
      if (timelineBottomGuideView == null) {
        break missingId;
      }

      // rootView is cast again for the rootView argument, and playerControlContainer carries the
      // same object, so both fields refer to one MotionLayout.
      return new OverlayFullscreenTimelineBinding((MotionLayout) rootView, archiveButton,
          cameraIconBottom, cameraNameBottom, fastForwardButton, fastForwardFrameButton,
          playPauseButton, playerControlBackground, playerControlContainer, playerControlGuideBottom,
          playerControlGuideBottomStretched, playerControlGuideMid, playerControlGuideTop,
          rewindButton, rewindFrameButton, screenshotButton, skipFrameText, skipText, timelineBottom,
          timelineBottomGuideView);
    }
    // id holds the id of the failed lookup, and getResourceName turns it into a readable resource
    // name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
