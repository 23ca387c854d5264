/*
 * Wraps the item_sites_sensor layout: the inflate overloads inflate it and then call bind, which
 * finds the card, the name text and the reading text by id and keeps them with the root. An
 * instance is built only after all three views are found, so every field of any instance is
 * non-null.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.meltelin.android.R;

public final class ItemSitesSensorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView sensorPreviewCard;

  @NonNull
  public final MaterialTextView sensorPreviewName;

  @NonNull
  public final TextView testSensorReading;

  private ItemSitesSensorBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView sensorPreviewCard, @NonNull MaterialTextView sensorPreviewName,
      @NonNull TextView testSensorReading) {
    this.rootView = rootView;
    this.sensorPreviewCard = sensorPreviewCard;
    this.sensorPreviewName = sensorPreviewName;
    this.testSensorReading = testSensorReading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSitesSensorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no parent to take layout params from, and the root is
    // returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSitesSensorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed here so the inflater only reads layout params from parent; attachment
    // is done by addView below, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_sites_sensor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSitesSensorBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // Lookups run in the order card, name, reading, and the first null one leaves the block with
    // id still holding its value.
    missingId: {
      id = R.id.sensor_preview_card;
      MaterialCardView sensorPreviewCard = rootView.findViewById(id);
      if (sensorPreviewCard == null) {
        break missingId;
      }

      id = R.id.sensor_preview_name;
      MaterialTextView sensorPreviewName = rootView.findViewById(id);
      if (sensorPreviewName == null) {
        break missingId;
      }

      id = R.id.test_sensor_reading;
      TextView testSensorReading = rootView.findViewById(id);
      if (testSensorReading == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a ConstraintLayout, or it throws
      // ClassCastException.
      return new ItemSitesSensorBinding((ConstraintLayout) rootView, sensorPreviewCard,
          sensorPreviewName, testSensorReading);
    }
    // Reached only through break; for example, if the name view is absent, the card was found and
    // the message ends in id/sensor_preview_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
