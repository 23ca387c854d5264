/*
 * Gives typed access to the four chips of a sites card-menu layout rooted at a ChipGroup: edit
 * devices, filter, flip and grid toggle. Callers inflate a new tree or bind one they already have.
 * bind resolves every chip by id before constructing the binding and throws on the first one it
 * cannot find.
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

public final class SkylineCardMenuSitesBinding implements ViewBinding {
  /**
   * This holds the root that bind received, cast to ChipGroup. The chip fields are children found
   * beneath it.
   */
  @NonNull
  private final ChipGroup rootView;

  @NonNull
  public final Chip cardMenuEditDevices;

  @NonNull
  public final Chip cardMenuFilter;

  @NonNull
  public final Chip cardMenuFlip;

  @NonNull
  public final Chip cardMenuGridToggle;

  private SkylineCardMenuSitesBinding(@NonNull ChipGroup rootView,
      @NonNull Chip cardMenuEditDevices, @NonNull Chip cardMenuFilter, @NonNull Chip cardMenuFlip,
      @NonNull Chip cardMenuGridToggle) {
    this.rootView = rootView;
    this.cardMenuEditDevices = cardMenuEditDevices;
    this.cardMenuFilter = cardMenuFilter;
    this.cardMenuFlip = cardMenuFlip;
    this.cardMenuGridToggle = cardMenuGridToggle;
  }

  @Override
  @NonNull
  public ChipGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static SkylineCardMenuSitesBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form passes a null parent and false, so the new root comes back
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkylineCardMenuSitesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent gives the root layout parameters suited to that container. Attaching is
    // done separately just below.
    View root = inflater.inflate(R.layout.skyline_card_menu_sites, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkylineCardMenuSitesBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup so that a break reports exactly that view. If
    // card_menu_flip were absent, the edit-devices and filter chips would be found first, and the
    // exception would name card_menu_flip.
    missingId: {
      id = R.id.card_menu_edit_devices;
      Chip cardMenuEditDevices = rootView.findViewById(id);
      if (cardMenuEditDevices == null) {
        break missingId;
      }

      id = R.id.card_menu_filter;
      Chip cardMenuFilter = rootView.findViewById(id);
      if (cardMenuFilter == null) {
        break missingId;
      }

      id = R.id.card_menu_flip;
      Chip cardMenuFlip = rootView.findViewById(id);
      if (cardMenuFlip == null) {
        break missingId;
      }

      id = R.id.card_menu_grid_toggle;
      Chip cardMenuGridToggle = rootView.findViewById(id);
      if (cardMenuGridToggle == null) {
        break missingId;
      }

      // Construction is reached only after all four lookups return non-null, so the @NonNull
      // fields hold in every returned binding.
      return new SkylineCardMenuSitesBinding((ChipGroup) rootView, cardMenuEditDevices,
          cardMenuFilter, cardMenuFlip, cardMenuGridToggle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
