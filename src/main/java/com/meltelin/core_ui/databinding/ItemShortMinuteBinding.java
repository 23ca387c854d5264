/*
 * Binds the item_short_minute layout, which exposes just top and bottom tick views. bind checks
 * bottom_tick then top_tick and throws for the first that is missing. Otherwise it wraps both with
 * the root, which must be a ConstraintLayout.
 */
package com.meltelin.core_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.meltelin.core_ui.R;

public final class ItemShortMinuteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomTick;

  @NonNull
  public final View topTick;

  private ItemShortMinuteBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomTick,
      @NonNull View topTick) {
    this.rootView = rootView;
    this.bottomTick = bottomTick;
    this.topTick = topTick;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so no layout params are derived and nothing is attached.
   */
  @NonNull
  public static ItemShortMinuteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShortMinuteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so the inflated root is what comes back; addView below does any attaching
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_short_minute, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShortMinuteBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.bottom_tick;
      View bottomTick = rootView.findViewById(id);
      if (bottomTick == null) {
        break missingId;
      }

      id = R.id.top_tick;
      View topTick = rootView.findViewById(id);
      if (topTick == null) {
        break missingId;
      }

      return new ItemShortMinuteBinding((ConstraintLayout) rootView, bottomTick, topTick);
    }
    // If both ticks are missing, only bottom_tick is reported, since the block is left at the
    // first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
