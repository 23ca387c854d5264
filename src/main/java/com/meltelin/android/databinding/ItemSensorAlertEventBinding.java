/*
 * Exposes the item_sensor_alert_event layout's views: a SensorAlertGraphView, two text views, a
 * Guideline, two MaterialCardView highlights and a constraint Group. bind walks the seven IDs in
 * order and leaves at the first one not found, reporting its resource name in a
 * NullPointerException. Only when all seven are found is the binding built around the
 * ConstraintLayout root. The inflate overloads just supply that root.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.meltelin.android.R;
import com.meltelin.android.sensor.view.SensorAlertGraphView;

public final class ItemSensorAlertEventBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SensorAlertGraphView alertGraphView;

  @NonNull
  public final TextView durationText;

  /**
   * Guideline is a ConstraintLayout helper view that carries an ID, so bind finds it with
   * findViewById like any other child.
   */
  @NonNull
  public final Guideline graphGuide;

  @NonNull
  public final MaterialCardView selectedHighlight;

  /**
   * A ConstraintLayout Group passes its visibility to the views it references.
   */
  @NonNull
  public final Group selectedHighlightGroup;

  @NonNull
  public final MaterialCardView selectedHighlightInner;

  @NonNull
  public final TextView timestampText;

  private ItemSensorAlertEventBinding(@NonNull ConstraintLayout rootView,
      @NonNull SensorAlertGraphView alertGraphView, @NonNull TextView durationText,
      @NonNull Guideline graphGuide, @NonNull MaterialCardView selectedHighlight,
      @NonNull Group selectedHighlightGroup, @NonNull MaterialCardView selectedHighlightInner,
      @NonNull TextView timestampText) {
    this.rootView = rootView;
    this.alertGraphView = alertGraphView;
    this.durationText = durationText;
    this.graphGuide = graphGuide;
    this.selectedHighlight = selectedHighlight;
    this.selectedHighlightGroup = selectedHighlightGroup;
    this.selectedHighlightInner = selectedHighlightInner;
    this.timestampText = timestampText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSensorAlertEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSensorAlertEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false in the inflater call so the return value is the new root; the optional
    // addView below does the attaching.
    View root = inflater.inflate(R.layout.item_sensor_alert_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSensorAlertEventBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findViewById returns a generic type, so the assignment performs the cast. An ID belonging
      // to another view type throws ClassCastException here rather than taking the missing-view
      // path.
      id = R.id.alert_graph_view;
      SensorAlertGraphView alertGraphView = rootView.findViewById(id);
      if (alertGraphView == null) {
        break missingId;
      }

      id = R.id.duration_text;
      TextView durationText = rootView.findViewById(id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.graph_guide;
      Guideline graphGuide = rootView.findViewById(id);
      if (graphGuide == null) {
        break missingId;
      }

      id = R.id.selected_highlight;
      MaterialCardView selectedHighlight = rootView.findViewById(id);
      if (selectedHighlight == null) {
        break missingId;
      }

      id = R.id.selected_highlight_group;
      Group selectedHighlightGroup = rootView.findViewById(id);
      if (selectedHighlightGroup == null) {
        break missingId;
      }

      id = R.id.selected_highlight_inner;
      MaterialCardView selectedHighlightInner = rootView.findViewById(id);
      if (selectedHighlightInner == null) {
        break missingId;
      }

      id = R.id.timestamp_text;
      TextView timestampText = rootView.findViewById(id);
      if (timestampText == null) {
        break missingId;
      }

      // All seven lookups succeeded by this point. The root cast to ConstraintLayout is the last
      // check before construction.
      return new ItemSensorAlertEventBinding((ConstraintLayout) rootView, alertGraphView,
          durationText, graphGuide, selectedHighlight, selectedHighlightGroup,
          selectedHighlightInner, timestampText);
    }
    // Only failed lookups reach this line, and id still holds the ID of the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
