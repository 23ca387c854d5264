/*
 * Binds the card_menu_sensor_settings layout, giving callers its delete chip as a typed field
 * alongside the ChipGroup root. inflate builds the tree and calls bind. bind fails with
 * NullPointerException naming card_menu_delete if that chip is absent.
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

/**
 * Holds the single delete chip of R.layout.card_menu_sensor_settings under a ChipGroup root. The
 * chip is com.meltelin.core_ui.view.Chip.
 */
public final class CardMenuSensorSettingsBinding implements ViewBinding {
  @NonNull
  private final ChipGroup rootView;

  @NonNull
  public final Chip cardMenuDelete;

  private CardMenuSensorSettingsBinding(@NonNull ChipGroup rootView,
      @NonNull Chip cardMenuDelete) {
    this.rootView = rootView;
    this.cardMenuDelete = cardMenuDelete;
  }

  @Override
  @NonNull
  public ChipGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static CardMenuSensorSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardMenuSensorSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated ChipGroup itself and never parent, because attaching is left to the
    // check that follows.
    View root = inflater.inflate(R.layout.card_menu_sensor_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardMenuSensorSettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // There is a single lookup, so the only id this block can report is card_menu_delete.
    missingId: {
      id = R.id.card_menu_delete;
      Chip cardMenuDelete = rootView.findViewById(id);
      if (cardMenuDelete == null) {
        break missingId;
      }

      // The cast makes any root that is not a ChipGroup throw ClassCastException, even when the
      // chip is present.
      return new CardMenuSensorSettingsBinding((ChipGroup) rootView, cardMenuDelete);
    }
    // This line is reached only after the break above, with id still set to the delete chip's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
