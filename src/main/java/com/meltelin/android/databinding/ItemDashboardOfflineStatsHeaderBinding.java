/*
 * Binds the offline stats header: a count text, an explanation text and two Chip views, help and
 * timeInterval, all under one ConstraintLayout root. inflate produces the tree from
 * item_dashboard_offline_stats_header and passes it to bind. bind resolves the four children in
 * order and constructs the binding only when none is missing.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.meltelin.android.R;
import com.meltelin.core_ui.view.Chip;

public final class ItemDashboardOfflineStatsHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView camerasOffline;

  @NonNull
  public final Chip help;

  @NonNull
  public final MaterialTextView offlineExplanation;

  @NonNull
  public final Chip timeInterval;

  private ItemDashboardOfflineStatsHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView camerasOffline, @NonNull Chip help,
      @NonNull MaterialTextView offlineExplanation, @NonNull Chip timeInterval) {
    this.rootView = rootView;
    this.camerasOffline = camerasOffline;
    this.help = help;
    this.offlineExplanation = offlineExplanation;
    this.timeInterval = timeInterval;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDashboardOfflineStatsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment, so the caller must add the
    // returned root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDashboardOfflineStatsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here. Attaching happens below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_dashboard_offline_stats_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDashboardOfflineStatsHeaderBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.cameras_offline;
      MaterialTextView camerasOffline = rootView.findViewById(id);
      if (camerasOffline == null) {
        break missingId;
      }

      id = R.id.help;
      // This is com.meltelin.core_ui.view.Chip, not the Material chip. A view of another class
      // under this ID fails with ClassCastException.
      Chip help = rootView.findViewById(id);
      if (help == null) {
        break missingId;
      }

      id = R.id.offline_explanation;
      MaterialTextView offlineExplanation = rootView.findViewById(id);
      if (offlineExplanation == null) {
        break missingId;
      }

      id = R.id.time_interval;
      // Uses the same Chip class as help, so both chips must be of that type in the layout.
      Chip timeInterval = rootView.findViewById(id);
      if (timeInterval == null) {
        break missingId;
      }

      return new ItemDashboardOfflineStatsHeaderBinding((ConstraintLayout) rootView,
          camerasOffline, help, offlineExplanation, timeInterval);
    }
    // id names the first failed lookup. If cameras_offline and help exist but offline_explanation
    // does not, the message names offline_explanation, and time_interval is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
