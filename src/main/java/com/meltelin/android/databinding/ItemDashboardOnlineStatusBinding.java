/*
 * Exposes the online-status item's seven views as final fields: four text views, a count button,
 * and two Lottie animation views for the online and offline states. Inflating
 * item_dashboard_online_status feeds bind, which looks up each child by ID on the root in a fixed
 * sequence. bind returns a binding only when all seven exist, so a binding that exists has no null
 * field.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.meltelin.android.R;

public final class ItemDashboardOnlineStatusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView allCamerasOnline;

  @NonNull
  public final MaterialButton cameraCountButton;

  @NonNull
  public final MaterialTextView cameraCountText;

  @NonNull
  public final MaterialTextView camerasOnlineText;

  @NonNull
  public final LottieAnimationView offlineAnimation;

  @NonNull
  public final LottieAnimationView onlineAnimation;

  @NonNull
  public final MaterialTextView orgText;

  private ItemDashboardOnlineStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView allCamerasOnline, @NonNull MaterialButton cameraCountButton,
      @NonNull MaterialTextView cameraCountText, @NonNull MaterialTextView camerasOnlineText,
      @NonNull LottieAnimationView offlineAnimation, @NonNull LottieAnimationView onlineAnimation,
      @NonNull MaterialTextView orgText) {
    this.rootView = rootView;
    this.allCamerasOnline = allCamerasOnline;
    this.cameraCountButton = cameraCountButton;
    this.cameraCountText = cameraCountText;
    this.camerasOnlineText = camerasOnlineText;
    this.offlineAnimation = offlineAnimation;
    this.onlineAnimation = onlineAnimation;
    this.orgText = orgText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDashboardOnlineStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form never attaches and gives the inflater no parent, so no layout params
    // are built for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDashboardOnlineStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. It is honoured by the addView call below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_dashboard_online_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDashboardOnlineStatusBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.all_cameras_online;
      MaterialTextView allCamerasOnline = rootView.findViewById(id);
      if (allCamerasOnline == null) {
        break missingId;
      }

      id = R.id.camera_count_button;
      MaterialButton cameraCountButton = rootView.findViewById(id);
      if (cameraCountButton == null) {
        break missingId;
      }

      id = R.id.camera_count_text;
      MaterialTextView cameraCountText = rootView.findViewById(id);
      if (cameraCountText == null) {
        break missingId;
      }

      id = R.id.cameras_online_text;
      MaterialTextView camerasOnlineText = rootView.findViewById(id);
      if (camerasOnlineText == null) {
        break missingId;
      }

      id = R.id.offline_animation;
      // Both animation fields are LottieAnimationView, so a plain view under offline_animation or
      // online_animation throws ClassCastException here.
      LottieAnimationView offlineAnimation = rootView.findViewById(id);
      if (offlineAnimation == null) {
        break missingId;
      }

      id = R.id.online_animation;
      LottieAnimationView onlineAnimation = rootView.findViewById(id);
      if (onlineAnimation == null) {
        break missingId;
      }

      id = R.id.org_text;
      MaterialTextView orgText = rootView.findViewById(id);
      if (orgText == null) {
        break missingId;
      }

      // All seven lookups have passed by this point. The root cast to ConstraintLayout fails with
      // ClassCastException for any other root type.
      return new ItemDashboardOnlineStatusBinding((ConstraintLayout) rootView, allCamerasOnline,
          cameraCountButton, cameraCountText, camerasOnlineText, offlineAnimation, onlineAnimation,
          orgText);
    }
    // id keeps the last assigned ID. With six views found and org_text absent,
    // getResourceName(R.id.org_text) supplies the name appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
