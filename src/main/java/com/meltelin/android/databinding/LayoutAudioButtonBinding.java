/*
 * Binds a button layout whose ConstraintLayout root holds a material button, a left and a right
 * icon and a mute line image. bind checks the four child views by id and exposes the root twice,
 * as getRoot and as audioButtonContainer. Inflation follows the same inflate-then-bind path as the
 * other bindings.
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

import com.google.android.material.button.MaterialButton;
import com.meltelin.android.R;

/**
 * Generated class from viewBinding to replace findViewById<T>(R.id.*)
 */
public final class LayoutAudioButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton audioButton;

  @NonNull
  public final ConstraintLayout audioButtonContainer;

  @NonNull
  public final ImageView audioIconLeft;

  @NonNull
  public final ImageView audioIconRight;

  @NonNull
  public final ImageView muteLine;

  private LayoutAudioButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton audioButton, @NonNull ConstraintLayout audioButtonContainer,
      @NonNull ImageView audioIconLeft, @NonNull ImageView audioIconRight,
      @NonNull ImageView muteLine) {
    this.rootView = rootView;
    this.audioButton = audioButton;
    this.audioButtonContainer = audioButtonContainer;
    this.audioIconLeft = audioIconLeft;
    this.audioIconRight = audioIconRight;
    this.muteLine = muteLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAudioButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from one, and the caller must add it
    // to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAudioButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_audio_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAudioButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.audio_button;
      MaterialButton audioButton = rootView.findViewById(id);
      if (audioButton == null) {
        break missingId;
      }

      // The container is the root view itself, so it gets no lookup or null check. A root of
      // another class fails here with a ClassCastException, before the icons are checked.
      ConstraintLayout audioButtonContainer = (ConstraintLayout) rootView;

      id = R.id.audio_icon_left;
      ImageView audioIconLeft = rootView.findViewById(id);
      if (audioIconLeft == null) {
        break missingId;
      }

      id = R.id.audio_icon_right;
      ImageView audioIconRight = rootView.findViewById(id);
      if (audioIconRight == null) {
        break missingId;
      }

      id = R.id.mute_line;
      ImageView muteLine = rootView.findViewById(id);
      if (muteLine == null) {
        break missingId;
      }

      return new LayoutAudioButtonBinding((ConstraintLayout) rootView, audioButton,
          audioButtonContainer, audioIconLeft, audioIconRight, muteLine);
    }
    // This point is reached only through a break, after id was set to the view that findViewById
    // could not find.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
