/*
 * Binds the twenty-two child views of the fragment_calendar_picker2 layout, plus its
 * MaterialCardView root, to typed final fields. inflate builds the tree from that layout and hands
 * it to bind. bind can also wrap a tree that already exists. bind looks up each id in a fixed
 * order and either returns a fully populated holder or throws NullPointerException naming the
 * first id it could not find. Every field is final, so each reference stays fixed to the view
 * found when bind ran, and nothing here changes the views themselves.
 */
package com.meltelin.core_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.textview.MaterialTextView;
import com.meltelin.core_ui.R;
import com.meltelin.core_ui.picker.calendar.VDateRangeCalendarView;

public final class FragmentCalendarPicker2Binding implements ViewBinding {
  /**
   * Private and returned by getRoot typed as the card.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton applyButton;

  /**
   * Typed as the project's VDateRangeCalendarView, so the view under R.id.calendar must be that
   * class or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final VDateRangeCalendarView calendar;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView dragThumb;

  @NonNull
  public final MaterialTextView fromHeader;

  @NonNull
  public final MaterialTextView fromText;

  @NonNull
  public final Chip fromTimeButton;

  @NonNull
  public final MaterialTextView header;

  @NonNull
  public final MaterialTextView hourAmPm;

  /**
   * This field and minutePickerRecyclerview share a type, as do the several MaterialTextView
   * fields, so only the constructor's argument order keeps them apart.
   */
  @NonNull
  public final RecyclerView hourPickerRecyclerview;

  /**
   * Guideline and the Group below are ConstraintLayout helpers, yet they are found by id and held
   * like any other view.
   */
  @NonNull
  public final Guideline midGuideline;

  @NonNull
  public final View midGuidelineView;

  @NonNull
  public final RecyclerView minutePickerRecyclerview;

  @NonNull
  public final NestedScrollView nestedScrollview;

  @NonNull
  public final ImageView timePickerBackground;

  @NonNull
  public final Group timePickerGroup;

  @NonNull
  public final ImageView timePickerTriangleBottom;

  @NonNull
  public final ImageView timePickerTriangleTop;

  @NonNull
  public final MaterialTextView toHeader;

  @NonNull
  public final MaterialTextView toText;

  @NonNull
  public final Chip toTimeButton;

