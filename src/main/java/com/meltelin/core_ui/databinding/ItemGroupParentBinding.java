/*
 * Binds the item_group_parent layout to typed references for its eight named views. Inflating goes
 * through the three-argument overload into bind, which resolves bottom_space through vertical_line
 * one at a time. It aborts at the first absent id with a NullPointerException carrying that id's
 * resource name. Fields are final and set once, so a binding always reflects the tree it was built
 * from.
 */
package com.meltelin.core_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.meltelin.core_ui.R;

/**
 * Instances are made only inside bind, after all eight lookups return non-null views.
 */
public final class ItemGroupParentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final MaterialTextView bottomText;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final Space topSpace;

  @NonNull
  public final MaterialTextView topText;

  @NonNull
  public final View verticalLine;

  private ItemGroupParentBinding(@NonNull ConstraintLayout rootView, @NonNull Space bottomSpace,
      @NonNull MaterialTextView bottomText, @NonNull Guideline endGuideline,
      @NonNull ImageView icon, @NonNull Guideline startGuideline, @NonNull Space topSpace,
      @NonNull MaterialTextView topText, @NonNull View verticalLine) {
    this.rootView = rootView;
    this.bottomSpace = bottomSpace;
    this.bottomText = bottomText;
    this.endGuideline = endGuideline;
    this.icon = icon;
    this.startGuideline = startGuideline;
    this.topSpace = topSpace;
    this.topText = topText;
    this.verticalLine = verticalLine;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupParentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so this returns the inflated root itself; parent, if given, only
    // shapes its layout params. Attaching is left to the check below, which requires parent to be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_group_parent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Unlike ItemGroupChildBinding.bind, this looks up a single pair of guidelines, start_guideline
   * and end_guideline, and no dummy_icon.
   */
  @NonNull
  public static ItemGroupParentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.bottom_space;
      Space bottomSpace = rootView.findViewById(id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.bottom_text;
      MaterialTextView bottomText = rootView.findViewById(id);
      if (bottomText == null) {
        break missingId;
      }

      id = R.id.end_guideline;
      Guideline endGuideline = rootView.findViewById(id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      Guideline startGuideline = rootView.findViewById(id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.top_space;
      Space topSpace = rootView.findViewById(id);
      if (topSpace == null) {
        break missingId;
      }

      id = R.id.top_text;
      MaterialTextView topText = rootView.findViewById(id);
      if (topText == null) {
        break missingId;
      }

      id = R.id.vertical_line;
      View verticalLine = rootView.findViewById(id);
      if (verticalLine == null) {
        break missingId;
      }

      // All eight views exist here; the cast still fails with ClassCastException when rootView is
      // not a ConstraintLayout.
      return new ItemGroupParentBinding((ConstraintLayout) rootView, bottomSpace, bottomText,
          endGuideline, icon, startGuideline, topSpace, topText, verticalLine);
    }
    // Example: when icon is absent, id was last set to R.id.icon before the break, so the message
    // names that id's resource rather than an earlier one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
