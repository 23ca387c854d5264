/*
 * Wraps an inflated list item rooted in a ConstraintLayout, exposing top and bottom texts, a color
 * bar view, a Space, and start and end guidelines. inflate loads the layout and hands the root to
 * bind, which requires all six children in a fixed order and throws naming the first missing one.
 */
package com.meltelin.core_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.meltelin.core_ui.R;

public final class ItemColorCodedTextsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView bottomText;

  @NonNull
  public final View colorBar;

  /**
   * A Space draws nothing, yet it is held here as a typed reference like the others and must exist
   * for bind to succeed.
   */
  @NonNull
  public final Space colorBarSpace;

  /**
   * Guideline helpers are required too; a layout lacking either one fails bind.
   */
  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final MaterialTextView topText;

  private ItemColorCodedTextsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView bottomText, @NonNull View colorBar, @NonNull Space colorBarSpace,
      @NonNull Guideline endGuideline, @NonNull Guideline startGuideline,
      @NonNull MaterialTextView topText) {
    this.rootView = rootView;
    this.bottomText = bottomText;
    this.colorBar = colorBar;
    this.colorBarSpace = colorBarSpace;
    this.endGuideline = endGuideline;
    this.startGuideline = startGuideline;
    this.topText = topText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemColorCodedTextsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemColorCodedTextsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params; addView below attaches the root, and a null parent then
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.item_color_coded_texts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemColorCodedTextsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The order of checks sets which id is reported: with both bottom_text and top_text missing,
      // bottom_text is named.
      id = R.id.bottom_text;
      MaterialTextView bottomText = rootView.findViewById(id);
      if (bottomText == null) {
        break missingId;
      }

      id = R.id.color_bar;
      // Taken as a plain View, so any widget class under color_bar passes.
      View colorBar = rootView.findViewById(id);
      if (colorBar == null) {
        break missingId;
      }

      id = R.id.color_bar_space;
      Space colorBarSpace = rootView.findViewById(id);
      if (colorBarSpace == null) {
        break missingId;
      }

      id = R.id.end_guideline;
      Guideline endGuideline = rootView.findViewById(id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      Guideline startGuideline = rootView.findViewById(id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.top_text;
      MaterialTextView topText = rootView.findViewById(id);
      if (topText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new ItemColorCodedTextsBinding((ConstraintLayout) rootView, bottomText, colorBar,
          colorBarSpace, endGuideline, startGuideline, topText);
    }
    // Turns the id into its resource name so the message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
