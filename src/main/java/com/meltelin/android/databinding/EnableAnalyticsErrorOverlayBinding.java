/*
 * Binds the views of the enable_analytics_error_overlay layout, whose root is a MaterialCardView.
 * Inside it are a ConstraintLayout container, a camera RecyclerView, a close button, a drag thumb,
 * an error icon, two guidelines and a header and description text. inflate builds the card and
 * passes it to bind, which looks up each child in turn and either returns a fully populated
 * instance or throws a NullPointerException naming the first missing view.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.meltelin.android.R;

/**
 * The view binding for the enable_analytics_error_overlay.xml file.
 */
public final class EnableAnalyticsErrorOverlayBinding implements ViewBinding {
  /**
   * The card is the layout root and is returned by getRoot; it is distinct from container, which
   * is a child found by id.
   */
  @NonNull
  private final MaterialCardView rootView;

  /**
   * cameraList is bound as a RecyclerView only; it gets no adapter or layout manager here, so the
   * caller must supply both before it shows rows.
   */
  @NonNull
  public final RecyclerView cameraList;

  @NonNull
  public final MaterialButton closeButton;

  /**
   * A ConstraintLayout child under R.id.container; it is a separate view from the root card.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView dragThumb;

  @NonNull
  public final Guideline endGuide;

  @NonNull
  public final ImageView errorIcon;

  @NonNull
  public final Guideline startGuide;

  @NonNull
  public final MaterialTextView warningDescription;

  @NonNull
  public final MaterialTextView warningHeader;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private EnableAnalyticsErrorOverlayBinding(@NonNull MaterialCardView rootView,
      @NonNull RecyclerView cameraList, @NonNull MaterialButton closeButton,
      @NonNull ConstraintLayout container, @NonNull ImageView dragThumb, @NonNull Guideline endGuide,
      @NonNull ImageView errorIcon, @NonNull Guideline startGuide,
      @NonNull MaterialTextView warningDescription, @NonNull MaterialTextView warningHeader) {
    this.rootView = rootView;
    this.cameraList = cameraList;
    this.closeButton = closeButton;
    this.container = container;
    this.dragThumb = dragThumb;
    this.endGuide = endGuide;
    this.errorIcon = errorIcon;
    this.startGuide = startGuide;
    this.warningDescription = warningDescription;
    this.warningHeader = warningHeader;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static EnableAnalyticsErrorOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached form: the card is inflated without a parent's layout params and is not added
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EnableAnalyticsErrorOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the returned view is always the card itself; attaching
    // happens only via addView below, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.enable_analytics_error_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The suppression affects only lint's resource-type check in this method, not run-time
   * behaviour.
   */
  @SuppressWarnings("ResourceType")
  @NonNull
  public static EnableAnalyticsErrorOverlayBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error message.
    int id;
    // Nine child lookups run in the order camera_list, close_button, container, drag_thumb,
    // end_guide, error_icon, start_guide, warning_description, warning_header. The error names
    // only the earliest absent one.
    missingId: {
      id = R.id.camera_list;
      RecyclerView cameraList = rootView.findViewById(R.id.camera_list);
      if (cameraList == null) {
        break missingId;
      }

      // This id comes from io.intercom.android.R, not the app's R, so both the lookup and any
      // error message use that class's close_button resource.
      id = io.intercom.android.R.id.close_button;
      MaterialButton closeButton = rootView.findViewById(io.intercom.android.R.id.close_button);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = rootView.findViewById(R.id.container);
      if (container == null) {
        break missingId;
      }

      id = R.id.drag_thumb;
      ImageView dragThumb = rootView.findViewById(R.id.drag_thumb);
      if (dragThumb == null) {
        break missingId;
      }

      id = R.id.end_guide;
      Guideline endGuide = rootView.findViewById(R.id.end_guide);
      if (endGuide == null) {
        break missingId;
      }

      id = R.id.error_icon;
      ImageView errorIcon = rootView.findViewById(R.id.error_icon);
      if (errorIcon == null) {
        break missingId;
      }

      id = R.id.start_guide;
      Guideline startGuide = rootView.findViewById(R.id.start_guide);
      if (startGuide == null) {
        break missingId;
      }

      id = R.id.warning_description;
      MaterialTextView warningDescription = rootView.findViewById(R.id.warning_description);
      if (warningDescription == null) {
        break missingId;
      }

      id = R.id.warning_header;
      MaterialTextView warningHeader = rootView.findViewById(R.id.warning_header);
      if (warningHeader == null) {
        break missingId;
      }

      // A root that is not a MaterialCardView throws ClassCastException here, after all nine
      // children were found.
      return new EnableAnalyticsErrorOverlayBinding((MaterialCardView) rootView, cameraList,
          closeButton, container, dragThumb, endGuide, errorIcon, startGuide, warningDescription,
          warningHeader);
    }
    // Reached only through a break; id names the lookup that failed, and getResourceName renders
    // it as package:type/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
