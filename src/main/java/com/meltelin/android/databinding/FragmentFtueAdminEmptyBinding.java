/*
 * Binds the FTUE admin empty layout: a ConstraintLayout root with headline, body and order text, a
 * camera image, a logo image, an add-camera button and two guidelines. inflate builds the tree
 * from R.layout.fragment_ftue_admin_empty and passes it to bind. bind resolves the eight children
 * in a fixed order and only then calls the private constructor, so every field is non-null on any
 * instance. If a lookup fails, bind stops and throws a NullPointerException naming that id.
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

import com.google.android.material.textview.MaterialTextView;
import com.meltelin.android.R;
import com.meltelin.core_ui.views.materialbutton.HapticFeedbackMaterialButton;

public final class FragmentFtueAdminEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the project's HapticFeedbackMaterialButton. The assignment from findViewById throws
   * ClassCastException if the layout declares a different view class under add_camera_button.
   */
  @NonNull
  public final HapticFeedbackMaterialButton addCameraButton;

  @NonNull
  public final MaterialTextView body;

  @NonNull
  public final ImageView cameraImage;

  /**
   * Guidelines draw nothing but are bound like any other child, so a layout without them fails
   * bind.
   */
  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final MaterialTextView headline;

  @NonNull
  public final MaterialTextView orderCamerasText;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final ImageView meltelinLogo;

  private FragmentFtueAdminEmptyBinding(@NonNull ConstraintLayout rootView,
      @NonNull HapticFeedbackMaterialButton addCameraButton, @NonNull MaterialTextView body,
      @NonNull ImageView cameraImage, @NonNull Guideline endGuideline,
      @NonNull MaterialTextView headline, @NonNull MaterialTextView orderCamerasText,
      @NonNull Guideline startGuideline, @NonNull ImageView meltelinLogo) {
    this.rootView = rootView;
    this.addCameraButton = addCameraButton;
    this.body = body;
    this.cameraImage = cameraImage;
    this.endGuideline = endGuideline;
    this.headline = headline;
    this.orderCamerasText = orderCamerasText;
    this.startGuideline = startGuideline;
    this.meltelinLogo = meltelinLogo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFtueAdminEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFtueAdminEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns this layout's own root. The addView below
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_ftue_admin_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFtueAdminEmptyBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.add_camera_button;
      HapticFeedbackMaterialButton addCameraButton = rootView.findViewById(id);
      if (addCameraButton == null) {
        break missingId;
      }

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

      id = R.id.order_cameras_text;
      MaterialTextView orderCamerasText = rootView.findViewById(id);
      if (orderCamerasText == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      Guideline startGuideline = rootView.findViewById(id);
      if (startGuideline == null) {
        break missingId;
      }

      // Looked up last, so if this view and an earlier one are both missing, the earlier one is
      // reported.
      id = R.id.meltelin_logo;
      ImageView meltelinLogo = rootView.findViewById(id);
      if (meltelinLogo == null) {
        break missingId;
      }

      return new FragmentFtueAdminEmptyBinding((ConstraintLayout) rootView, addCameraButton, body,
          cameraImage, endGuideline, headline, orderCamerasText, startGuideline, meltelinLogo);
    }
    // Example: with body absent, add_camera_button is found and the body lookup returns null. The
    // thrown message then names id/body in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
