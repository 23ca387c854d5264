/*
 * Binds the loading placeholder for the dashboard camera area: a ConstraintLayout holding a Lottie
 * loading animation and four placeholder images. The inflate overloads build the tree from
 * R.layout.item_dashboard_cameras_placeholder and pass it to bind. Bind resolves the five children
 * by id and throws, naming the first one it does not find.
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
import com.meltelin.android.R;

public final class ItemDashboardCamerasPlaceholderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A com.airbnb.lottie view. This binding only exposes it and never starts or stops the animation
   * itself.
   */
  @NonNull
  public final LottieAnimationView loadingAnimation;

  @NonNull
  public final ImageView placeholder1;

  @NonNull
  public final ImageView placeholder2;

  @NonNull
  public final ImageView placeholder3;

  @NonNull
  public final ImageView placeholder4;

  private ItemDashboardCamerasPlaceholderBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView loadingAnimation, @NonNull ImageView placeholder1,
      @NonNull ImageView placeholder2, @NonNull ImageView placeholder3,
      @NonNull ImageView placeholder4) {
    this.rootView = rootView;
    this.loadingAnimation = loadingAnimation;
    this.placeholder1 = placeholder1;
    this.placeholder2 = placeholder2;
    this.placeholder3 = placeholder3;
    this.placeholder4 = placeholder4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDashboardCamerasPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDashboardCamerasPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching happens after inflation through
    // addView when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_dashboard_cameras_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDashboardCamerasPlaceholderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups go loading_animation, then placeholder1 through placeholder4. A break leaves id on
    // the one that failed; for example, it stays on placeholder3 if both placeholder3 and
    // placeholder4 are absent.
    missingId: {
      id = R.id.loading_animation;
      LottieAnimationView loadingAnimation = rootView.findViewById(id);
      if (loadingAnimation == null) {
        break missingId;
      }

      id = R.id.placeholder1;
      ImageView placeholder1 = rootView.findViewById(id);
      if (placeholder1 == null) {
        break missingId;
      }

      id = R.id.placeholder2;
      ImageView placeholder2 = rootView.findViewById(id);
      if (placeholder2 == null) {
        break missingId;
      }

      id = R.id.placeholder3;
      ImageView placeholder3 = rootView.findViewById(id);
      if (placeholder3 == null) {
        break missingId;
      }

      id = R.id.placeholder4;
      ImageView placeholder4 = rootView.findViewById(id);
      if (placeholder4 == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a wrong root type surfaces as
      // ClassCastException only on an otherwise complete tree.
      return new ItemDashboardCamerasPlaceholderBinding((ConstraintLayout) rootView,
          loadingAnimation, placeholder1, placeholder2, placeholder3, placeholder4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
