/*
 * Binds the view_camera_preview layout, a ConstraintLayout holding an icon, a numbers text, a card
 * container and a thumbnail, to typed fields. inflate creates the tree and passes it to bind. bind
 * finds the four children in order and throws a NullPointerException naming the first id that is
 * absent.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.meltelin.android.R;

public final class ViewCameraPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cameraIcon;

  @NonNull
  public final MaterialTextView cameraNumbersText;

  @NonNull
  public final MaterialCardView cameraPlayerContainer;

  @NonNull
  public final ImageView cameraThumbnail;

  /**
   * Private, so every instance comes from bind with all four views already found non-null.
   */
  private ViewCameraPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cameraIcon, @NonNull MaterialTextView cameraNumbersText,
      @NonNull MaterialCardView cameraPlayerContainer, @NonNull ImageView cameraThumbnail) {
    this.rootView = rootView;
    this.cameraIcon = cameraIcon;
    this.cameraNumbersText = cameraNumbersText;
    this.cameraPlayerContainer = cameraPlayerContainer;
    this.cameraThumbnail = cameraThumbnail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCameraPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCameraPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the layout root; attaching, when asked for,
    // happens just below.
    View root = inflater.inflate(R.layout.view_camera_preview, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCameraPreviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The first null lookup breaks out with id still set to that view's id, and the remaining
    // lookups are skipped.
    missingId: {
      id = R.id.camera_icon;
      ImageView cameraIcon = rootView.findViewById(id);
      if (cameraIcon == null) {
        break missingId;
      }

      id = R.id.camera_numbers_text;
      MaterialTextView cameraNumbersText = rootView.findViewById(id);
      if (cameraNumbersText == null) {
        break missingId;
      }

      id = R.id.camera_player_container;
      MaterialCardView cameraPlayerContainer = rootView.findViewById(id);
      if (cameraPlayerContainer == null) {
        break missingId;
      }

      id = R.id.camera_thumbnail;
      ImageView cameraThumbnail = rootView.findViewById(id);
      if (cameraThumbnail == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout, even after all four
      // lookups have passed.
      return new ViewCameraPreviewBinding((ConstraintLayout) rootView, cameraIcon,
          cameraNumbersText, cameraPlayerContainer, cameraThumbnail);
    }
    // For an absent camera_thumbnail, the message names its resource in the form
    // package:id/camera_thumbnail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
