/*
 * Binds the width-oriented stacked preview layout. It exposes the same ten children as the height
 * variant: three player cards with image views, a camera icon, a count label on a card background,
 * and an offline overlay frame. Both inflate overloads go through bind, which resolves every child
 * from the root by ID and fills the public final fields once all lookups succeed. A missing child
 * stops construction at the first failed lookup and reports that ID in a NullPointerException.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.meltelin.android.R;

public final class ViewStackedSiteImagePreviewWidthBinding implements ViewBinding {
  /**
   * bind fills this by casting the passed view to ConstraintLayout. A root of any other class
   * fails with ClassCastException before construction.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView cameraCountBackground;

  @NonNull
  public final ImageView cameraIcon;

  @NonNull
  public final MaterialTextView cameraNumbersText;

  @NonNull
  public final FrameLayout cameraOfflineOverlay;

  /**
   * The containers and the views below share indexes 0, 1 and 2 with their resource IDs. bind
   * looks up each one on its own, so a card can be present while its image view is not, and bind
   * then throws.
   */
  @NonNull
  public final MaterialCardView cameraPlayerContainer0;

  @NonNull
  public final MaterialCardView cameraPlayerContainer1;

  @NonNull
  public final MaterialCardView cameraPlayerContainer2;

  @NonNull
  public final ImageView cameraPlayerView0;

  @NonNull
  public final ImageView cameraPlayerView1;

  @NonNull
  public final ImageView cameraPlayerView2;

  private ViewStackedSiteImagePreviewWidthBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cameraCountBackground, @NonNull ImageView cameraIcon,
      @NonNull MaterialTextView cameraNumbersText, @NonNull FrameLayout cameraOfflineOverlay,
      @NonNull MaterialCardView cameraPlayerContainer0,
      @NonNull MaterialCardView cameraPlayerContainer1,
      @NonNull MaterialCardView cameraPlayerContainer2, @NonNull ImageView cameraPlayerView0,
      @NonNull ImageView cameraPlayerView1, @NonNull ImageView cameraPlayerView2) {
    this.rootView = rootView;
    this.cameraCountBackground = cameraCountBackground;
    this.cameraIcon = cameraIcon;
    this.cameraNumbersText = cameraNumbersText;
    this.cameraOfflineOverlay = cameraOfflineOverlay;
    this.cameraPlayerContainer0 = cameraPlayerContainer0;
    this.cameraPlayerContainer1 = cameraPlayerContainer1;
    this.cameraPlayerContainer2 = cameraPlayerContainer2;
    this.cameraPlayerView0 = cameraPlayerView0;
    this.cameraPlayerView1 = cameraPlayerView1;
    this.cameraPlayerView2 = cameraPlayerView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStackedSiteImagePreviewWidthBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is neither attached nor given layout params from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStackedSiteImagePreviewWidthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the layout root itself and can be
    // passed straight to bind. attachToParent true requires a non-null parent, since addView runs
    // on it next.
    View root = inflater.inflate(R.layout.view_stacked_site_image_preview_width, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStackedSiteImagePreviewWidthBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first records its ID in id. Breaking out of this block skips the constructor and
    // leaves id naming the lookup that failed. If camera_player_container_1 is absent, for
    // example, containers 0 and 1 are tried and everything after is skipped.
    missingId: {
      id = R.id.camera_count_background;
      MaterialCardView cameraCountBackground = rootView.findViewById(id);
      if (cameraCountBackground == null) {
        break missingId;
      }

      id = R.id.camera_icon;
      ImageView cameraIcon = rootView.findViewById(id);
      if (cameraIcon == null) {
        break missingId;
      }

      id = R.id.camera_numbers_text;
      MaterialTextView cameraNumbersText = rootView.findViewById(id);
      if (cameraNumbersText == null) {
        break missingId;
      }

      id = R.id.camera_offline_overlay;
      // The result type is inferred from the declared FrameLayout. A view with this ID of another
      // class throws ClassCastException here instead of reaching the null check.
      FrameLayout cameraOfflineOverlay = rootView.findViewById(id);
      if (cameraOfflineOverlay == null) {
        break missingId;
      }

      id = R.id.camera_player_container_0;
      MaterialCardView cameraPlayerContainer0 = rootView.findViewById(id);
      if (cameraPlayerContainer0 == null) {
        break missingId;
      }

      id = R.id.camera_player_container_1;
      MaterialCardView cameraPlayerContainer1 = rootView.findViewById(id);
      if (cameraPlayerContainer1 == null) {
        break missingId;
      }

      id = R.id.camera_player_container_2;
      MaterialCardView cameraPlayerContainer2 = rootView.findViewById(id);
      if (cameraPlayerContainer2 == null) {
        break missingId;
      }

      id = R.id.camera_player_view_0;
      ImageView cameraPlayerView0 = rootView.findViewById(id);
      if (cameraPlayerView0 == null) {
        break missingId;
      }

      id = R.id.camera_player_view_1;
      ImageView cameraPlayerView1 = rootView.findViewById(id);
      if (cameraPlayerView1 == null) {
        break missingId;
      }

      id = R.id.camera_player_view_2;
      ImageView cameraPlayerView2 = rootView.findViewById(id);
      if (cameraPlayerView2 == null) {
        break missingId;
      }

      return new ViewStackedSiteImagePreviewWidthBinding((ConstraintLayout) rootView,
          cameraCountBackground, cameraIcon, cameraNumbersText, cameraOfflineOverlay,
          cameraPlayerContainer0, cameraPlayerContainer1, cameraPlayerContainer2, cameraPlayerView0,
          cameraPlayerView1, cameraPlayerView2);
    }
    // Reached only after a break. getResourceName converts the recorded numeric ID into a readable
    // package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
