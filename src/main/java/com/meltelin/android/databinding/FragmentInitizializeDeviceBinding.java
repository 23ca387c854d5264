/*
 * Binds the device setup layout to typed fields: a button, a camera player view, and three text
 * inputs each paired with a SmartTextInputLayout wrapper, for camera name, location and site name.
 * inflate creates the view tree without attaching it, optionally adds it to the parent, then
 * passes the root to bind. bind looks up all eight views in field order. It then either builds the
 * instance or throws a NullPointerException carrying the resource name of the first view not
 * found.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.meltelin.android.R;
import com.meltelin.cameras.views.CameraPlayerZoomView;
import com.meltelin.common.view.SmartTextInputLayout;

/**
 * The constructor is private, so callers get instances only from inflate or bind, which guarantees
 * all eight view fields are present.
 */
public final class FragmentInitizializeDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button addAnotherDeviceButton;

  /**
   * A custom camera view class from another package; bind only finds it, and any playback setup is
   * left to the caller.
   */
  @NonNull
  public final CameraPlayerZoomView cameraFeedPlayer;

  /**
   * Each input and its wrapping layout are separate fields with separate ids; bind fails if either
   * one is absent.
   */
  @NonNull
  public final TextInputEditText cameraNameInput;

  @NonNull
  public final SmartTextInputLayout cameraNameLayout;

  @NonNull
  public final TextInputEditText locationInput;

  @NonNull
  public final SmartTextInputLayout locationLayout;

  @NonNull
  public final TextInputEditText siteNameInput;

  @NonNull
  public final SmartTextInputLayout siteNameLayout;

  /**
   * Only assigns fields; it is reached only after bind has checked every view for null.
   */
  private FragmentInitizializeDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button addAnotherDeviceButton, @NonNull CameraPlayerZoomView cameraFeedPlayer,
      @NonNull TextInputEditText cameraNameInput,
      @NonNull SmartTextInputLayout cameraNameLayout, @NonNull TextInputEditText locationInput,
      @NonNull SmartTextInputLayout locationLayout, @NonNull TextInputEditText siteNameInput,
      @NonNull SmartTextInputLayout siteNameLayout) {
    this.rootView = rootView;
    this.addAnotherDeviceButton = addAnotherDeviceButton;
    this.cameraFeedPlayer = cameraFeedPlayer;
    this.cameraNameInput = cameraNameInput;
    this.cameraNameLayout = cameraNameLayout;
    this.locationInput = locationInput;
    this.locationLayout = locationLayout;
    this.siteNameInput = siteNameInput;
    this.siteNameLayout = siteNameLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInitizializeDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so no layout parameters from a container are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInitizializeDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root itself; attaching is done by
    // hand with addView when requested.
    View root = inflater.inflate(R.layout.fragment_initizialize_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInitizializeDeviceBinding bind(@NonNull View rootView) {
    int id;
    // The order of lookups decides which id is reported: if both the camera name input and the
    // location input were missing, the message names camera_name_input.
    missingId: {
      id = R.id.add_another_device_button;
      Button addAnotherDeviceButton = rootView.findViewById(id);
      if (addAnotherDeviceButton == null) {
        break missingId;
      }

      id = R.id.camera_feed_player;
      CameraPlayerZoomView cameraFeedPlayer = rootView.findViewById(id);
      if (cameraFeedPlayer == null) {
        break missingId;
      }

      id = R.id.camera_name_input;
      TextInputEditText cameraNameInput = rootView.findViewById(id);
      if (cameraNameInput == null) {
        break missingId;
      }

      id = R.id.camera_name_layout;
      SmartTextInputLayout cameraNameLayout = rootView.findViewById(id);
      if (cameraNameLayout == null) {
        break missingId;
      }

      id = R.id.location_input;
      TextInputEditText locationInput = rootView.findViewById(id);
      if (locationInput == null) {
        break missingId;
      }

      id = R.id.location_layout;
      SmartTextInputLayout locationLayout = rootView.findViewById(id);
      if (locationLayout == null) {
        break missingId;
      }

      id = R.id.site_name_input;
      TextInputEditText siteNameInput = rootView.findViewById(id);
      if (siteNameInput == null) {
        break missingId;
      }

      id = R.id.site_name_layout;
      SmartTextInputLayout siteNameLayout = rootView.findViewById(id);
      if (siteNameLayout == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout, which throws ClassCastException if the layout's root
      // is another type.
      return new FragmentInitizializeDeviceBinding((ConstraintLayout) rootView,
          addAnotherDeviceButton, cameraFeedPlayer, cameraNameInput, cameraNameLayout,
          locationInput, locationLayout, siteNameInput, siteNameLayout);
    }
    // getResourceName turns the saved int id into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
