/*
 * Binds R.layout.layout_pager_month: a LinearLayout root holding one VDateRangeMonthView that bind
 * looks up by id. inflate builds the tree, and bind returns a binding or throws if the month view
 * is absent.
 */
package com.meltelin.core_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltelin.core_ui.R;
import com.meltelin.core_ui.picker.calendar.VDateRangeMonthView;

public final class LayoutPagerMonthBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final VDateRangeMonthView dateRangeCalendarView;

  private LayoutPagerMonthBinding(@NonNull LinearLayout rootView,
      @NonNull VDateRangeMonthView dateRangeCalendarView) {
    this.rootView = rootView;
    this.dateRangeCalendarView = dateRangeCalendarView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPagerMonthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPagerMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the inflater create LayoutParams for parent.
    // Attaching happens only through addView when attachToParent is true, which then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_pager_month, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPagerMonthBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dateRangeCalendarView;
      // findViewById is typed to VDateRangeMonthView here, so a view with this id of another class
      // fails the assignment with ClassCastException.
      VDateRangeMonthView dateRangeCalendarView = rootView.findViewById(id);
      if (dateRangeCalendarView == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a LinearLayout.
      return new LayoutPagerMonthBinding((LinearLayout) rootView, dateRangeCalendarView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
