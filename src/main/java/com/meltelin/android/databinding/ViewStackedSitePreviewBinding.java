/*
 * Binds a stacked site preview layout with three player cards. The first card holds a
 * CameraPlayerView and the other two hold plain image views, next to a camera icon and a
 * camera-count label. inflate creates the layout and bind resolves all eight children by ID in a
 * fixed order, storing them in public final fields. The first lookup that returns null stops
 * construction, and a NullPointerException names the resource that was absent.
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

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.meltelin.android.R;
import com.meltelin.cameras.views.CameraPlayerView;

public final class ViewStackedSitePreviewBinding implements ViewBinding {
  /**
   * bind casts its argument to ConstraintLayout unchecked, so the layout root must be of that
   * class or binding fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cameraIcon;

  @NonNull
  public final MaterialTextView cameraNumbersText;

  @NonNull
  public final MaterialCardView cameraPlayerContainer0;

  @NonNull
  public final MaterialCardView cameraPlayerContainer1;

  @NonNull
  public final MaterialCardView cameraPlayerContainer2;

  /**
   * Slot 0 is typed as CameraPlayerView, while slots 1 and 2 are ImageView, so only this view is
   * resolved to that class.
   */
  @NonNull
  public final CameraPlayerView cameraPlayerView0;

  @NonNull
  public final ImageView cameraPlayerView1;

  @NonNull
  public final ImageView cameraPlayerView2;

  private ViewStackedSitePreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cameraIcon, @NonNull MaterialTextView cameraNumbersText,
      @NonNull MaterialCardView cameraPlayerContainer0,
      @NonNull MaterialCardView cameraPlayerContainer1,
      @NonNull MaterialCardView cameraPlayerContainer2,
      @NonNull CameraPlayerView cameraPlayerView0, @NonNull ImageView cameraPlayerView1,
      @NonNull ImageView cameraPlayerView2) {
    this.rootView = rootView;
    this.cameraIcon = cameraIcon;
    this.cameraNumbersText = cameraNumbersText;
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
  public static ViewStackedSitePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument overload with no parent and no attaching, leaving the root
    // without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStackedSitePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself, which bind needs.
    // Attaching is done separately and only when asked. A true attachToParent with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.view_stacked_site_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStackedSitePreviewBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so after a break it names the first child not found. If
    // camera_numbers_text is absent, the container and player lookups never run.
    missingId: {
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
      // The generic findViewById result is cast to CameraPlayerView at this assignment. A view
      // with this ID of another class throws ClassCastException here instead of producing null.
      CameraPlayerView cameraPlayerView0 = rootView.findViewById(id);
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

      return new ViewStackedSitePreviewBinding((ConstraintLayout) rootView, cameraIcon,
          cameraNumbersText, cameraPlayerContainer0, cameraPlayerContainer1, cameraPlayerContainer2,
          cameraPlayerView0, cameraPlayerView1, cameraPlayerView2);
    }
    // getResourceName turns the failed numeric ID into its package:type/entry name so the
    // exception says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
