/*
 * Binds the item_long_minute layout, exposing its two tick views and the minute_text label. bind
 * looks up bottom_tick, minute_text and top_tick in that order and throws at the first one not
 * found. Otherwise it wraps them with the root, which has to be a ConstraintLayout.
 */
package com.meltelin.core_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.meltelin.core_ui.R;

public final class ItemLongMinuteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomTick;

  @NonNull
  public final MaterialTextView minuteText;

  @NonNull
  public final View topTick;

  private ItemLongMinuteBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomTick,
      @NonNull MaterialTextView minuteText, @NonNull View topTick) {
    this.rootView = rootView;
    this.bottomTick = bottomTick;
    this.minuteText = minuteText;
    this.topTick = topTick;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLongMinuteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLongMinuteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater call so the method gets back the inflated root; the
    // addView that follows requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_long_minute, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * bottomTick and topTick are plain Views, so any view type under those ids passes, while
   * minute_text must be a MaterialTextView or the assignment throws ClassCastException.
   */
  @NonNull
  public static ItemLongMinuteBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.bottom_tick;
      View bottomTick = rootView.findViewById(id);
      if (bottomTick == null) {
        break missingId;
      }

      id = R.id.minute_text;
      MaterialTextView minuteText = rootView.findViewById(id);
      if (minuteText == null) {
        break missingId;
      }

      id = R.id.top_tick;
      View topTick = rootView.findViewById(id);
      if (topTick == null) {
        break missingId;
      }

      return new ItemLongMinuteBinding((ConstraintLayout) rootView, bottomTick, minuteText,
          topTick);
    }
    // If minute_text is the first absent view, id equals R.id.minute_text here and the message
    // ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
