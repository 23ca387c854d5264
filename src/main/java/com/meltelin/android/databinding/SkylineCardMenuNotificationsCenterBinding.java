/*
 * Binds a notifications-center card-menu layout, rooted at a ChipGroup, to three typed chip
 * fields. Callers either inflate a fresh tree or hand an existing root to bind. bind looks up the
 * chips in a fixed order and builds the binding only when every one is found, otherwise it throws
 * naming the first absent id.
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

public final class SkylineCardMenuNotificationsCenterBinding implements ViewBinding {
  /**
   * This is the view getRoot returns. It is the same object as the root given to bind, not a child
   * found inside it.
   */
  @NonNull
  private final ChipGroup rootView;

  @NonNull
  public final Chip cardMenuFilterCalendar;

  @NonNull
  public final Chip cardMenuFilterCamera;

  @NonNull
  public final Chip cardMenuFilterEventType;

  private SkylineCardMenuNotificationsCenterBinding(@NonNull ChipGroup rootView,
      @NonNull Chip cardMenuFilterCalendar, @NonNull Chip cardMenuFilterCamera,
      @NonNull Chip cardMenuFilterEventType) {
    this.rootView = rootView;
    this.cardMenuFilterCalendar = cardMenuFilterCalendar;
    this.cardMenuFilterCamera = cardMenuFilterCamera;
    this.cardMenuFilterEventType = cardMenuFilterEventType;
  }

  @Override
  @NonNull
  public ChipGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static SkylineCardMenuNotificationsCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkylineCardMenuNotificationsCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters during inflation. Actual attaching happens
    // through addView below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.skyline_card_menu_notifications_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkylineCardMenuNotificationsCenterBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run calendar, then camera, then event type, and each assigns id first. If the
    // calendar and camera chips are found but the event-type chip is not, id ends as
    // card_menu_filter_event_type, and that name appears in the message.
    missingId: {
      id = R.id.card_menu_filter_calendar;
      Chip cardMenuFilterCalendar = rootView.findViewById(id);
      if (cardMenuFilterCalendar == null) {
        break missingId;
      }

      id = R.id.card_menu_filter_camera;
      Chip cardMenuFilterCamera = rootView.findViewById(id);
      if (cardMenuFilterCamera == null) {
        break missingId;
      }

      id = R.id.card_menu_filter_event_type;
      Chip cardMenuFilterEventType = rootView.findViewById(id);
      if (cardMenuFilterEventType == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ChipGroup. Any other root type fails here with a
      // ClassCastException rather than the missing-view exception.
      return new SkylineCardMenuNotificationsCenterBinding((ChipGroup) rootView,
          cardMenuFilterCalendar, cardMenuFilterCamera, cardMenuFilterEventType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
