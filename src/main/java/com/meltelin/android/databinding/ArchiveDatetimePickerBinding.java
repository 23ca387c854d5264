/*
 * Wraps the inflated archive_datetime_picker layout and exposes its three guidelines and four text
 * views as typed final fields. Both inflate methods end in bind, and bind can also be called
 * directly on a view tree already in hand. bind looks up each child once by ID, so later code
 * reads the fields instead of searching again. It throws a NullPointerException naming the first
 * ID it cannot find.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.meltelin.android.R;

public final class ArchiveDatetimePickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline centerGuideline;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView dateMarkerField;

  @NonNull
  public final Guideline dayGuideline;

  @NonNull
  public final Guideline hoursGuideline;

  @NonNull
  public final TextView hoursMinutes;

  @NonNull
  public final TextView seconds;

  /**
   * Private, so bind is the only source of instances, and every argument has already passed its
   * null check.
   */
  private ArchiveDatetimePickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline centerGuideline, @NonNull TextView date,
      @NonNull TextView dateMarkerField, @NonNull Guideline dayGuideline,
      @NonNull Guideline hoursGuideline, @NonNull TextView hoursMinutes,
      @NonNull TextView seconds) {
    this.rootView = rootView;
    this.centerGuideline = centerGuideline;
    this.date = date;
    this.dateMarkerField = dateMarkerField;
    this.dayGuideline = dayGuideline;
    this.hoursGuideline = hoursGuideline;
    this.hoursMinutes = hoursMinutes;
    this.seconds = seconds;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArchiveDatetimePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root unattached and without layout parameters derived from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArchiveDatetimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; parent only shapes the layout parameters. Attaching
    // happens below only when asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.archive_datetime_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArchiveDatetimePickerBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the most recent lookup, so a break names the view that failed. If
    // center_guideline and date are found but date_marker_field is not, id is
    // R.id.date_marker_field when control reaches the throw.
    missingId: {
      id = R.id.center_guideline;
      Guideline centerGuideline = rootView.findViewById(id);
      if (centerGuideline == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = R.id.date_marker_field;
      TextView dateMarkerField = rootView.findViewById(id);
      if (dateMarkerField == null) {
        break missingId;
      }

      id = R.id.day_guideline;
      Guideline dayGuideline = rootView.findViewById(id);
      if (dayGuideline == null) {
        break missingId;
      }

      id = R.id.hours_guideline;
      Guideline hoursGuideline = rootView.findViewById(id);
      if (hoursGuideline == null) {
        break missingId;
      }

      id = R.id.hours_minutes;
      TextView hoursMinutes = rootView.findViewById(id);
      if (hoursMinutes == null) {
        break missingId;
      }

      id = R.id.seconds;
      TextView seconds = rootView.findViewById(id);
      if (seconds == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ArchiveDatetimePickerBinding((ConstraintLayout) rootView, centerGuideline, date,
          dateMarkerField, dayGuideline, hoursGuideline, hoursMinutes, seconds);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
