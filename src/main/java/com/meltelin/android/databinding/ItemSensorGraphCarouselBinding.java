/*
 * Wraps the item_sensor_graph_carousel layout and gives typed, non-null access to its sixteen
 * named views plus the root ConstraintLayout. Both inflate overloads end in bind, which looks up
 * every required ID under the root and builds the binding only when all of them are found. A
 * missing ID aborts construction with an exception naming that ID, so a binding that exists always
 * has every field set. The fields are final and set once in the private constructor, so the class
 * holds no state beyond these view references.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.meltelin.android.R;
import com.meltelin.android.sensor.view.GraphDotsOverlay;
import com.meltelin.android.sensor.view.GraphThresholdOverlay;

public final class ItemSensorGraphCarouselBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final FrameLayout arrowContainer;

  @NonNull
  public final LinearLayout baseTextContainer;

  @NonNull
  public final ConstraintLayout bottomNameContainer;

  /**
   * Looked up like every other child, so bind fails if the layout has no view with this ID, even
   * though it may not be visible.
   */
  @NonNull
  public final RecyclerView changeOrderOverlay;

  /**
   * Not looked up by ID: bind assigns the root view itself, so this can never be the missing view.
   */
  @NonNull
  public final ConstraintLayout containerRoot;

  @NonNull
  public final MaterialTextView dateText;

  @NonNull
  public final LinearLayout graphContainer;

  @NonNull
  public final GraphDotsOverlay graphDotsOverlay;

  @NonNull
  public final LinearLayout graphTextContainer;

  @NonNull
  public final GraphThresholdOverlay graphThresholdOverlay;

  @NonNull
  public final RecyclerView sensorGraphRecycler;

  @NonNull
  public final MaterialTextView sensorPreviewName;

  @NonNull
  public final View shadowTop;

  @NonNull
  public final View siteClickView;

  @NonNull
  public final MaterialTextView timeText;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null.
   */
  private ItemSensorGraphCarouselBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrow, @NonNull FrameLayout arrowContainer,
      @NonNull LinearLayout baseTextContainer, @NonNull ConstraintLayout bottomNameContainer,
      @NonNull RecyclerView changeOrderOverlay, @NonNull ConstraintLayout containerRoot,
      @NonNull MaterialTextView dateText, @NonNull LinearLayout graphContainer,
      @NonNull GraphDotsOverlay graphDotsOverlay, @NonNull LinearLayout graphTextContainer,
      @NonNull GraphThresholdOverlay graphThresholdOverlay,
      @NonNull RecyclerView sensorGraphRecycler, @NonNull MaterialTextView sensorPreviewName,
      @NonNull View shadowTop, @NonNull View siteClickView, @NonNull MaterialTextView timeText) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.arrowContainer = arrowContainer;
    this.baseTextContainer = baseTextContainer;
    this.bottomNameContainer = bottomNameContainer;
    this.changeOrderOverlay = changeOrderOverlay;
    this.containerRoot = containerRoot;
    this.dateText = dateText;
    this.graphContainer = graphContainer;
    this.graphDotsOverlay = graphDotsOverlay;
    this.graphTextContainer = graphTextContainer;
    this.graphThresholdOverlay = graphThresholdOverlay;
    this.sensorGraphRecycler = sensorGraphRecycler;
    this.sensorPreviewName = sensorPreviewName;
    this.shadowTop = shadowTop;
    this.siteClickView = siteClickView;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ItemSensorGraphCarouselBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSensorGraphCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params suited to that parent
    // while leaving attachment to the next step.
    View root = inflater.inflate(R.layout.item_sensor_graph_carousel, parent, false);
    // Attaching here rather than through the inflater keeps root as the item's own view for bind;
    // a true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already-inflated view tree, such as a RecyclerView item view. The root must be a
   * ConstraintLayout, or the casts throw ClassCastException.
   */
  @NonNull
  public static ItemSensorGraphCarouselBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // The checks run in field order, so with both date_text and time_text absent, id still holds
    // date_text when the block exits, and that is the ID reported.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = rootView.findViewById(id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.arrow_container;
      FrameLayout arrowContainer = rootView.findViewById(id);
      if (arrowContainer == null) {
        break missingId;
      }

      id = R.id.base_text_container;
      LinearLayout baseTextContainer = rootView.findViewById(id);
      if (baseTextContainer == null) {
        break missingId;
      }

      id = R.id.bottom_name_container;
      ConstraintLayout bottomNameContainer = rootView.findViewById(id);
      if (bottomNameContainer == null) {
        break missingId;
      }

      id = R.id.change_order_overlay;
      RecyclerView changeOrderOverlay = rootView.findViewById(id);
      if (changeOrderOverlay == null) {
        break missingId;
      }

      ConstraintLayout containerRoot = (ConstraintLayout) rootView;

      id = R.id.date_text;
      MaterialTextView dateText = rootView.findViewById(id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.graph_container;
      LinearLayout graphContainer = rootView.findViewById(id);
      if (graphContainer == null) {
        break missingId;
      }

      id = R.id.graph_dots_overlay;
      GraphDotsOverlay graphDotsOverlay = rootView.findViewById(id);
      if (graphDotsOverlay == null) {
        break missingId;
      }

      id = R.id.graph_text_container;
      LinearLayout graphTextContainer = rootView.findViewById(id);
      if (graphTextContainer == null) {
        break missingId;
      }

      id = R.id.graph_threshold_overlay;
      GraphThresholdOverlay graphThresholdOverlay = rootView.findViewById(id);
      if (graphThresholdOverlay == null) {
        break missingId;
      }

      id = R.id.sensor_graph_recycler;
      RecyclerView sensorGraphRecycler = rootView.findViewById(id);
      if (sensorGraphRecycler == null) {
        break missingId;
      }

      id = R.id.sensor_preview_name;
      MaterialTextView sensorPreviewName = rootView.findViewById(id);
      if (sensorPreviewName == null) {
        break missingId;
      }

      id = R.id.shadow_top;
      View shadowTop = rootView.findViewById(id);
      if (shadowTop == null) {
        break missingId;
      }

      id = R.id.site_click_view;
      View siteClickView = rootView.findViewById(id);
      if (siteClickView == null) {
        break missingId;
      }

      id = R.id.time_text;
      MaterialTextView timeText = rootView.findViewById(id);
      if (timeText == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned non-null; rootView is passed twice, once as
      // the root and once as containerRoot.
      return new ItemSensorGraphCarouselBinding((ConstraintLayout) rootView, arrow, arrowContainer,
          baseTextContainer, bottomNameContainer, changeOrderOverlay, containerRoot, dateText,
          graphContainer, graphDotsOverlay, graphTextContainer, graphThresholdOverlay,
          sensorGraphRecycler, sensorPreviewName, shadowTop, siteClickView, timeText);
    }
    // Turns the numeric ID into its full resource name so the message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
