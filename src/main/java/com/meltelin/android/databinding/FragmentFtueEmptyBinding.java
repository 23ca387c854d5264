/*
 * Binds the FTUE empty layout: a ConstraintLayout root with headline and body text, a camera
 * image, a logo image, a check-again button, and start and end guidelines. inflate builds the tree
 * from R.layout.fragment_ftue_empty, and bind finds the seven children one by one. The private
 * constructor is called only when all of them exist, so no field of an instance is ever null. The
 * admin empty binding shares most of these ids, but it adds an add-camera button and order text
 * and has no check-again button.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.meltelin.android.R;

public final class FragmentFtueEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView body;

  @NonNull
  public final ImageView cameraImage;

  /**
   * A plain MaterialButton here, unlike the haptic button type used in the other FTUE bindings.
   */
  @NonNull
  public final MaterialButton checkAgainButton;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final MaterialTextView headline;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final ImageView meltelinLogo;

  private FragmentFtueEmptyBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialTextView body,
      @NonNull ImageView cameraImage, @NonNull MaterialButton checkAgainButton,
      @NonNull Guideline endGuideline, @NonNull MaterialTextView headline,
      @NonNull Guideline startGuideline, @NonNull ImageView meltelinLogo) {
    this.rootView = rootView;
    this.body = body;
    this.cameraImage = cameraImage;
    this.checkAgainButton = checkAgainButton;
    this.endGuideline = endGuideline;
    this.headline = headline;
    this.startGuideline = startGuideline;
    this.meltelinLogo = meltelinLogo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFtueEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflate with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFtueEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned root is the layout's own. When attachToParent
    // is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_ftue_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFtueEmptyBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.body;
      MaterialTextView body = rootView.findViewById(id);
      if (body == null) {
        break missingId;
      }

      id = R.id.camera_image;
      ImageView cameraImage = rootView.findViewById(id);
      if (cameraImage == null) {
        break missingId;
      }

      // The only button in this layout; a missing view, or one of a different type, under this id
      // fails bind.
      id = R.id.check_again_button;
      MaterialButton checkAgainButton = rootView.findViewById(id);
      if (checkAgainButton == null) {
        break missingId;
      }

      id = R.id.end_guideline;
      Guideline endGuideline = rootView.findViewById(id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.headline;
      MaterialTextView headline = rootView.findViewById(id);
      if (headline == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      Guideline startGuideline = rootView.findViewById(id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.meltelin_logo;
      ImageView meltelinLogo = rootView.findViewById(id);
      if (meltelinLogo == null) {
        break missingId;
      }

      // All seven views are non-null by now. The cast of rootView throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new FragmentFtueEmptyBinding((ConstraintLayout) rootView, body, cameraImage,
          checkAgainButton, endGuideline, headline, startGuideline, meltelinLogo);
    }
    // The message names only the first missing id, with body checked first and meltelin_logo last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