  /**
   * Private, and called only from bind with twenty-two non-null arguments in the same order as the
   * parameters here.
   */
  private FragmentCalendarPicker2Binding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton applyButton, @NonNull VDateRangeCalendarView calendar,
      @NonNull ImageButton closeButton, @NonNull ConstraintLayout container,
      @NonNull ImageView dragThumb, @NonNull MaterialTextView fromHeader,
      @NonNull MaterialTextView fromText, @NonNull Chip fromTimeButton,
      @NonNull MaterialTextView header, @NonNull MaterialTextView hourAmPm,
      @NonNull RecyclerView hourPickerRecyclerview, @NonNull Guideline midGuideline,
      @NonNull View midGuidelineView, @NonNull RecyclerView minutePickerRecyclerview,
      @NonNull NestedScrollView nestedScrollview, @NonNull ImageView timePickerBackground,
      @NonNull Group timePickerGroup, @NonNull ImageView timePickerTriangleBottom,
      @NonNull ImageView timePickerTriangleTop, @NonNull MaterialTextView toHeader,
      @NonNull MaterialTextView toText, @NonNull Chip toTimeButton) {
    // Plain field assignments with no checks; validation has already happened in bind.
    this.rootView = rootView;
    this.applyButton = applyButton;
    this.calendar = calendar;
    this.closeButton = closeButton;
    this.container = container;
    this.dragThumb = dragThumb;
    this.fromHeader = fromHeader;
    this.fromText = fromText;
    this.fromTimeButton = fromTimeButton;
    this.header = header;
    this.hourAmPm = hourAmPm;
    this.hourPickerRecyclerview = hourPickerRecyclerview;
    this.midGuideline = midGuideline;
    this.midGuidelineView = midGuidelineView;
    this.minutePickerRecyclerview = minutePickerRecyclerview;
    this.nestedScrollview = nestedScrollview;
    this.timePickerBackground = timePickerBackground;
    this.timePickerGroup = timePickerGroup;
    this.timePickerTriangleBottom = timePickerTriangleBottom;
    this.timePickerTriangleTop = timePickerTriangleTop;
    this.toHeader = toHeader;
    this.toText = toText;
    this.toTimeButton = toTimeButton;
  }

  /**
   * Overrides ViewBinding.getRoot with a narrower return type, so callers get a MaterialCardView
   * without casting.
   */
  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the returned card is detached and carries no container layout params until
   * a caller adds it somewhere.
   */
  @NonNull
  public static FragmentCalendarPicker2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCalendarPicker2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false; the parent only supplies layout params. addView runs
    // afterwards and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_calendar_picker2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCalendarPicker2Binding bind(@NonNull View rootView) {
    // Tracks the id currently being looked up so the failure path after the block can name it.
    int id;
    // Each lookup walks the tree from rootView, including the root itself, and the first null
    // leaves the block, so later ids are not checked.
    missingId: {
      // First lookup; if apply_button is missing, none of the other twenty-one ids are tried.
      id = R.id.apply_button;
      MaterialButton applyButton = rootView.findViewById(id);
      if (applyButton == null) {
        break missingId;
      }

      id = R.id.calendar;
      VDateRangeCalendarView calendar = rootView.findViewById(id);
      if (calendar == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageButton closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.drag_thumb;
      ImageView dragThumb = rootView.findViewById(id);
      if (dragThumb == null) {
        break missingId;
      }

      id = R.id.from_header;
      MaterialTextView fromHeader = rootView.findViewById(id);
      if (fromHeader == null) {
        break missingId;
      }

      id = R.id.from_text;
      MaterialTextView fromText = rootView.findViewById(id);
      if (fromText == null) {
        break missingId;
      }

      // The result is assigned to a Chip variable, so a view of another class under
      // from_time_button throws ClassCastException here rather than being reported as missing.
      id = R.id.from_time_button;
      Chip fromTimeButton = rootView.findViewById(id);
      if (fromTimeButton == null) {
        break missingId;
      }

      id = R.id.header;
      MaterialTextView header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      // Example: if hour_am_pm is absent, the nine earlier lookups succeed, id becomes
      // R.id.hour_am_pm, and the message ends with that id's resource name.
      id = R.id.hour_am_pm;
      MaterialTextView hourAmPm = rootView.findViewById(id);
      if (hourAmPm == null) {
        break missingId;
      }

      id = R.id.hour_picker_recyclerview;
      RecyclerView hourPickerRecyclerview = rootView.findViewById(id);
      if (hourPickerRecyclerview == null) {
        break missingId;
      }

      // A Guideline is itself a View, so findViewById finds it like the other children, and a
      // layout without this id fails the same way.
      id = R.id.mid_guideline;
      Guideline midGuideline = rootView.findViewById(id);
      if (midGuideline == null) {
        break missingId;
      }

      // The Guideline above and this plain View have different ids, so both must be present.
      id = R.id.mid_guideline_view;
      View midGuidelineView = rootView.findViewById(id);
      if (midGuidelineView == null) {
        break missingId;
      }

      id = R.id.minute_picker_recyclerview;
      RecyclerView minutePickerRecyclerview = rootView.findViewById(id);
      if (minutePickerRecyclerview == null) {
        break missingId;
      }

      id = R.id.nested_scrollview;
      NestedScrollView nestedScrollview = rootView.findViewById(id);
      if (nestedScrollview == null) {
        break missingId;
      }

      id = R.id.time_picker_background;
      ImageView timePickerBackground = rootView.findViewById(id);
      if (timePickerBackground == null) {
        break missingId;
      }

      // The Group must carry this id for the lookup to succeed; only its presence and class are
      // checked, not which views it references.
      id = R.id.time_picker_group;
      Group timePickerGroup = rootView.findViewById(id);
      if (timePickerGroup == null) {
        break missingId;
      }

      id = R.id.time_picker_triangle_bottom;
      ImageView timePickerTriangleBottom = rootView.findViewById(id);
      if (timePickerTriangleBottom == null) {
        break missingId;
      }

      id = R.id.time_picker_triangle_top;
      ImageView timePickerTriangleTop = rootView.findViewById(id);
      if (timePickerTriangleTop == null) {
        break missingId;
      }

      id = R.id.to_header;
      MaterialTextView toHeader = rootView.findViewById(id);
      if (toHeader == null) {
        break missingId;
      }

      id = R.id.to_text;
      MaterialTextView toText = rootView.findViewById(id);
      if (toText == null) {
        break missingId;
      }

      // Last of the twenty-two lookups; passing it means every id resolved.
      id = R.id.to_time_button;
      Chip toTimeButton = rootView.findViewById(id);
      if (toTimeButton == null) {
        break missingId;
      }

      // Arguments are positional. Swapping two of the same type, such as fromText and toText or
      // the hour and minute RecyclerViews, would still compile but bind the wrong views. The root
      // must itself be a MaterialCardView or this cast fails.
      return new FragmentCalendarPicker2Binding((MaterialCardView) rootView, applyButton, calendar,
          closeButton, container, dragThumb, fromHeader, fromText, fromTimeButton, header, hourAmPm,
          hourPickerRecyclerview, midGuideline, midGuidelineView, minutePickerRecyclerview,
          nestedScrollview, timePickerBackground, timePickerGroup, timePickerTriangleBottom,
          timePickerTriangleTop, toHeader, toText, toTimeButton);
    }
    // Reached only through a break, so id is the first one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
