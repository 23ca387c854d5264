/*
 * Holds the color_wheel view, guideline and tick of the item_long_vertical_dial layout. inflate
 * creates the tree and defers to bind, which checks the three ids in a fixed order. It throws a
 * NullPointerException naming the first missing one, and otherwise returns a binding whose root is
 * cast to ConstraintLayout.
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

import com.meltelin.core_ui.R;

public final class ItemLongVerticalDialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View colorWheel;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final View tick;

  private ItemLongVerticalDialBinding(@NonNull ConstraintLayout rootView, @NonNull View colorWheel,
      @NonNull Guideline guideline, @NonNull View tick) {
    this.rootView = rootView;
    this.colorWheel = colorWheel;
    this.guideline = guideline;
    this.tick = tick;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLongVerticalDialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLongVerticalDialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given to the inflater only for layout params; with attach false the return value
    // is the new root, and addView below attaches it when asked.
    View root = inflater.inflate(R.layout.item_long_vertical_dial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * colorWheel and tick are held as plain Views, so their lookups accept any view subtype; only
   * guideline must be a Guideline.
   */
  @NonNull
  public static ItemLongVerticalDialBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.color_wheel;
      View colorWheel = rootView.findViewById(id);
      if (colorWheel == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.tick;
      View tick = rootView.findViewById(id);
      if (tick == null) {
        break missingId;
      }

      // Only reached once all three lookups succeed; a root that is not a ConstraintLayout fails
      // the cast with ClassCastException.
      return new ItemLongVerticalDialBinding((ConstraintLayout) rootView, colorWheel, guideline,
          tick);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
