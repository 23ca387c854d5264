/*
 * Binds the item_short_vertical_dial layout to its color_wheel view, guideline and tick. It looks
 * up the same three ids as ItemLongVerticalDialBinding but inflates its own layout. bind stops at
 * the first absent id with a NullPointerException naming it, and the root must be a
 * ConstraintLayout.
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

public final class ItemShortVerticalDialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View colorWheel;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final View tick;

  private ItemShortVerticalDialBinding(@NonNull ConstraintLayout rootView,
      @NonNull View colorWheel, @NonNull Guideline guideline, @NonNull View tick) {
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
  public static ItemShortVerticalDialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShortVerticalDialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params here; the inflater returns the new root, and
    // addView attaches it afterwards, requiring parent to be non-null.
    View root = inflater.inflate(R.layout.item_short_vertical_dial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Because the checks run in order, a missing color_wheel is reported even when tick is missing
   * too.
   */
  @NonNull
  public static ItemShortVerticalDialBinding bind(@NonNull View rootView) {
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

      // All three views were found; the cast throws ClassCastException if rootView is not a
      // ConstraintLayout.
      return new ItemShortVerticalDialBinding((ConstraintLayout) rootView, colorWheel, guideline,
          tick);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
