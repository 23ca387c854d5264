/*
 * Binds the skyline_card_menu_camera_settings layout, a ChipGroup root whose four Chip children
 * cover camera settings, favorite, resolution and share link. Callers use the inflate overloads to
 * create the view, or call bind on one that already exists. bind checks each chip id in turn and
 * throws with the resource name of the first one it cannot find, so a returned binding has all
 * four fields set.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.ChipGroup;
import com.meltelin.android.R;
import com.meltelin.core_ui.view.Chip;

public final class SkylineCardMenuCameraSettingsBinding implements ViewBinding {
  @NonNull
  private final ChipGroup rootView;

  @NonNull
  public final Chip cardMenuCameraSettings;

  @NonNull
  public final Chip cardMenuFavorite;

  @NonNull
  public final Chip cardMenuResolution;

  @NonNull
  public final Chip cardMenuShareLink;

  private SkylineCardMenuCameraSettingsBinding(@NonNull ChipGroup rootView,
      @NonNull Chip cardMenuCameraSettings, @NonNull Chip cardMenuFavorite,
      @NonNull Chip cardMenuResolution, @NonNull Chip cardMenuShareLink) {
    this.rootView = rootView;
    this.cardMenuCameraSettings = cardMenuCameraSettings;
    this.cardMenuFavorite = cardMenuFavorite;
    this.cardMenuResolution = cardMenuResolution;
    this.cardMenuShareLink = cardMenuShareLink;
  }

  @Override
  @NonNull
  public ChipGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static SkylineCardMenuCameraSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkylineCardMenuCameraSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, with attachToRoot false. The view is then
    // attached below, so the returned view is always this menu's root and not the parent.
    View root = inflater.inflate(R.layout.skyline_card_menu_camera_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkylineCardMenuCameraSettingsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // The check order matches the constructor arguments. If card_menu_favorite is missing,
    // card_menu_camera_settings has already resolved, and the message names card_menu_favorite
    // without looking up the last two ids.
    missingId: {
      id = R.id.card_menu_camera_settings;
      Chip cardMenuCameraSettings = rootView.findViewById(id);
      if (cardMenuCameraSettings == null) {
        break missingId;
      }

      id = R.id.card_menu_favorite;
      Chip cardMenuFavorite = rootView.findViewById(id);
      if (cardMenuFavorite == null) {
        break missingId;
      }

      id = R.id.card_menu_resolution;
      Chip cardMenuResolution = rootView.findViewById(id);
      if (cardMenuResolution == null) {
        break missingId;
      }

      id = R.id.card_menu_share_link;
      Chip cardMenuShareLink = rootView.findViewById(id);
      if (cardMenuShareLink == null) {
        break missingId;
      }

      // The ChipGroup cast is unchecked. A root of any other type throws ClassCastException here,
      // after all four lookups have passed.
      return new SkylineCardMenuCameraSettingsBinding((ChipGroup) rootView, cardMenuCameraSettings,
          cardMenuFavorite, cardMenuResolution, cardMenuShareLink);
    }
    // This line runs only after a break, so id is the first id whose lookup returned null.
    // getResourceName makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
