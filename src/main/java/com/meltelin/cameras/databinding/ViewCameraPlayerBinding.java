/*
 * Binds the views of the view_camera_player layout into typed fields: a tinted overlay, an
 * AspectRatioFrameLayout video frame and a thumbnail ImageView. Unlike the other bindings, inflate
 * always adds the layout's content to the given parent and binds the parent itself as the root.
 * bind finds each child by id and throws if one is absent.
 */
package com.meltelin.cameras.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.meltelin.cameras.R;

import java.util.Objects;

public final class ViewCameraPlayerBinding implements ViewBinding {
  /**
   * This is the parent passed to inflate, or the view passed to bind, kept as a plain View with no
   * cast.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View tintedOverlay;

  @NonNull
  public final AspectRatioFrameLayout videoFrame;

  @NonNull
  public final ImageView videoLatestThumb;

  private ViewCameraPlayerBinding(@NonNull View rootView, @NonNull View tintedOverlay,
      @NonNull AspectRatioFrameLayout videoFrame, @NonNull ImageView videoLatestThumb) {
    this.rootView = rootView;
    this.tintedOverlay = tintedOverlay;
    this.videoFrame = videoFrame;
    this.videoLatestThumb = videoLatestThumb;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCameraPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected here with a NullPointerException named "parent" before any
    // inflation happens.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches to a non-null parent, so the content is added to it at
    // once. The returned view is not needed because binding uses the parent.
    inflater.inflate(R.layout.view_camera_player, parent);
    // The children are searched for within the parent, so the parent must not already contain
    // other views with these ids that would be found first.
    return bind(parent);
  }

  @NonNull
  public static ViewCameraPlayerBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search so that, on a miss, the error below reports the exact view. The
    // order is tinted_overlay, video_frame, video_latest_thumb.
    missingId: {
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

      // The root is stored as given, with no type check, so any View containing the three ids can
      // be bound.
      return new ViewCameraPlayerBinding(rootView, tintedOverlay, videoFrame, videoLatestThumb);
    }
    // getResourceName gives the id's readable package:type/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
