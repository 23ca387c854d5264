/*
 * Binds the item_sensor_graph layout, whose root is itself the SensorGraphView, so no child lookup
 * is done. bind checks the root for null and casts it. The graphView field and getRoot then return
 * that same view.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltelin.android.R;
import com.meltelin.android.sensor.view.SensorGraphView;

public final class ItemSensorGraphBinding implements ViewBinding {
  @NonNull
  private final SensorGraphView rootView;

  @NonNull
  public final SensorGraphView graphView;

  private ItemSensorGraphBinding(@NonNull SensorGraphView rootView,
      @NonNull SensorGraphView graphView) {
    this.rootView = rootView;
    this.graphView = graphView;
  }

  @Override
  @NonNull
  public SensorGraphView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSensorGraphBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSensorGraphBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // An inflater call with attach false returns the graph view itself, which bind then casts.
    View root = inflater.inflate(R.layout.item_sensor_graph, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSensorGraphBinding bind(@NonNull View rootView) {
    // With no findViewById call there is no labeled block. A null root is the only failure
    // reported by name, with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the inflated root is not a SensorGraphView.
    SensorGraphView graphView = (SensorGraphView) rootView;

    return new ItemSensorGraphBinding((SensorGraphView) rootView, graphView);
  }
}
