/*
 * Maps the layout_timeline_sensor_context_camera layout onto four typed fields: a StripeOverlay
 * background, a MaterialButton, and message and title text views. inflate builds the view tree and
 * then delegates to bind, which does the id lookups and casts. Only a fully resolved set of views
 * reaches the private constructor, so callers can use every field without a null check. The first
 * view it cannot find is reported by resource name in a NullPointerException.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.meltelin.android.R;
import com.meltelin.core_ui.overlay.StripeOverlay;

public final class LayoutTimelineSensorContextCameraBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final StripeOverlay sensorContextCameraBackground;

  @NonNull
  public final MaterialButton sensorContextCameraButton;

  @NonNull
  public final MaterialTextView sensorContextCameraMessage;

  @NonNull
  public final MaterialTextView sensorContextCameraTitle;

  private LayoutTimelineSensorContextCameraBinding(@NonNull ConstraintLayout rootView,
      @NonNull StripeOverlay sensorContextCameraBackground,
      @NonNull MaterialButton sensorContextCameraButton,
      @NonNull MaterialTextView sensorContextCameraMessage,
      @NonNull MaterialTextView sensorContextCameraTitle) {
    this.rootView = rootView;
    this.sensorContextCameraBackground = sensorContextCameraBackground;
    this.sensorContextCameraButton = sensorContextCameraButton;
    this.sensorContextCameraMessage = sensorContextCameraMessage;
    this.sensorContextCameraTitle = sensorContextCameraTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTimelineSensorContextCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attach, so the root has no parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTimelineSensorContextCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create layout params for the root. Because
    // attachToRoot is false, the returned view is the layout root and not the parent.
    View root = inflater.inflate(R.layout.layout_timeline_sensor_context_camera, parent, false);
    // attachToParent set to true with a null parent fails on this call with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTimelineSensorContextCameraBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // The order here decides which id is named when several are missing. If both the button and
    // the title are absent, only sensor_context_camera_button is reported, because the break after
    // that lookup skips the rest.
    missingId: {
      id = R.id.sensor_context_camera_background;
      // A view that exists under this id but has another type fails the cast with a
      // ClassCastException, not the missing-view message.
      StripeOverlay sensorContextCameraBackground = (StripeOverlay) rootView.findViewById(id);
      if (sensorContextCameraBackground == null) {
        break missingId;
      }

      id = R.id.sensor_context_camera_button;
      MaterialButton sensorContextCameraButton = (MaterialButton) rootView.findViewById(id);
      if (sensorContextCameraButton == null) {
        break missingId;
      }

      id = R.id.sensor_context_camera_message;
      MaterialTextView sensorContextCameraMessage = (MaterialTextView) rootView.findViewById(id);
      if (sensorContextCameraMessage == null) {
        break missingId;
      }

      id = R.id.sensor_context_camera_title;
      MaterialTextView sensorContextCameraTitle = (MaterialTextView) rootView.findViewById(id);
      if (sensorContextCameraTitle == null) {
        break missingId;
      }

      // The root cast needs the inflated root to be a ConstraintLayout; otherwise a
      // ClassCastException is thrown here.
      return new LayoutTimelineSensorContextCameraBinding((ConstraintLayout) rootView,
          sensorContextCameraBackground, sensorContextCameraButton, sensorContextCameraMessage,
          sensorContextCameraTitle);
    }
    // Reached only through a break, so id is always the id of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
