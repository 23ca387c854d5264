/*
 * Binds the item_text_vertical_dial layout, which pairs a color_wheel view and guideline with a
 * text label where the other vertical dial bindings hold a tick. inflate builds the tree and
 * passes the root to bind. bind checks the three ids in order and throws a NullPointerException
 * naming the first one absent.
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

import com.google.android.material.textview.MaterialTextView;
import com.meltelin.core_ui.R;

public final class ItemTextVerticalDialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View colorWheel;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final MaterialTextView text;

  private ItemTextVerticalDialBinding(@NonNull ConstraintLayout rootView, @NonNull View colorWheel,
      @NonNull Guideline guideline, @NonNull MaterialTextView text) {
    this.rootView = rootView;
    this.colorWheel = colorWheel;
    this.guideline = guideline;
    this.text = text;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTextVerticalDialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTextVerticalDialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the new root, not parent, is returned; the attaching, if requested,
    // happens through addView and needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_text_vertical_dial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTextVerticalDialBinding bind(@NonNull View rootView) {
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

      // Must resolve to a MaterialTextView; another view type under this id fails the assignment
      // with ClassCastException.
      id = R.id.text;
      MaterialTextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      return new ItemTextVerticalDialBinding((ConstraintLayout) rootView, colorWheel, guideline,
          text);
    }
    // With color_wheel and guideline present but text missing, id equals R.id.text here and the
    // exception message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
