/*
 * Binds the fragment_qr_scanner layout to twenty-one typed view fields plus its ConstraintLayout
 * root. The fields cover the camera activation card, permission texts, error group, flash button,
 * scanner animations, a texture view and a video view. The inflate overloads create the view tree
 * and pass its root to bind, which looks up every required view by id in a fixed order. The first
 * id that resolves to no view stops the lookups and produces a NullPointerException carrying that
 * id's resource name. The private constructor is reached only after every lookup succeeds, so none
 * of the public fields is ever null.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.meltelin.android.R;
import com.meltelin.android.install.view.AutoFitTextureView;

public final class FragmentQrScannerBinding implements ViewBinding {
  /**
   * Private, and returned by getRoot as a ConstraintLayout after bind casts the inflated root to
   * that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton activateCameraButton;

  @NonNull
  public final MaterialCardView activateView;

  @NonNull
  public final ImageView allowIcon;

  @NonNull
  public final MaterialTextView andTapText;

  @NonNull
  public final MaterialTextView cameraArrow;

  @NonNull
  public final MaterialTextView cameraText;

  @NonNull
  public final FrameLayout cardView;

  /**
   * Typed only as View, so bind accepts any view class under error_background.
   */
  @NonNull
  public final View errorBackground;

  /**
   * A ConstraintLayout Group helper found under the root like the other views.
   */
  @NonNull
  public final Group errorGroup;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final ImageButton flashButton;

  @NonNull
  public final MaterialTextView goToText;

  @NonNull
  public final MaterialTextView permissionsArrow;

  @NonNull
  public final ConstraintLayout permissionsLayout;

  @NonNull
  public final MaterialTextView permissionsText;

  @NonNull
  public final AutoFitTextureView qrImageView;

  @NonNull
  public final LottieAnimationView scanSuccess;

  @NonNull
  public final LottieAnimationView scannerLoop;

  @NonNull
  public final MaterialTextView scannerRequiresCameraText;

  @NonNull
  public final MaterialTextView toEnableCamera;

  @NonNull
  public final VideoView whiteNoiseView;

  /**
   * Every argument comes from bind after its null check, in the same order as the fields.
   */
  private FragmentQrScannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton activateCameraButton, @NonNull MaterialCardView activateView,
      @NonNull ImageView allowIcon, @NonNull MaterialTextView andTapText,
      @NonNull MaterialTextView cameraArrow, @NonNull MaterialTextView cameraText,
      @NonNull FrameLayout cardView, @NonNull View errorBackground, @NonNull Group errorGroup,
      @NonNull TextView errorText, @NonNull ImageButton flashButton,
      @NonNull MaterialTextView goToText, @NonNull MaterialTextView permissionsArrow,
      @NonNull ConstraintLayout permissionsLayout, @NonNull MaterialTextView permissionsText,
      @NonNull AutoFitTextureView qrImageView, @NonNull LottieAnimationView scanSuccess,
      @NonNull LottieAnimationView scannerLoop,
      @NonNull MaterialTextView scannerRequiresCameraText, @NonNull MaterialTextView toEnableCamera,
      @NonNull VideoView whiteNoiseView) {
    this.rootView = rootView;
    this.activateCameraButton = activateCameraButton;
    this.activateView = activateView;
    this.allowIcon = allowIcon;
    this.andTapText = andTapText;
    this.cameraArrow = cameraArrow;
    this.cameraText = cameraText;
    this.cardView = cardView;
    this.errorBackground = errorBackground;
    this.errorGroup = errorGroup;
    this.errorText = errorText;
    this.flashButton = flashButton;
    this.goToText = goToText;
    this.permissionsArrow = permissionsArrow;
    this.permissionsLayout = permissionsLayout;
    this.permissionsText = permissionsText;
    this.qrImageView = qrImageView;
    this.scanSuccess = scanSuccess;
    this.scannerLoop = scannerLoop;
    this.scannerRequiresCameraText = scannerRequiresCameraText;
    this.toEnableCamera = toEnableCamera;
    this.whiteNoiseView = whiteNoiseView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQrScannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQrScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so bind receives the layout root rather than the parent; a
    // non-null parent still supplies layout params for it.
    View root = inflater.inflate(R.layout.fragment_qr_scanner, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQrScannerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in field order and each sets id first. If activate_camera_button and
      // flash_button were both missing, only activate_camera_button would be named.
      id = R.id.activate_camera_button;
      MaterialButton activateCameraButton = rootView.findViewById(id);
      if (activateCameraButton == null) {
        break missingId;
      }

      id = R.id.activate_view;
      MaterialCardView activateView = rootView.findViewById(id);
      if (activateView == null) {
        break missingId;
      }

      id = R.id.allow_icon;
      ImageView allowIcon = rootView.findViewById(id);
      if (allowIcon == null) {
        break missingId;
      }

      id = R.id.and_tap_text;
      MaterialTextView andTapText = rootView.findViewById(id);
      if (andTapText == null) {
        break missingId;
      }

      id = R.id.camera_arrow;
      MaterialTextView cameraArrow = rootView.findViewById(id);
      if (cameraArrow == null) {
        break missingId;
      }

      id = R.id.camera_text;
      MaterialTextView cameraText = rootView.findViewById(id);
      if (cameraText == null) {
        break missingId;
      }

      id = R.id.card_view;
      FrameLayout cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.error_background;
      View errorBackground = rootView.findViewById(id);
      if (errorBackground == null) {
        break missingId;
      }

      id = R.id.error_group;
      Group errorGroup = rootView.findViewById(id);
      if (errorGroup == null) {
        break missingId;
      }

      // This id comes from the io.intercom.android R class, not this module's, so the layout's
      // error text view must use that same id value to be found.
      id = io.intercom.android.R.id.error_text;
      TextView errorText = rootView.findViewById(id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.flash_button;
      ImageButton flashButton = rootView.findViewById(id);
      if (flashButton == null) {
        break missingId;
      }

      id = R.id.go_to_text;
      MaterialTextView goToText = rootView.findViewById(id);
      if (goToText == null) {
        break missingId;
      }

      id = R.id.permissions_arrow;
      MaterialTextView permissionsArrow = rootView.findViewById(id);
      if (permissionsArrow == null) {
        break missingId;
      }

      id = R.id.permissions_layout;
      ConstraintLayout permissionsLayout = rootView.findViewById(id);
      if (permissionsLayout == null) {
        break missingId;
      }

      id = R.id.permissions_text;
      MaterialTextView permissionsText = rootView.findViewById(id);
      if (permissionsText == null) {
        break missingId;
      }

      // The lookup assigns straight to AutoFitTextureView, so a view of an unrelated class under
      // qr_image_view would throw ClassCastException here rather than reaching the null check.
      id = R.id.qr_image_view;
      AutoFitTextureView qrImageView = rootView.findViewById(id);
      if (qrImageView == null) {
        break missingId;
      }

      id = R.id.scan_success;
      LottieAnimationView scanSuccess = rootView.findViewById(id);
      if (scanSuccess == null) {
        break missingId;
      }

      id = R.id.scanner_loop;
      LottieAnimationView scannerLoop = rootView.findViewById(id);
      if (scannerLoop == null) {
        break missingId;
      }

      id = R.id.scanner_requires_camera_text;
      MaterialTextView scannerRequiresCameraText = rootView.findViewById(id);
      if (scannerRequiresCameraText == null) {
        break missingId;
      }

      id = R.id.to_enable_camera;
      MaterialTextView toEnableCamera = rootView.findViewById(id);
      if (toEnableCamera == null) {
        break missingId;
      }

      // Last lookup; reaching the constructor below means all twenty-one views were found.
      id = R.id.white_noise_view;
      VideoView whiteNoiseView = rootView.findViewById(id);
      if (whiteNoiseView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException after all
      // lookups have passed.
      return new FragmentQrScannerBinding((ConstraintLayout) rootView, activateCameraButton,
          activateView, allowIcon, andTapText, cameraArrow, cameraText, cardView, errorBackground,
          errorGroup, errorText, flashButton, goToText, permissionsArrow, permissionsLayout,
          permissionsText, qrImageView, scanSuccess, scannerLoop, scannerRequiresCameraText,
          toEnableCamera, whiteNoiseView);
    }
    // getResourceName turns the stored int into a package:type/entry string, so a missing
    // white_noise_view yields a message ending in id/white_noise_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
