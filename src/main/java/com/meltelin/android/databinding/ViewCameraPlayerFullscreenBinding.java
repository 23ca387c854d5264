/*
 * Gives typed access to the view_camera_player_fullscreen layout under its FrameLayout root. The
 * layout holds four Guidelines, a tinted overlay View, an AspectRatioFrameLayout video frame
 * inside a ConstraintLayout container, a thumbnail ImageView and a VZoomLayout. inflate builds the
 * tree and then calls bind. bind resolves each child id in turn and throws a NullPointerException
 * naming the first id it cannot find.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.meltelin.android.R;
import com.meltelin.cameras.views.VZoomLayout;

public final class ViewCameraPlayerFullscreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Guideline fullscreenCloseButtonGuideline;

  @NonNull
  public final Guideline landscapeGuideline;

  @NonNull
  public final Guideline portraitLongGuideline;

  @NonNull
  public final Guideline portraitShortGuideline;

  @NonNull
  public final View tintedOverlay;

  @NonNull
  public final AspectRatioFrameLayout videoFrame;

  @NonNull
  public final ConstraintLayout videoFrameContainer;

  @NonNull
  public final ImageView videoLatestThumb;

  @NonNull
  public final VZoomLayout zoomLayout;

  /**
   * Private; bind is the only caller, and only after all nine lookups have succeeded.
   */
  private ViewCameraPlayerFullscreenBinding(@NonNull FrameLayout rootView,
      @NonNull Guideline fullscreenCloseButtonGuideline, @NonNull Guideline landscapeGuideline,
      @NonNull Guideline portraitLongGuideline, @NonNull Guideline portraitShortGuideline,
      @NonNull View tintedOverlay, @NonNull AspectRatioFrameLayout videoFrame,
      @NonNull ConstraintLayout videoFrameContainer, @NonNull ImageView videoLatestThumb,
      @NonNull VZoomLayout zoomLayout) {
    this.rootView = rootView;
    this.fullscreenCloseButtonGuideline = fullscreenCloseButtonGuideline;
    this.landscapeGuideline = landscapeGuideline;
    this.portraitLongGuideline = portraitLongGuideline;
    this.portraitShortGuideline = portraitShortGuideline;
    this.tintedOverlay = tintedOverlay;
    this.videoFrame = videoFrame;
    this.videoFrameContainer = videoFrameContainer;
    this.videoLatestThumb = videoLatestThumb;
    this.zoomLayout = zoomLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCameraPlayerFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching, so the root gets no
    // layout params generated from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCameraPlayerFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the call returns the layout root itself, which bind needs; parent
    // still supplies layout params for it.
    View root = inflater.inflate(R.layout.view_camera_player_fullscreen, parent, false);
    // When attachToParent is true, parent must not be null, because addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCameraPlayerFullscreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break out of this block leaves id holding the lookup that came back null, and the code
    // after the block turns it into a message; the block's normal exit is the return.
    missingId: {
      id = R.id.fullscreen_close_button_guideline;
      Guideline fullscreenCloseButtonGuideline = rootView.findViewById(id);
      if (fullscreenCloseButtonGuideline == null) {
        break missingId;
      }

      id = R.id.landscape_guideline;
      Guideline landscapeGuideline = rootView.findViewById(id);
      if (landscapeGuideline == null) {
        break missingId;
      }

      id = R.id.portrait_long_guideline;
      Guideline portraitLongGuideline = rootView.findViewById(id);
      if (portraitLongGuideline == null) {
        break missingId;
      }

      id = R.id.portrait_short_guideline;
      Guideline portraitShortGuideline = rootView.findViewById(id);
      if (portraitShortGuideline == null) {
        break missingId;
      }

      id = R.id.tinted_overlay;
      // Declared as plain View, so this lookup cannot fail on class, only on absence.
      View tintedOverlay = rootView.findViewById(id);
      if (tintedOverlay == null) {
        break missingId;
      }

      id = R.id.video_frame;
      // If the view at video_frame is not an AspectRatioFrameLayout, this assignment throws
      // ClassCastException instead of reaching the named-error path.
      AspectRatioFrameLayout videoFrame = rootView.findViewById(id);
      if (videoFrame == null) {
        break missingId;
      }

      id = R.id.video_frame_container;
      ConstraintLayout videoFrameContainer = rootView.findViewById(id);
      if (videoFrameContainer == null) {
        break missingId;
      }

      id = R.id.video_latest_thumb;
      ImageView videoLatestThumb = rootView.findViewById(id);
      if (videoLatestThumb == null) {
        break missingId;
      }

      id = R.id.zoom_layout;
      VZoomLayout zoomLayout = rootView.findViewById(id);
      if (zoomLayout == null) {
        break missingId;
      }

      // rootView must be a FrameLayout; this cast is the only check of its class, and it runs
      // after all children are found.
      return new ViewCameraPlayerFullscreenBinding((FrameLayout) rootView,
          fullscreenCloseButtonGuideline, landscapeGuideline, portraitLongGuideline,
          portraitShortGuideline, tintedOverlay, videoFrame, videoFrameContainer, videoLatestThumb,
          zoomLayout);
    }
    // Example: if fullscreen_close_button_guideline is found but landscape_guideline is not, id
    // stays R.id.landscape_guideline, the message ends with its resource name, and the later ids
    // are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
