/*
 * Binds the fragment_sensor_alerts layout to typed fields for its ConstraintLayout root and nine
 * required children. Inflation always funnels into bind, which looks up each child by id in a
 * fixed order. bind throws NullPointerException on the first child that is absent, so a built
 * object never holds null. The sensor_graph child is wrapped in an ItemSensorGraphCarouselBinding
 * instead of being stored as a bare view.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.meltelin.android.R;
import com.meltelin.core_ui.recycler.VRecyclerView;

/** A view binding class, which references views from the fragment_sensor_alerts.xml layout file. */
public final class FragmentSensorAlertsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /** A reference to the view id {@code alert_empty_view}. */
  @NonNull
  public final TextView alertEmptyView;

  /** A reference to the view id {@code camera_name}. */
  @NonNull
  public final MaterialTextView cameraName;

  /** A reference to the view id {@code card_menu_container}. */
  @NonNull
  public final HorizontalScrollView cardMenuContainer;

  /** A reference to the view id {@code device_icon}. */
  @NonNull
  public final ImageView deviceIcon;

  /** A reference to the view id {@code guide_end}. */
  @NonNull
  public final Guideline guideEnd;

  /** A reference to the view id {@code guide_start}. */
  @NonNull
  public final Guideline guideStart;

  /** A reference to the view id {@code recycler}. */
  @NonNull
  public final VRecyclerView recycler;

  /**
   * Nested binding for the view with id sensor_graph; its own child views are reached through this
   * object.
   */
  @NonNull
  public final ItemSensorGraphCarouselBinding sensorGraph;

  /** A reference to the view id {@code title}. */
  @NonNull
  public final MaterialTextView title;

  /**
   * Private, so the only way to get an instance is through bind, once every lookup has succeeded.
   */
  private FragmentSensorAlertsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView alertEmptyView, @NonNull MaterialTextView cameraName,
      @NonNull HorizontalScrollView cardMenuContainer, @NonNull ImageView deviceIcon,
      @NonNull Guideline guideEnd, @NonNull Guideline guideStart, @NonNull VRecyclerView recycler,
      @NonNull ItemSensorGraphCarouselBinding sensorGraph, @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.alertEmptyView = alertEmptyView;
    this.cameraName = cameraName;
    this.cardMenuContainer = cardMenuContainer;
    this.deviceIcon = deviceIcon;
    this.guideEnd = guideEnd;
    this.guideStart = guideStart;
    this.recycler = recycler;
    this.sensorGraph = sensorGraph;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSensorAlertsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is built without a container's layout params and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSensorAlertsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so this returns the layout root rather than the parent; a non-null
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_sensor_alerts, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSensorAlertsBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.alert_empty_view;
      TextView alertEmptyView = rootView.findViewById(id);
      if (alertEmptyView == null) {
        break missingId;
      }

      id = R.id.camera_name;
      MaterialTextView cameraName = rootView.findViewById(id);
      if (cameraName == null) {
        break missingId;
      }

      id = R.id.card_menu_container;
      HorizontalScrollView cardMenuContainer = rootView.findViewById(id);
      if (cardMenuContainer == null) {
        break missingId;
      }

      id = R.id.device_icon;
      ImageView deviceIcon = rootView.findViewById(id);
      if (deviceIcon == null) {
        break missingId;
      }

      id = R.id.guide_end;
      Guideline guideEnd = rootView.findViewById(id);
      if (guideEnd == null) {
        break missingId;
      }

      id = R.id.guide_start;
      Guideline guideStart = rootView.findViewById(id);
      if (guideStart == null) {
        break missingId;
      }

      id = R.id.recycler;
      VRecyclerView recycler = rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.sensor_graph;
      View sensorGraph = rootView.findViewById(id);
      if (sensorGraph == null) {
        break missingId;
      }
      // Called only after the null check, so the nested bind gets a non-null view.
      ItemSensorGraphCarouselBinding binding_sensorGraph = ItemSensorGraphCarouselBinding.bind(sensorGraph);

      // The title id is taken from the com.hbb20 library's R class, not the app's own;
      // findViewById still searches only this root's subtree.
      id = com.hbb20.R.id.title;
      MaterialTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all lookups. A root of another type
      // therefore throws ClassCastException rather than a missing-view error.
      return new FragmentSensorAlertsBinding((ConstraintLayout) rootView, alertEmptyView, cameraName,
          cardMenuContainer, deviceIcon, guideEnd, guideStart, recycler, binding_sensorGraph,
          title);
    }
    // Reached only through a break, with id still holding the failed lookup, so the message names
    // that view. For example, it ends in com.meltelin.android:id/recycler when the recycler is
    // absent.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
