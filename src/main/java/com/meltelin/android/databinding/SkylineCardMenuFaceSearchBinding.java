/*
 * Binds the skyline_card_menu_face_search layout, a ChipGroup root with two Chip children,
 * calendar and card_menu_upload_photo. The inflate overloads inflate the layout and then call bind
 * on its root. bind checks both ids and throws with the resource name of whichever it fails to
 * find first.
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

public final class SkylineCardMenuFaceSearchBinding implements ViewBinding {
  @NonNull
  private final ChipGroup rootView;

  @NonNull
  public final Chip calendar;

  @NonNull
  public final Chip cardMenuUploadPhoto;

  private SkylineCardMenuFaceSearchBinding(@NonNull ChipGroup rootView, @NonNull Chip calendar,
      @NonNull Chip cardMenuUploadPhoto) {
    this.rootView = rootView;
    this.calendar = calendar;
    this.cardMenuUploadPhoto = cardMenuUploadPhoto;
  }

  @Override
  @NonNull
  public ChipGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static SkylineCardMenuFaceSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkylineCardMenuFaceSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, so the root is this ChipGroup even when a parent is
    // supplied. Attaching happens below, and only with a non-null parent.
    View root = inflater.inflate(R.layout.skyline_card_menu_face_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkylineCardMenuFaceSearchBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // calendar is checked first. If it is missing, the method throws naming calendar and never
    // looks up card_menu_upload_photo.
    missingId: {
      id = R.id.calendar;
      Chip calendar = rootView.findViewById(id);
      if (calendar == null) {
        break missingId;
      }

      id = R.id.card_menu_upload_photo;
      Chip cardMenuUploadPhoto = rootView.findViewById(id);
      if (cardMenuUploadPhoto == null) {
        break missingId;
      }

      // The cast requires a ChipGroup root. Another root type throws ClassCastException here,
      // after both lookups have passed.
      return new SkylineCardMenuFaceSearchBinding((ChipGroup) rootView, calendar,
          cardMenuUploadPhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
