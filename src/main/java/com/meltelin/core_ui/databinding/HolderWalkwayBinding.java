/*
 * Wraps an inflated walkway row rooted in a ConstraintLayout, exposing two plain views and a
 * TextView found under the previous, view and text_view ids. inflate loads the layout and passes
 * the root to bind, which requires all three and throws naming the first one missing.
 */
package com.meltelin.core_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.meltelin.core_ui.R;

public final class HolderWalkwayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View previous;

  @NonNull
  public final TextView textView;

  @NonNull
  public final View view;

  private HolderWalkwayBinding(@NonNull ConstraintLayout rootView, @NonNull View previous,
      @NonNull TextView textView, @NonNull View view) {
    this.rootView = rootView;
    this.previous = previous;
    this.textView = textView;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderWalkwayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderWalkwayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here; attaching happens below via addView, which then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.holder_walkway, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderWalkwayBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.previous;
      // Looked up as a plain View, so any widget class under this id is accepted.
      View previous = rootView.findViewById(id);
      if (previous == null) {
        break missingId;
      }

      id = R.id.text_view;
      // Must be a TextView or subclass; another type throws ClassCastException on assignment.
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws.
      return new HolderWalkwayBinding((ConstraintLayout) rootView, previous, textView, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
