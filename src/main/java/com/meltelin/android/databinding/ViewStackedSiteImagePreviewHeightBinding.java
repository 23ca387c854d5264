/*
 * Binds a preview layout with three stacked player cards, each holding an image view, plus a
 * camera icon, a camera-count label on a card background, and an offline overlay frame. inflate
 * creates the layout and passes its root to bind. bind looks up all ten children by ID in a fixed
 * order and stores them in public final fields, and getRoot returns the top-level
 * ConstraintLayout. The first lookup that returns null stops construction with a
 * NullPointerException naming that resource, so an instance only exists when every child was
 * found.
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

public final class ViewStackedSiteImagePreviewHeightBinding implements ViewBinding {
  /**
   * Must be a ConstraintLayout. bind casts the given root without checking it, so any other root
   * type throws ClassCastException.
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
   * The three container and view pairs use indexes 0 to 2, matching the _0 to _2 suffixes of their
   * resource IDs. Each card and each image view is found separately from the root, not through one
   * another.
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

  private ViewStackedSiteImagePreviewHeightBinding(@NonNull ConstraintLayout rootView,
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
  public static ViewStackedSiteImagePreviewHeightBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with a null parent and false: the root stays detached
    // and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStackedSiteImagePreviewHeightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is wanted, so bind receives the
    // layout's own root rather than the parent. A non-null parent still shapes the root's layout
    // params. When attachToParent is true, parent must be non-null, because addView is then called
    // on it.
    View root = inflater.inflate(R.layout.view_stacked_site_image_preview_height, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStackedSiteImagePreviewHeightBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each findViewById, so on a break it holds exactly the ID that was not
    // found. For example, if camera_icon is absent, lookups stop there and camera_numbers_text is
    // never searched for.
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
      // The result type of findViewById is inferred from this variable. A view with this ID but a
      // different class therefore fails with ClassCastException here instead of giving null.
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

      return new ViewStackedSiteImagePreviewHeightBinding((ConstraintLayout) rootView,
          cameraCountBackground, cameraIcon, cameraNumbersText, cameraOfflineOverlay,
          cameraPlayerContainer0, cameraPlayerContainer1, cameraPlayerContainer2, cameraPlayerView0,
          cameraPlayerView1, cameraPlayerView2);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the message names
    // the view, for instance ending in id/camera_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
