/*
 * Binds the skyline_card_menu_floor_plan layout, a ChipGroup root with four Chip children: floor
 * plan selection, home, map and share. The inflate overloads inflate the view unattached, add it
 * to the parent when asked, and always finish in bind. bind looks up the chips in a fixed order
 * and throws with the name of the first missing id, so a returned binding has no null fields.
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

public final class SkylineCardMenuFloorPlanBinding implements ViewBinding {
  /**
   * Private, and returned by getRoot typed as ChipGroup.
   */
  @NonNull
  private final ChipGroup rootView;

  @NonNull
  public final Chip cardMenuFloorPlanSelection;

  @NonNull
  public final Chip cardMenuHome;

  @NonNull
  public final Chip cardMenuMap;

  @NonNull
  public final Chip cardMenuShare;

  private SkylineCardMenuFloorPlanBinding(@NonNull ChipGroup rootView,
      @NonNull Chip cardMenuFloorPlanSelection, @NonNull Chip cardMenuHome,
      @NonNull Chip cardMenuMap, @NonNull Chip cardMenuShare) {
    this.rootView = rootView;
    this.cardMenuFloorPlanSelection = cardMenuFloorPlanSelection;
    this.cardMenuHome = cardMenuHome;
    this.cardMenuMap = cardMenuMap;
    this.cardMenuShare = cardMenuShare;
  }

  @Override
  @NonNull
  public ChipGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static SkylineCardMenuFloorPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkylineCardMenuFloorPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot keeps the return value equal to the layout root. A supplied
    // parent only affects the layout params generated for that root.
    View root = inflater.inflate(R.layout.skyline_card_menu_floor_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkylineCardMenuFloorPlanBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // The first failure wins. If card_menu_home and card_menu_share are both missing, the message
    // names card_menu_home, since card_menu_map and card_menu_share are never looked up.
    missingId: {
      id = R.id.card_menu_floor_plan_selection;
      Chip cardMenuFloorPlanSelection = rootView.findViewById(id);
      if (cardMenuFloorPlanSelection == null) {
        break missingId;
      }

      id = R.id.card_menu_home;
      Chip cardMenuHome = rootView.findViewById(id);
      if (cardMenuHome == null) {
        break missingId;
      }

      id = R.id.card_menu_map;
      Chip cardMenuMap = rootView.findViewById(id);
      if (cardMenuMap == null) {
        break missingId;
      }

      id = R.id.card_menu_share;
      Chip cardMenuShare = rootView.findViewById(id);
      if (cardMenuShare == null) {
        break missingId;
      }

      // The root must be the ChipGroup itself, not a container above it. Otherwise the cast fails
      // even though findViewById found all four chips among its descendants.
      return new SkylineCardMenuFloorPlanBinding((ChipGroup) rootView, cardMenuFloorPlanSelection,
          cardMenuHome, cardMenuMap, cardMenuShare);
    }
    // id keeps the last id that was tried, which is the missing one because the block only exits
    // early through a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
