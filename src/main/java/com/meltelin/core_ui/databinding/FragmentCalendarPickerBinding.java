/*
 * Wraps an inflated calendar-picker layout whose root is a MaterialCardView, and holds direct
 * references to its child views so callers skip repeated lookups. Either inflate overload loads
 * the layout and hands the root to bind. bind finds each child by id, fails fast on a missing
 * required one, and builds the immutable holder through the private constructor. Three members are
 * optional and may be null: the apply button, the cancel button and a nested
 * ApplyCancelButtonsBinding; every other field is checked to be present.
 */
package com.meltelin.core_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.meltelin.core_ui.R;
import com.meltelin.core_ui.picker.calendar.VDateRangeCalendarView;

public final class FragmentCalendarPickerBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type narrows View to MaterialCardView
   * so callers need no cast.
   */
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Null when the bound tree holds no view with this id; bind looks it up but never rejects its
   * absence, so callers must check before use.
   */
  @Nullable
  public final MaterialButton applyButton;

  /**
   * A second binding wrapped around the view found under the buttons id, giving typed access to
   * that block's children; null when that view is absent.
   */
  @Nullable
  public final ApplyCancelButtonsBinding buttons;

  @NonNull
  public final VDateRangeCalendarView calendar;

  @Nullable
  public final MaterialButton cancelButton;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final MaterialTextView fromHeader;

  @NonNull
  public final MaterialTextView fromText;

  @NonNull
  public final MaterialTextView header;

  @NonNull
  public final Guideline midGuideline;

  @NonNull
  public final View midGuidelineView;

  @NonNull
  public final MaterialTextView toHeader;

  @NonNull
  public final MaterialTextView toText;

  private FragmentCalendarPickerBinding(@NonNull MaterialCardView rootView,
      @Nullable MaterialButton applyButton, @Nullable ApplyCancelButtonsBinding buttons,
      @NonNull VDateRangeCalendarView calendar, @Nullable MaterialButton cancelButton,
      @NonNull ConstraintLayout container, @NonNull MaterialTextView fromHeader,
      @NonNull MaterialTextView fromText, @NonNull MaterialTextView header,
      @NonNull Guideline midGuideline, @NonNull View midGuidelineView,
      @NonNull MaterialTextView toHeader, @NonNull MaterialTextView toText) {
    this.rootView = rootView;
    this.applyButton = applyButton;
    this.buttons = buttons;
    this.calendar = calendar;
    this.cancelButton = cancelButton;
    this.container = container;
    this.fromHeader = fromHeader;
    this.fromText = fromText;
    this.header = header;
    this.midGuideline = midGuideline;
    this.midGuidelineView = midGuidelineView;
    this.toHeader = toHeader;
    this.toText = toText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCalendarPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent: the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCalendarPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params for the root from
    // parent without adding it; the add happens below only when asked.
    View root = inflater.inflate(R.layout.fragment_calendar_picker, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCalendarPickerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.apply_button;
      // No null check follows, so neither this lookup nor the cancel button lookup can end the
      // block; the id is simply overwritten by the next step.
      MaterialButton applyButton = rootView.findViewById(id);

      id = R.id.buttons;
      ApplyCancelButtonsBinding buttons;
      View buttons_ = rootView.findViewById(id);
      if (buttons_ != null) {
        // The nested binding is built only when its view exists; otherwise the field stays null
        // rather than failing the bind.
        buttons = ApplyCancelButtonsBinding.bind(buttons_);
      } else {
        buttons = null;
      }

      id = R.id.calendar;
      VDateRangeCalendarView calendar = rootView.findViewById(id);
      if (calendar == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      MaterialButton cancelButton = rootView.findViewById(id);

      id = R.id.container;
      ConstraintLayout container = rootView.findViewById(id);
      if (container == null) {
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

      id = R.id.header;
      MaterialTextView header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.mid_guideline;
      Guideline midGuideline = rootView.findViewById(id);
      if (midGuideline == null) {
        break missingId;
      }

      id = R.id.mid_guideline_view;
      View midGuidelineView = rootView.findViewById(id);
      if (midGuidelineView == null) {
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

      // The cast assumes the root is a MaterialCardView; any other root type throws
      // ClassCastException here, after every lookup has passed.
      return new FragmentCalendarPickerBinding((MaterialCardView) rootView, applyButton, buttons,
          calendar, cancelButton, container, fromHeader, fromText, header, midGuideline,
          midGuidelineView, toHeader, toText);
    }
    // Turns the numeric id into its resource name, so a missing header view yields a message
    // ending in id/header rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
