/*
 * Binds the per-site online-status item: a count button and count text, organization and site name
 * texts, an online Lottie animation, an offline image and a Guideline. inflate builds
 * item_dashboard_site_online_status and hands the root to bind, which resolves the seven children
 * in sequence and stops at the first absent one. Unlike the Lottie-typed online view,
 * offlineAnimation is typed as a plain ImageView, so the layout may hold an ImageView or any
 * subclass under that ID.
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

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.meltelin.android.R;

public final class ItemDashboardSiteOnlineStatusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton cameraCountButton;

  @NonNull
  public final MaterialTextView cameraCountText;

  @NonNull
  public final ImageView offlineAnimation;

  @NonNull
  public final LottieAnimationView onlineAnimation;

  @NonNull
  public final MaterialTextView orgText;

  @NonNull
  public final MaterialTextView siteName;

  @NonNull
  public final Guideline startGuide;

  private ItemDashboardSiteOnlineStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton cameraCountButton, @NonNull MaterialTextView cameraCountText,
      @NonNull ImageView offlineAnimation, @NonNull LottieAnimationView onlineAnimation,
      @NonNull MaterialTextView orgText, @NonNull MaterialTextView siteName,
      @NonNull Guideline startGuide) {
    this.rootView = rootView;
    this.cameraCountButton = cameraCountButton;
    this.cameraCountText = cameraCountText;
    this.offlineAnimation = offlineAnimation;
    this.onlineAnimation = onlineAnimation;
    this.orgText = orgText;
    this.siteName = siteName;
    this.startGuide = startGuide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDashboardSiteOnlineStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving the root detached for the caller to
    // place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDashboardSiteOnlineStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_dashboard_site_online_status, parent, false);
    // A true attachToParent with a null parent fails in addView with NullPointerException.
    // Inflation itself used parent only for layout params.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDashboardSiteOnlineStatusBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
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

      id = R.id.offline_animation;
      ImageView offlineAnimation = rootView.findViewById(id);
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

      id = R.id.site_name;
      MaterialTextView siteName = rootView.findViewById(id);
      if (siteName == null) {
        break missingId;
      }

      id = R.id.start_guide;
      // Guideline is a View subclass, so it is found by ID like any other child and must be in the
      // layout for bind to succeed.
      Guideline startGuide = rootView.findViewById(id);
      if (startGuide == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. With any other root, all seven lookups succeed first
      // and then ClassCastException is thrown.
      return new ItemDashboardSiteOnlineStatusBinding((ConstraintLayout) rootView, cameraCountButton,
          cameraCountText, offlineAnimation, onlineAnimation, orgText, siteName, startGuide);
    }
    // For example, if camera_count_button is absent, the first lookup breaks out with id equal to
    // R.id.camera_count_button and no further views are searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
