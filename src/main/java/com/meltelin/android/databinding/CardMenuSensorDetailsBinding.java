/*
 * Binds the card_menu_sensor_details layout and exposes its change-order, favorite, graph-scale,
 * settings and temperature-unit chips as typed fields. A caller either inflates the layout, which
 * then calls bind, or calls bind on an existing root. bind checks the five ids in a fixed order
 * and throws NullPointerException naming the first missing one, so it never returns a partial
 * binding. The graph-scale and settings fields share their names and ids with
 * CardMenuSensorAlertsBinding, but each class looks them up only within the root it is given.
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
 * Holds the five chips of R.layout.card_menu_sensor_details under a ChipGroup root. The chips are
 * com.meltelin.core_ui.view.Chip, so they differ from the Material Chip used elsewhere in this
 * package.
 */
public final class CardMenuSensorDetailsBinding implements ViewBinding {
  @NonNull
  private final ChipGroup rootView;

  @NonNull
  public final Chip cardMenuChangeOrder;

  @NonNull
  public final Chip cardMenuFavorite;

  @NonNull
  public final Chip cardMenuGraphScale;

  @NonNull
  public final Chip cardMenuSettings;

  @NonNull
  public final Chip cardMenuTemperatureUnit;

  /**
   * Only bind calls this, and only after every lookup has succeeded.
   */
  private CardMenuSensorDetailsBinding(@NonNull ChipGroup rootView,
      @NonNull Chip cardMenuChangeOrder, @NonNull Chip cardMenuFavorite,
      @NonNull Chip cardMenuGraphScale, @NonNull Chip cardMenuSettings,
      @NonNull Chip cardMenuTemperatureUnit) {
    this.rootView = rootView;
    this.cardMenuChangeOrder = cardMenuChangeOrder;
    this.cardMenuFavorite = cardMenuFavorite;
    this.cardMenuGraphScale = cardMenuGraphScale;
    this.cardMenuSettings = cardMenuSettings;
    this.cardMenuTemperatureUnit = cardMenuTemperatureUnit;
  }

  @Override
  @NonNull
  public ChipGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static CardMenuSensorDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the XML are not applied during inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardMenuSensorDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_menu_sensor_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardMenuSensorDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in field order, from change order to temperature unit; if both favorite and
    // settings are absent, the message names card_menu_favorite because it is checked first.
    missingId: {
      id = R.id.card_menu_change_order;
      Chip cardMenuChangeOrder = rootView.findViewById(id);
      if (cardMenuChangeOrder == null) {
        break missingId;
      }

      id = R.id.card_menu_favorite;
      Chip cardMenuFavorite = rootView.findViewById(id);
      if (cardMenuFavorite == null) {
        break missingId;
      }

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

      id = R.id.card_menu_temperature_unit;
      Chip cardMenuTemperatureUnit = rootView.findViewById(id);
      if (cardMenuTemperatureUnit == null) {
        break missingId;
      }

      return new CardMenuSensorDetailsBinding((ChipGroup) rootView, cardMenuChangeOrder,
          cardMenuFavorite, cardMenuGraphScale, cardMenuSettings, cardMenuTemperatureUnit);
    }
    // Looks up the name of the failing id, so the message shows the layout's id name instead of a
    // bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
