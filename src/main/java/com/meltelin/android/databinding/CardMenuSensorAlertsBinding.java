/*
 * Binds the card_menu_sensor_alerts layout so callers reach its graph-scale and settings chips as
 * typed fields. inflate builds the tree and calls bind. bind looks up the two chip ids in order
 * and, if one is absent, throws an exception naming the first absent id before any binding is
 * created.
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
 * Holds the two chips of R.layout.card_menu_sensor_alerts under a ChipGroup root. The chips are
 * com.meltelin.core_ui.view.Chip, not the Material Chip.
 */
public final class CardMenuSensorAlertsBinding implements ViewBinding {
  @NonNull
  private final ChipGroup rootView;

  @NonNull
  public final Chip cardMenuGraphScale;

  @NonNull
  public final Chip cardMenuSettings;

  private CardMenuSensorAlertsBinding(@NonNull ChipGroup rootView,
      @NonNull Chip cardMenuGraphScale, @NonNull Chip cardMenuSettings) {
    this.rootView = rootView;
    this.cardMenuGraphScale = cardMenuGraphScale;
    this.cardMenuSettings = cardMenuSettings;
  }

  @Override
  @NonNull
  public ChipGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static CardMenuSensorAlertsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardMenuSensorAlertsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then calling addView gives the same tree as attaching
    // directly, but inflate then returns the layout's own root, so bind runs on that root rather
    // than on parent.
    View root = inflater.inflate(R.layout.card_menu_sensor_alerts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardMenuSensorAlertsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The id variable is updated before each lookup, so after a break it holds exactly the id that
    // failed, for example card_menu_settings when only that chip is absent.
    missingId: {
      id = R.id.card_menu_graph_scale;
      Chip cardMenuGraphScale = rootView.findViewById(id);
      if (cardMenuGraphScale == null) {
        break missingId;
      }

      id = R.id.card_menu_settings;
      Chip cardMenuSettings = rootView.findViewById(id);
      if (cardMenuSettings == null) {
        break missingId;
      }

      // rootView must be a ChipGroup, because the cast fails otherwise.
      return new CardMenuSensorAlertsBinding((ChipGroup) rootView, cardMenuGraphScale,
          cardMenuSettings);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
