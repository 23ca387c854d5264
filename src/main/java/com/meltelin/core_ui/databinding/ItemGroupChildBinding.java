/*
 * Gives typed, non-null references to the views of the item_group_child layout. Both inflate
 * overloads build the layout and pass its root to bind. bind finds eleven descendant views by id
 * in a fixed order and stops at the first one missing, throwing a NullPointerException that names
 * its resource. The root must be a ConstraintLayout, and every reference is final, so one instance
 * stays tied to one inflated tree.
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

public final class ItemGroupChildBinding implements ViewBinding {
  /**
   * Private and typed as ConstraintLayout; getRoot returns this exact view, the ancestor under
   * which every public field below was found.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final MaterialTextView bottomText;

  @NonNull
  public final Guideline childEndGuideline;

  @NonNull
  public final Guideline childStartGuideline;

  @NonNull
  public final View dummyIcon;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final Guideline parentEndGuideline;

  @NonNull
  public final Guideline parentStartGuideline;

  @NonNull
  public final Space topSpace;

  @NonNull
  public final MaterialTextView topText;

  @NonNull
  public final View verticalLine;

  /**
   * Stores what bind found without checks of its own; being private, it leaves bind as the only
   * way to create an instance.
   */
  private ItemGroupChildBinding(@NonNull ConstraintLayout rootView, @NonNull Space bottomSpace,
      @NonNull MaterialTextView bottomText, @NonNull Guideline childEndGuideline,
      @NonNull Guideline childStartGuideline, @NonNull View dummyIcon, @NonNull ImageView icon,
      @NonNull Guideline parentEndGuideline, @NonNull Guideline parentStartGuideline,
      @NonNull Space topSpace, @NonNull MaterialTextView topText, @NonNull View verticalLine) {
    this.rootView = rootView;
    this.bottomSpace = bottomSpace;
    this.bottomText = bottomText;
    this.childEndGuideline = childEndGuideline;
    this.childStartGuideline = childStartGuideline;
    this.dummyIcon = dummyIcon;
    this.icon = icon;
    this.parentEndGuideline = parentEndGuideline;
    this.parentStartGuideline = parentStartGuideline;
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
  public static ItemGroupChildBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has nothing to build layout params for, so the root's layout_
    // attributes are dropped and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater make layout params suited to that
    // parent while still returning the new root rather than the parent, so the addView below does
    // the attaching. A true attachToParent needs a non-null parent, since addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.item_group_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupChildBinding bind(@NonNull View rootView) {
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

      id = R.id.child_end_guideline;
      Guideline childEndGuideline = rootView.findViewById(id);
      if (childEndGuideline == null) {
        break missingId;
      }

      id = R.id.child_start_guideline;
      Guideline childStartGuideline = rootView.findViewById(id);
      if (childStartGuideline == null) {
        break missingId;
      }

      id = R.id.dummy_icon;
      View dummyIcon = rootView.findViewById(id);
      if (dummyIcon == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.parent_end_guideline;
      Guideline parentEndGuideline = rootView.findViewById(id);
      if (parentEndGuideline == null) {
        break missingId;
      }

      id = R.id.parent_start_guideline;
      Guideline parentStartGuideline = rootView.findViewById(id);
      if (parentStartGuideline == null) {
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

      // Reached only when no lookup failed; the cast requires rootView itself to be a
      // ConstraintLayout, so a root of another type throws ClassCastException here instead of the
      // missing-view error.
      return new ItemGroupChildBinding((ConstraintLayout) rootView, bottomSpace, bottomText,
          childEndGuideline, childStartGuideline, dummyIcon, icon, parentEndGuideline,
          parentStartGuideline, topSpace, topText, verticalLine);
    }
    // id still holds the value set just before the failed lookup. If bottom_space and bottom_text
    // resolve but child_end_guideline does not, the block is left with id equal to
    // R.id.child_end_guideline, and that resource's full name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
