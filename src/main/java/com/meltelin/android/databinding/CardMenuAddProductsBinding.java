/*
 * Binds the card_menu_add_products layout to typed fields so callers can reach the firmware,
 * location and site chips directly. inflate creates the tree and passes it to bind. bind finds the
 * three chips by id in that order and throws NullPointerException naming the first id it cannot
 * find, so it never returns a binding that holds a null chip.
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
 * Holds the three chips of R.layout.card_menu_add_products. The chip fields use
 * com.meltelin.core_ui.view.Chip, while the root is a Material ChipGroup.
 */
public final class CardMenuAddProductsBinding implements ViewBinding {
  @NonNull
  private final ChipGroup rootView;

  @NonNull
  public final Chip chipFirmware;

  @NonNull
  public final Chip chipLocation;

  @NonNull
  public final Chip chipSite;

  private CardMenuAddProductsBinding(@NonNull ChipGroup rootView,
      @NonNull Chip chipFirmware, @NonNull Chip chipLocation, @NonNull Chip chipSite) {
    this.rootView = rootView;
    this.chipFirmware = chipFirmware;
    this.chipLocation = chipLocation;
    this.chipSite = chipSite;
  }

  @Override
  @NonNull
  public ChipGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static CardMenuAddProductsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardMenuAddProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If parent is given, it only supplies layout params here; the root joins it only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.card_menu_add_products, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardMenuAddProductsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A missing chip jumps past the return to the exception below; with only chip_location absent,
    // chip_firmware is still found first and chip_location is the id reported.
    missingId: {
      id = R.id.chip_firmware;
      Chip chipFirmware = rootView.findViewById(id);
      if (chipFirmware == null) {
        break missingId;
      }

      id = R.id.chip_location;
      Chip chipLocation = rootView.findViewById(id);
      if (chipLocation == null) {
        break missingId;
      }

      id = R.id.chip_site;
      Chip chipSite = rootView.findViewById(id);
      if (chipSite == null) {
        break missingId;
      }

      // Because rootView is cast to ChipGroup, bind on any other root type throws
      // ClassCastException even when all three chips exist.
      return new CardMenuAddProductsBinding((ChipGroup) rootView, chipFirmware, chipLocation,
          chipSite);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
