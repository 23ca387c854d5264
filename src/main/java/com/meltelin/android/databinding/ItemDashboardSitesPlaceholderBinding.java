/*
 * Binds the dashboard sites placeholder layout, a Lottie loading animation over four placeholder
 * images in a ConstraintLayout root, to typed fields. Both inflate overloads end in bind, which
 * finds each child by ID in field order and builds the binding only when all five exist. The first
 * absent one is reported by resource name in a NullPointerException.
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

public final class ItemDashboardSitesPlaceholderBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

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

  private ItemDashboardSitesPlaceholderBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemDashboardSitesPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDashboardSitesPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can build layout params for it
    // while the returned view stays the layout's own root. The add to the parent happens
    // separately below.
    View root = inflater.inflate(R.layout.item_dashboard_sites_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDashboardSitesPlaceholderBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Any failed lookup breaks out of this block to the error path, so reaching the return inside
    // means every view was found.
    missingId: {
      id = R.id.loading_animation;
      LottieAnimationView loadingAnimation = rootView.findViewById(R.id.loading_animation);
      if (loadingAnimation == null) {
        break missingId;
      }

      id = R.id.placeholder1;
      ImageView placeholder1 = rootView.findViewById(R.id.placeholder1);
      if (placeholder1 == null) {
        break missingId;
      }

      id = R.id.placeholder2;
      ImageView placeholder2 = rootView.findViewById(R.id.placeholder2);
      if (placeholder2 == null) {
        break missingId;
      }

      id = R.id.placeholder3;
      ImageView placeholder3 = rootView.findViewById(R.id.placeholder3);
      if (placeholder3 == null) {
        break missingId;
      }

      // With placeholder2 absent, the break leaves id at R.id.placeholder2, and placeholder3 and
      // placeholder4 are never searched.
      id = R.id.placeholder4;
      ImageView placeholder4 = rootView.findViewById(R.id.placeholder4);
      if (placeholder4 == null) {
        break missingId;
      }

      // The cast requires the root view to be a ConstraintLayout; another root type throws
      // ClassCastException.
      return new ItemDashboardSitesPlaceholderBinding((ConstraintLayout) rootView,
          loadingAnimation, placeholder1, placeholder2, placeholder3, placeholder4);
    }
    // The name comes back in package:type/entry form, so the message ends in id/placeholder2 for
    // the case above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
