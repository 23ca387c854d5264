/*
 * Gives typed access to the four chips of a vehicle card-menu layout whose root is a ChipGroup, so
 * callers can use them without looking them up. Both inflate overloads build the view tree and
 * pass it to bind. bind resolves each chip by id and either returns a binding or throws for the
 * first chip it cannot find. The root and every chip are fixed at construction and never
 * reassigned.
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

public final class SkylineCardMenuMenuVehicleBinding implements ViewBinding {
  /**
   * Holds the same view passed to bind, typed as ChipGroup because of the cast there. getRoot
   * hands it out for adding to a container.
   */
  @NonNull
  private final ChipGroup rootView;

  @NonNull
  public final Chip camera;

  @NonNull
  public final Chip cardMenuFilter;

  @NonNull
  public final Chip cardMenuFilterCalendar;

  @NonNull
  public final Chip cardMenuGridToggle;

  private SkylineCardMenuMenuVehicleBinding(@NonNull ChipGroup rootView, @NonNull Chip camera,
      @NonNull Chip cardMenuFilter, @NonNull Chip cardMenuFilterCalendar,
      @NonNull Chip cardMenuGridToggle) {
    this.rootView = rootView;
    this.camera = camera;
    this.cardMenuFilter = cardMenuFilter;
    this.cardMenuFilterCalendar = cardMenuFilterCalendar;
    this.cardMenuGridToggle = cardMenuGridToggle;
  }

  @Override
  @NonNull
  public ChipGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static SkylineCardMenuMenuVehicleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout parameters from, and the
    // caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkylineCardMenuMenuVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout parameters fit that container. Attaching waits for the
    // explicit check below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.skyline_card_menu_menu_vehicle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkylineCardMenuMenuVehicleBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the first missing id. For
    // example, if camera exists but card_menu_filter does not, the exception names
    // card_menu_filter, and the calendar and grid chips are never searched.
    missingId: {
      id = R.id.camera;
      Chip camera = rootView.findViewById(id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.card_menu_filter;
      Chip cardMenuFilter = rootView.findViewById(id);
      if (cardMenuFilter == null) {
        break missingId;
      }

      id = R.id.card_menu_filter_calendar;
      Chip cardMenuFilterCalendar = rootView.findViewById(id);
      if (cardMenuFilterCalendar == null) {
        break missingId;
      }

      id = R.id.card_menu_grid_toggle;
      Chip cardMenuGridToggle = rootView.findViewById(id);
      if (cardMenuGridToggle == null) {
        break missingId;
      }

      return new SkylineCardMenuMenuVehicleBinding((ChipGroup) rootView, camera, cardMenuFilter,
          cardMenuFilterCalendar, cardMenuGridToggle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
