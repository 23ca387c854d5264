/*
 * Binds the month grid layout: a ConstraintLayout root holding seven day-of-week title texts, two
 * LinearLayout containers and six week rows, each row wrapped in its own
 * LayoutCalendarWeekBinding. inflate creates the tree and passes its root to bind. bind looks up
 * every id in a fixed order and builds the nested week bindings along the way, so one call yields
 * the whole hierarchy of bindings. A missing id anywhere aborts the bind, and no partial object is
 * produced.
 */
package com.meltelin.core_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.archit.calendardaterangepicker.customviews.CustomTextView;
import com.meltelin.core_ui.R;

public final class LayoutCalendarMonthBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llDaysContainer;

  @NonNull
  public final LinearLayout llTitleWeekContainer;

  /**
   * rlDayContainer1 through rlDayContainer6 hold week-row bindings rather than raw views; the
   * views found under these ids are reached through each binding's getRoot().
   */
  @NonNull
  public final LayoutCalendarWeekBinding rlDayContainer1;

  @NonNull
  public final LayoutCalendarWeekBinding rlDayContainer2;

  @NonNull
  public final LayoutCalendarWeekBinding rlDayContainer3;

  @NonNull
  public final LayoutCalendarWeekBinding rlDayContainer4;

  @NonNull
  public final LayoutCalendarWeekBinding rlDayContainer5;

  @NonNull
  public final LayoutCalendarWeekBinding rlDayContainer6;

  /**
   * tvDayOfWeek1 through tvDayOfWeek7 are separate fields, so code that treats the seven titles as
   * a sequence must list them itself.
   */
  @NonNull
  public final CustomTextView tvDayOfWeek1;

  @NonNull
  public final CustomTextView tvDayOfWeek2;

  @NonNull
  public final CustomTextView tvDayOfWeek3;

  @NonNull
  public final CustomTextView tvDayOfWeek4;

  @NonNull
  public final CustomTextView tvDayOfWeek5;

  @NonNull
  public final CustomTextView tvDayOfWeek6;

  @NonNull
  public final CustomTextView tvDayOfWeek7;

  /**
   * The constructor is private so instances come only from bind, which ensures every argument was
   * found; the constructor itself checks nothing.
   */
  private LayoutCalendarMonthBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llDaysContainer, @NonNull LinearLayout llTitleWeekContainer,
      @NonNull LayoutCalendarWeekBinding rlDayContainer1,
      @NonNull LayoutCalendarWeekBinding rlDayContainer2,
      @NonNull LayoutCalendarWeekBinding rlDayContainer3,
      @NonNull LayoutCalendarWeekBinding rlDayContainer4,
      @NonNull LayoutCalendarWeekBinding rlDayContainer5,
      @NonNull LayoutCalendarWeekBinding rlDayContainer6, @NonNull CustomTextView tvDayOfWeek1,
      @NonNull CustomTextView tvDayOfWeek2, @NonNull CustomTextView tvDayOfWeek3,
      @NonNull CustomTextView tvDayOfWeek4, @NonNull CustomTextView tvDayOfWeek5,
      @NonNull CustomTextView tvDayOfWeek6, @NonNull CustomTextView tvDayOfWeek7) {
    this.rootView = rootView;
    this.llDaysContainer = llDaysContainer;
    this.llTitleWeekContainer = llTitleWeekContainer;
    this.rlDayContainer1 = rlDayContainer1;
    this.rlDayContainer2 = rlDayContainer2;
    this.rlDayContainer3 = rlDayContainer3;
    this.rlDayContainer4 = rlDayContainer4;
    this.rlDayContainer5 = rlDayContainer5;
    this.rlDayContainer6 = rlDayContainer6;
    this.tvDayOfWeek1 = tvDayOfWeek1;
    this.tvDayOfWeek2 = tvDayOfWeek2;
    this.tvDayOfWeek3 = tvDayOfWeek3;
    this.tvDayOfWeek4 = tvDayOfWeek4;
    this.tvDayOfWeek5 = tvDayOfWeek5;
    this.tvDayOfWeek6 = tvDayOfWeek6;
    this.tvDayOfWeek7 = tvDayOfWeek7;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCalendarMonthBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the returned root has no container
    // LayoutParams until something adds it to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCalendarMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true the root is added with addView after inflation, so parent must
    // then be non-null.
    View root = inflater.inflate(R.layout.layout_calendar_month, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCalendarMonthBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block carries id, holding the last id assigned, down to the throw. For
    // example, if tvDayOfWeek5 is missing, both containers, all week rows and the first four
    // titles were found, and the message names R.id.tvDayOfWeek5.
    missingId: {
      id = R.id.llDaysContainer;
      LinearLayout llDaysContainer = rootView.findViewById(id);
      if (llDaysContainer == null) {
        break missingId;
      }

      id = R.id.llTitleWeekContainer;
      LinearLayout llTitleWeekContainer = rootView.findViewById(id);
      if (llTitleWeekContainer == null) {
        break missingId;
      }

      id = R.id.rlDayContainer1;
      // Week rows are fetched as a plain View and converted by LayoutCalendarWeekBinding.bind,
      // which casts them to LinearLayout. A view of another type here raises ClassCastException
      // rather than the missing-id exception.
      View rlDayContainer1 = rootView.findViewById(id);
      if (rlDayContainer1 == null) {
        break missingId;
      }
      // The nested bind runs before the next lookup, so if it fails, this method stops before the
      // later ids are checked.
      LayoutCalendarWeekBinding binding_rlDayContainer1 = LayoutCalendarWeekBinding.bind(rlDayContainer1);

      id = R.id.rlDayContainer2;
      View rlDayContainer2 = rootView.findViewById(id);
      if (rlDayContainer2 == null) {
        break missingId;
      }
      LayoutCalendarWeekBinding binding_rlDayContainer2 = LayoutCalendarWeekBinding.bind(rlDayContainer2);

      id = R.id.rlDayContainer3;
      View rlDayContainer3 = rootView.findViewById(id);
      if (rlDayContainer3 == null) {
        break missingId;
      }
      LayoutCalendarWeekBinding binding_rlDayContainer3 = LayoutCalendarWeekBinding.bind(rlDayContainer3);

      id = R.id.rlDayContainer4;
      View rlDayContainer4 = rootView.findViewById(id);
      if (rlDayContainer4 == null) {
        break missingId;
      }
      LayoutCalendarWeekBinding binding_rlDayContainer4 = LayoutCalendarWeekBinding.bind(rlDayContainer4);

      id = R.id.rlDayContainer5;
      View rlDayContainer5 = rootView.findViewById(id);
      if (rlDayContainer5 == null) {
        break missingId;
      }
      LayoutCalendarWeekBinding binding_rlDayContainer5 = LayoutCalendarWeekBinding.bind(rlDayContainer5);

      id = R.id.rlDayContainer6;
      View rlDayContainer6 = rootView.findViewById(id);
      if (rlDayContainer6 == null) {
        break missingId;
      }
      LayoutCalendarWeekBinding binding_rlDayContainer6 = LayoutCalendarWeekBinding.bind(rlDayContainer6);

      id = R.id.tvDayOfWeek1;
      CustomTextView tvDayOfWeek1 = rootView.findViewById(id);
      if (tvDayOfWeek1 == null) {
        break missingId;
      }

      id = R.id.tvDayOfWeek2;
      CustomTextView tvDayOfWeek2 = rootView.findViewById(id);
      if (tvDayOfWeek2 == null) {
        break missingId;
      }

      id = R.id.tvDayOfWeek3;
      CustomTextView tvDayOfWeek3 = rootView.findViewById(id);
      if (tvDayOfWeek3 == null) {
        break missingId;
      }

      id = R.id.tvDayOfWeek4;
      CustomTextView tvDayOfWeek4 = rootView.findViewById(id);
      if (tvDayOfWeek4 == null) {
        break missingId;
      }

      id = R.id.tvDayOfWeek5;
      CustomTextView tvDayOfWeek5 = rootView.findViewById(id);
      if (tvDayOfWeek5 == null) {
        break missingId;
      }

      id = R.id.tvDayOfWeek6;
      CustomTextView tvDayOfWeek6 = rootView.findViewById(id);
      if (tvDayOfWeek6 == null) {
        break missingId;
      }

      id = R.id.tvDayOfWeek7;
      CustomTextView tvDayOfWeek7 = rootView.findViewById(id);
      if (tvDayOfWeek7 == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeed; the cast requires the given root to be a
      // ConstraintLayout.
      return new LayoutCalendarMonthBinding((ConstraintLayout) rootView, llDaysContainer,
          llTitleWeekContainer, binding_rlDayContainer1, binding_rlDayContainer2,
          binding_rlDayContainer3, binding_rlDayContainer4, binding_rlDayContainer5,
          binding_rlDayContainer6, tvDayOfWeek1, tvDayOfWeek2, tvDayOfWeek3, tvDayOfWeek4,
          tvDayOfWeek5, tvDayOfWeek6, tvDayOfWeek7);
    }
    // getResourceName turns the numeric id into its readable resource name, so the message
    // identifies which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
