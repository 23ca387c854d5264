/*
 * Wraps the view tree of R.layout.layout_calendar_container and exposes its header, two navigation
 * images, year title and ViewPager as typed final fields. The inflate overloads build the tree and
 * hand its root to bind. bind looks up every child by id and either returns a complete instance or
 * throws, so a partly filled binding is never produced. Every field is set once in the private
 * constructor.
 */
package com.meltelin.core_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.archit.calendardaterangepicker.customviews.CustomTextView;
import com.meltelin.core_ui.R;

public final class LayoutCalendarContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imgVNavLeft;

  @NonNull
  public final AppCompatImageView imgVNavRight;

  @NonNull
  public final ConstraintLayout rlHeaderCalendar;

  @NonNull
  public final CustomTextView tvYearTitle;

  @NonNull
  public final ViewPager vpCalendar;

  private LayoutCalendarContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imgVNavLeft, @NonNull AppCompatImageView imgVNavRight,
      @NonNull ConstraintLayout rlHeaderCalendar, @NonNull CustomTextView tvYearTitle,
      @NonNull ViewPager vpCalendar) {
    this.rootView = rootView;
    this.imgVNavLeft = imgVNavLeft;
    this.imgVNavRight = imgVNavRight;
    this.rlHeaderCalendar = rlHeaderCalendar;
    this.tvYearTitle = tvYearTitle;
    this.vpCalendar = vpCalendar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCalendarContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the returned root is not in any hierarchy and the
    // caller must place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCalendarContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given here only so the inflater can build matching LayoutParams. Attaching is done
    // by the addView below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_calendar_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCalendarContainerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before its null check, so a break leaves id naming the first view not
    // found. For example, a tree that lacks imgVNavRight breaks with id = R.id.imgVNavRight, and
    // the message names that resource.
    missingId: {
      id = R.id.imgVNavLeft;
      AppCompatImageView imgVNavLeft = rootView.findViewById(id);
      if (imgVNavLeft == null) {
        break missingId;
      }

      id = R.id.imgVNavRight;
      AppCompatImageView imgVNavRight = rootView.findViewById(id);
      if (imgVNavRight == null) {
        break missingId;
      }

      id = R.id.rlHeaderCalendar;
      ConstraintLayout rlHeaderCalendar = rootView.findViewById(id);
      if (rlHeaderCalendar == null) {
        break missingId;
      }

      id = R.id.tvYearTitle;
      CustomTextView tvYearTitle = rootView.findViewById(id);
      if (tvYearTitle == null) {
        break missingId;
      }

      id = R.id.vpCalendar;
      ViewPager vpCalendar = rootView.findViewById(id);
      if (vpCalendar == null) {
        break missingId;
      }

      return new LayoutCalendarContainerBinding((ConstraintLayout) rootView, imgVNavLeft,
          imgVNavRight, rlHeaderCalendar, tvYearTitle, vpCalendar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
