/*
 * Binds the five child views of the fragment_activating_cameras layout under a ConstraintLayout
 * root: an error image, a status text, a close button, a do-not-close text and a Lottie animation.
 * inflate creates the tree and passes its root to bind, and callers with an existing root can call
 * bind directly. bind looks up each view in order and builds the instance only when all are
 * present, otherwise throwing a NullPointerException that names the first missing view.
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

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.meltelin.android.R;

/**
 * The view binding for the fragment_activating_cameras.xml file.
 */
public final class FragmentActivatingCamerasBinding implements ViewBinding {
  /**
   * Private root, exposed through getRoot as the ConstraintLayout type enforced by bind's cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView activateErrorImage;

  @NonNull
  public final MaterialTextView activatingCamerasText;

  @NonNull
  public final MaterialButton closeButton;

  @NonNull
  public final MaterialTextView doNotCloseAppText;

  @NonNull
  public final LottieAnimationView lottieAnimation;

  /**
   * Reached only from bind after every lookup succeeded, so none of the public fields can be null.
   */
  private FragmentActivatingCamerasBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView activateErrorImage, @NonNull MaterialTextView activatingCamerasText,
      @NonNull MaterialButton closeButton, @NonNull MaterialTextView doNotCloseAppText,
      @NonNull LottieAnimationView lottieAnimation) {
    this.rootView = rootView;
    this.activateErrorImage = activateErrorImage;
    this.activatingCamerasText = activatingCamerasText;
    this.closeButton = closeButton;
    this.doNotCloseAppText = doNotCloseAppText;
    this.lottieAnimation = lottieAnimation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActivatingCamerasBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is built without container layout params and is left detached for the
    // caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActivatingCamerasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so root is always this layout's top view. A non-null
    // parent only supplies layout params, and attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.fragment_activating_cameras, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActivatingCamerasBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error message.
    int id;
    // Lookups run as activate_error_image, activating_cameras_text, close_button,
    // do_not_close_app_text, lottie_animation. If the first two are both absent, only
    // activate_error_image is reported.
    missingId: {
      id = R.id.activate_error_image;
      ImageView activateErrorImage = rootView.findViewById(R.id.activate_error_image);
      if (activateErrorImage == null) {
        break missingId;
      }

      id = R.id.activating_cameras_text;
      MaterialTextView activatingCamerasText = rootView.findViewById(R.id.activating_cameras_text);
      if (activatingCamerasText == null) {
        break missingId;
      }

      // The close button's id is taken from io.intercom.android.R rather than the app's R, so an
      // error for this view names that class's resource.
      id = io.intercom.android.R.id.close_button;
      MaterialButton closeButton = rootView.findViewById(io.intercom.android.R.id.close_button);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.do_not_close_app_text;
      MaterialTextView doNotCloseAppText = rootView.findViewById(R.id.do_not_close_app_text);
      if (doNotCloseAppText == null) {
        break missingId;
      }

      id = R.id.lottie_animation;
      LottieAnimationView lottieAnimation = rootView.findViewById(R.id.lottie_animation);
      if (lottieAnimation == null) {
        break missingId;
      }

      // Even with all five children found, a root that is not a ConstraintLayout makes this cast
      // throw ClassCastException.
      return new FragmentActivatingCamerasBinding((ConstraintLayout) rootView, activateErrorImage,
          activatingCamerasText, closeButton, doNotCloseAppText, lottieAnimation);
    }
    // Only a break reaches here; id still holds the last id tried, and getResourceName renders it
    // as package:type/name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
