/*
 * Binds the create_archive_time layout, a ConstraintLayout root with four TextViews for date,
 * period, start/end and time. inflate creates the tree and calls bind. bind finds the four ids in
 * that order and throws NullPointerException naming the first absent one, so no binding ever holds
 * a null field.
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

import com.meltelin.android.R;

/**
 * The four TextView fields are final and set once, so a different root needs a new call to bind
 * rather than an update to this binding.
 */
public final class CreateArchiveTimeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView period;

  @NonNull
  public final TextView startEnd;

  @NonNull
  public final TextView time;

  private CreateArchiveTimeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView date,
      @NonNull TextView period, @NonNull TextView startEnd, @NonNull TextView time) {
    this.rootView = rootView;
    this.date = date;
    this.period = period;
    this.startEnd = startEnd;
    this.time = time;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateArchiveTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateArchiveTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.create_archive_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateArchiveTimeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // If both period and time are missing, period is reported, because the block exits on that
    // lookup before time is tried.
    missingId: {
      id = R.id.date;
      TextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = R.id.period;
      TextView period = rootView.findViewById(id);
      if (period == null) {
        break missingId;
      }

      id = R.id.start_end;
      TextView startEnd = rootView.findViewById(id);
      if (startEnd == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout; any other root class throws ClassCastException here,
      // even when all four TextViews exist.
      return new CreateArchiveTimeBinding((ConstraintLayout) rootView, date, period, startEnd,
          time);
    }
    // Reached only after a break, with id holding the id of the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
