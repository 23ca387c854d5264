/*
 * Gives typed access to the views of the layout_timeline_out_of_retention layout. Both inflate
 * overloads inflate the layout and pass its root to bind. bind finds an icon, two text views and a
 * StripeOverlay by id, casts each one and builds the binding through the private constructor.
 * Because bind is the only way to get an instance, every field is set exactly once and is
 * non-null. A missing view ends in a NullPointerException that names its resource.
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

import com.google.android.material.textview.MaterialTextView;
import com.meltelin.android.R;
import com.meltelin.core_ui.overlay.StripeOverlay;

public final class LayoutTimelineOutOfRetentionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cameraRetentionIcon;

  @NonNull
  public final MaterialTextView cameraRetentionText;

  @NonNull
  public final MaterialTextView cameraRetentionTitle;

  @NonNull
  public final StripeOverlay sensorContextCameraBackground;

  /**
   * Private so that only bind can call it, and bind calls it only after all four lookups return
   * non-null.
   */
  private LayoutTimelineOutOfRetentionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cameraRetentionIcon, @NonNull MaterialTextView cameraRetentionText,
      @NonNull MaterialTextView cameraRetentionTitle,
      @NonNull StripeOverlay sensorContextCameraBackground) {
    this.rootView = rootView;
    this.cameraRetentionIcon = cameraRetentionIcon;
    this.cameraRetentionText = cameraRetentionText;
    this.cameraRetentionTitle = cameraRetentionTitle;
    this.sensorContextCameraBackground = sensorContextCameraBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTimelineOutOfRetentionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent until a caller adds
    // it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTimelineOutOfRetentionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root instead of the
    // parent; the view is attached by hand afterwards, so root stays the view that bind expects.
    View root = inflater.inflate(R.layout.layout_timeline_out_of_retention, parent, false);
    // A true flag requires a non-null parent; with a null parent, addView is called on null and
    // throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTimelineOutOfRetentionBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // Lookups run in field order, and the first null jumps straight to the throw, so only the
    // first missing view is reported. If camera_retention_text is absent, id still holds
    // R.id.camera_retention_text when the break fires, and that name goes into the message.
    missingId: {
      id = R.id.camera_retention_icon;
      ImageView cameraRetentionIcon = (ImageView) rootView.findViewById(id);
      if (cameraRetentionIcon == null) {
        break missingId;
      }

      id = R.id.camera_retention_text;
      MaterialTextView cameraRetentionText = (MaterialTextView) rootView.findViewById(id);
      if (cameraRetentionText == null) {
        break missingId;
      }

      id = R.id.camera_retention_title;
      MaterialTextView cameraRetentionTitle = (MaterialTextView) rootView.findViewById(id);
      if (cameraRetentionTitle == null) {
        break missingId;
      }

      id = R.id.sensor_context_camera_background;
      StripeOverlay sensorContextCameraBackground = (StripeOverlay) rootView.findViewById(id);
      if (sensorContextCameraBackground == null) {
        break missingId;
      }

      // Even when all four children are found, this cast throws a ClassCastException if the root
      // handed in is not a ConstraintLayout.
      return new LayoutTimelineOutOfRetentionBinding((ConstraintLayout) rootView, cameraRetentionIcon,
          cameraRetentionText, cameraRetentionTitle, sensorContextCameraBackground);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
