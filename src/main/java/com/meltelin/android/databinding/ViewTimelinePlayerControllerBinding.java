/*
 * Holds the playback control bar: five LottieAnimationView buttons and one ImageButton, all inside
 * a ConstraintLayout root. Both inflate overloads end in bind, which resolves each button by ID
 * and stores them in public final fields. playerControls is not looked up, because it is taken
 * from the root itself. If any button lookup returns null, construction stops and a
 * NullPointerException names that button's resource.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.meltelin.android.R;

/**
 * A view containing controls for rewinding, fast forwarding, pausing/playing, frame-by-frame and fullscreen.
 */
public final class ViewTimelinePlayerControllerBinding implements ViewBinding {
  /**
   * bind supplies this by casting the passed view to ConstraintLayout without a check. A root of
   * any other class throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Button to fast forward the currently playing media.
   */
  @NonNull
  public final LottieAnimationView fastForwardButton;

  /**
   * Button to step forward frame-by-frame in the currently playing media.
   */
  @NonNull
  public final LottieAnimationView fastForwardFrameButton;

  /**
   * Button to expand or collapse fullscreen viewing mode.
   */
  @NonNull
  public final ImageButton fullscreenButton;

  /**
   * Button to pause/continue the currently playing media.
   */
  @NonNull
  public final LottieAnimationView playPauseButton;

  /**
   * The root layout holding the player controls.
   */
  @NonNull
  public final ConstraintLayout playerControls;

  /**
   * Button to rewind the currently playing media.
   */
  @NonNull
  public final LottieAnimationView rewindButton;

  /**
   * Button to step back frame-by-frame in the currently playing media.
   */
  @NonNull
  public final LottieAnimationView rewindFrameButton;

  private ViewTimelinePlayerControllerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView fastForwardButton,
      @NonNull LottieAnimationView fastForwardFrameButton,
      @NonNull ImageButton fullscreenButton, @NonNull LottieAnimationView playPauseButton,
      @NonNull ConstraintLayout playerControls, @NonNull LottieAnimationView rewindButton,
      @NonNull LottieAnimationView rewindFrameButton) {
    this.rootView = rootView;
    this.fastForwardButton = fastForwardButton;
    this.fastForwardFrameButton = fastForwardFrameButton;
    this.fullscreenButton = fullscreenButton;
    this.playPauseButton = playPauseButton;
    this.playerControls = playerControls;
    this.rewindButton = rewindButton;
    this.rewindFrameButton = rewindFrameButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTimelinePlayerControllerBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the root stays detached and gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTimelinePlayerControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so bind receives this layout's own root. Attaching is done
    // separately and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_timeline_player_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTimelinePlayerControllerBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID of the latest lookup. A break therefore leaves it naming the first
    // absent button, and the lookups after it are skipped.
    missingId: {
      id = R.id.fast_forward_button;
      LottieAnimationView fastForwardButton = rootView.findViewById(id);
      if (fastForwardButton == null) {
        break missingId;
      }

      id = R.id.fast_forward_frame_button;
      LottieAnimationView fastForwardFrameButton = rootView.findViewById(id);
      if (fastForwardFrameButton == null) {
        break missingId;
      }

      id = R.id.fullscreen_button;
      // The declared ImageButton type decides the cast of the findViewById result. A
      // fullscreen_button of another view class throws ClassCastException here, unlike the
      // Lottie-typed buttons.
      ImageButton fullscreenButton = rootView.findViewById(id);
      if (fullscreenButton == null) {
        break missingId;
      }

      id = R.id.play_pause_button;
      LottieAnimationView playPauseButton = rootView.findViewById(id);
      if (playPauseButton == null) {
        break missingId;
      }

      // No ID lookup happens here, because this is the root cast to ConstraintLayout. It can never
      // be reported missing, and it is the same object that getRoot returns.
      ConstraintLayout playerControls = (ConstraintLayout) rootView;

      id = R.id.rewind_button;
      LottieAnimationView rewindButton = rootView.findViewById(id);
      if (rewindButton == null) {
        break missingId;
      }

      id = R.id.rewind_frame_button;
      LottieAnimationView rewindFrameButton = rootView.findViewById(id);
      if (rewindFrameButton == null) {
        break missingId;
      }

      return new ViewTimelinePlayerControllerBinding((ConstraintLayout) rootView,
          fastForwardButton, fastForwardFrameButton, fullscreenButton, playPauseButton,
          playerControls, rewindButton, rewindFrameButton);
    }
    // Reached only through a break. getResourceName converts the recorded ID into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
