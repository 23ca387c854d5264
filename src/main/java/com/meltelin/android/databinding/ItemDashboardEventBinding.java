/*
 * Binds the dashboard event item: a ConstraintLayout with a camera image in a card container,
 * online and offline overlays, the camera name, an event icon, body text and a timestamp. The
 * inflate overloads build it from R.layout.item_dashboard_event and pass the root to bind. Bind
 * finds eight children by id in order, stops at the first missing one and throws with its resource
 * name. The binding only holds references to these views and sets no content on them.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.meltelin.android.R;

public final class ItemDashboardEventBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cameraImage;

  /**
   * Typed as a plain TextView, while eventBody is a MaterialTextView. Whatever view carries the
   * cameraName id must be assignable to this field's type, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final TextView cameraName;

  @NonNull
  public final FrameLayout cameraOfflineOverlay;

  @NonNull
  public final FrameLayout cameraOnlineOverlay;

  @NonNull
  public final MaterialCardView cameraViewContainer;

  @NonNull
  public final MaterialTextView eventBody;

  @NonNull
  public final ImageView eventIcon;

  @NonNull
  public final TextView timestamp;

  private ItemDashboardEventBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cameraImage, @NonNull TextView cameraName,
      @NonNull FrameLayout cameraOfflineOverlay, @NonNull FrameLayout cameraOnlineOverlay,
      @NonNull MaterialCardView cameraViewContainer, @NonNull MaterialTextView eventBody,
      @NonNull ImageView eventIcon, @NonNull TextView timestamp) {
    this.rootView = rootView;
    this.cameraImage = cameraImage;
    this.cameraName = cameraName;
    this.cameraOfflineOverlay = cameraOfflineOverlay;
    this.cameraOnlineOverlay = cameraOnlineOverlay;
    this.cameraViewContainer = cameraViewContainer;
    this.eventBody = eventBody;
    this.eventIcon = eventIcon;
    this.timestamp = timestamp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDashboardEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDashboardEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation. With attachToParent true the
    // root is added afterwards, so parent must be non-null then.
    View root = inflater.inflate(R.layout.item_dashboard_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDashboardEventBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Uses the same cameraImage, cameraName, camera_offline_overlay and camera_view_container ids
    // as the camera stats item, but here camera_online_overlay is also required.
    missingId: {
      id = R.id.cameraImage;
      ImageView cameraImage = rootView.findViewById(id);
      if (cameraImage == null) {
        break missingId;
      }

      id = R.id.cameraName;
      TextView cameraName = rootView.findViewById(id);
      if (cameraName == null) {
        break missingId;
      }

      id = R.id.camera_offline_overlay;
      FrameLayout cameraOfflineOverlay = rootView.findViewById(id);
      if (cameraOfflineOverlay == null) {
        break missingId;
      }

      id = R.id.camera_online_overlay;
      FrameLayout cameraOnlineOverlay = rootView.findViewById(id);
      if (cameraOnlineOverlay == null) {
        break missingId;
      }

      id = R.id.camera_view_container;
      MaterialCardView cameraViewContainer = rootView.findViewById(id);
      if (cameraViewContainer == null) {
        break missingId;
      }

      id = R.id.event_body;
      MaterialTextView eventBody = rootView.findViewById(id);
      if (eventBody == null) {
        break missingId;
      }

      id = R.id.event_icon;
      ImageView eventIcon = rootView.findViewById(id);
      if (eventIcon == null) {
        break missingId;
      }

      // The last lookup; reaching the constructor after it means all eight ids resolved to views
      // of the assigned types.
      id = R.id.timestamp;
      TextView timestamp = rootView.findViewById(id);
      if (timestamp == null) {
        break missingId;
      }

      // The root cast happens only here, so a root that is not a ConstraintLayout throws
      // ClassCastException after all lookups have succeeded.
      return new ItemDashboardEventBinding((ConstraintLayout) rootView, cameraImage, cameraName,
          cameraOfflineOverlay, cameraOnlineOverlay, cameraViewContainer, eventBody, eventIcon,
          timestamp);
    }
    // When control arrives here through a break, id holds the id of the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
