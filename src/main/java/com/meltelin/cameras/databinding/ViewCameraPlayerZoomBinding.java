/*
 * Binds the view_camera_player_zoom layout to typed fields. The layout has a FrameLayout root
 * holding a ConstraintLayout container, a Guideline, the video frame, an overlay, a thumbnail and
 * a VZoomLayout. inflate creates the layout, optionally adds it to a parent and hands the result
 * to bind. bind resolves all six children by id before building the binding, so a successful bind
 * guarantees every field is non-null.
 */
package com.meltelin.cameras.databinding;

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
import com.meltelin.cameras.R;
import com.meltelin.cameras.views.VZoomLayout;

public final class ViewCameraPlayerZoomBinding implements ViewBinding {
  /**
   * Holds the root view, which bind requires to be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout cameraPlayerVideoFrameContainer;

  /**
   * Guideline is a View subclass, so findViewById can return it like any other child.
   */
  @NonNull
  public final Guideline playerBottom;

  /**
   * The tinted_overlay, video_frame and video_latest_thumb ids also appear in
   * ViewCameraPlayerBinding's lookups.
   */
  @NonNull
  public final View tintedOverlay;

  @NonNull
  public final AspectRatioFrameLayout videoFrame;

  @NonNull
  public final ImageView videoLatestThumb;

  /**
   * This is the custom VZoomLayout from com.meltelin.cameras.views, found by the zoom_layout id.
   */
  @NonNull
  public final VZoomLayout zoomLayout;

  private ViewCameraPlayerZoomBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout cameraPlayerVideoFrameContainer, @NonNull Guideline playerBottom,
      @NonNull View tintedOverlay, @NonNull AspectRatioFrameLayout videoFrame,
      @NonNull ImageView videoLatestThumb, @NonNull VZoomLayout zoomLayout) {
    this.rootView = rootView;
    this.cameraPlayerVideoFrameContainer = cameraPlayerVideoFrameContainer;
    this.playerBottom = playerBottom;
    this.tintedOverlay = tintedOverlay;
    this.videoFrame = videoFrame;
    this.videoLatestThumb = videoLatestThumb;
    this.zoomLayout = zoomLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCameraPlayerZoomBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout attributes are not resolved against one, and the root is
    // returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCameraPlayerZoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params fit it, and attaching is done separately. If
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.view_camera_player_zoom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCameraPlayerZoomBinding bind(@NonNull View rootView) {
    int id;
    // Children are checked in this order: the container, player_bottom, tinted_overlay,
    // video_frame, video_latest_thumb, zoom_layout. The first one missing stops the search, and
    // its id is left in id for the error message.
    missingId: {
      id = R.id.camera_player_video_frame_container;
      ConstraintLayout cameraPlayerVideoFrameContainer = rootView.findViewById(id);
      if (cameraPlayerVideoFrameContainer == null) {
        break missingId;
      }

      id = R.id.player_bottom;
      Guideline playerBottom = rootView.findViewById(id);
      if (playerBottom == null) {
        break missingId;
      }

      id = R.id.tinted_overlay;
      View tintedOverlay = rootView.findViewById(id);
      if (tintedOverlay == null) {
        break missingId;
      }

      id = R.id.video_frame;
      AspectRatioFrameLayout videoFrame = rootView.findViewById(id);
      if (videoFrame == null) {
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

      // The cast requires the bound root to be a FrameLayout, and another type throws
      // ClassCastException before a binding is returned.
      return new ViewCameraPlayerZoomBinding((FrameLayout) rootView,
          cameraPlayerVideoFrameContainer, playerBottom, tintedOverlay, videoFrame, videoLatestThumb,
          zoomLayout);
    }
    // getResourceName converts the failing id to its package:type/name form so the
    // NullPointerException names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
