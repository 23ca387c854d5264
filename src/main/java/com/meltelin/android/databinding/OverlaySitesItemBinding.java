/*
 * Wraps the overlay_sites_item layout, whose root is a ConstraintLayout, and holds typed
 * references to four of its child views: two indicator icons, a group and a Lottie loading view.
 * Both inflate overloads end in bind, and bind can also be called on a view that is already
 * inflated. bind looks up each child by id in a fixed order and throws as soon as one is absent,
 * so a returned binding has every field set.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.meltelin.android.R;

public final class OverlaySitesItemBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView audioIndicatorIcon;

  @NonNull
  public final ImageView offlineIndicatorIcon;

  @NonNull
  public final Group offlineViewGroup;

  @NonNull
  public final LottieAnimationView previewLoading;

  private OverlaySitesItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView audioIndicatorIcon, @NonNull ImageView offlineIndicatorIcon,
      @NonNull Group offlineViewGroup, @NonNull LottieAnimationView previewLoading) {
    this.rootView = rootView;
    this.audioIndicatorIcon = audioIndicatorIcon;
    this.offlineIndicatorIcon = offlineIndicatorIcon;
    this.offlineViewGroup = offlineViewGroup;
    this.previewLoading = previewLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OverlaySitesItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OverlaySitesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToRoot false, so a given parent only supplies
    // layout params. With true, inflate would return the parent instead of the layout's root, and
    // bind would then search the wrong view.
    View root = inflater.inflate(R.layout.overlay_sites_item, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OverlaySitesItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // The order of the lookups decides which id is reported. If audio_indicator_icon and
    // preview_loading are both absent, the message names audio_indicator_icon.
    missingId: {
      id = R.id.audio_indicator_icon;
      ImageView audioIndicatorIcon = rootView.findViewById(id);
      if (audioIndicatorIcon == null) {
        break missingId;
      }

      id = R.id.offline_indicator_icon;
      ImageView offlineIndicatorIcon = rootView.findViewById(id);
      if (offlineIndicatorIcon == null) {
        break missingId;
      }

      id = R.id.offline_view_group;
      Group offlineViewGroup = rootView.findViewById(id);
      if (offlineViewGroup == null) {
        break missingId;
      }

      id = R.id.preview_loading;
      LottieAnimationView previewLoading = rootView.findViewById(id);
      if (previewLoading == null) {
        break missingId;
      }

      // The cast expects the root to be a ConstraintLayout. Any other root type fails here with a
      // ClassCastException, not with the missing-view message.
      return new OverlaySitesItemBinding((ConstraintLayout) rootView, audioIndicatorIcon,
          offlineIndicatorIcon, offlineViewGroup, previewLoading);
    }
    // This line is reached only through a break, so id holds the lookup that failed;
    // getResourceName turns that integer into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
