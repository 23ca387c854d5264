/*
 * Binds the overlay_crosshair layout, whose four required children are plain Views named bottom,
 * left, right and top under a ConstraintLayout root. inflate creates the tree and hands the root
 * to bind. bind looks up each child by id and builds the binding only when all four are found.
 * Otherwise it throws a NullPointerException that names the first missing id in the order bottom,
 * left, right, top.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.meltelin.android.R;

public final class OverlayCrosshairBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any view class under this id satisfies the lookup and no cast is
   * needed.
   */
  @NonNull
  public final View bottom;

  @NonNull
  public final View left;

  @NonNull
  public final View right;

  @NonNull
  public final View top;

  private OverlayCrosshairBinding(@NonNull ConstraintLayout rootView, @NonNull View bottom,
      @NonNull View left, @NonNull View right, @NonNull View top) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.left = left;
    this.right = right;
    this.top = top;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OverlayCrosshairBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OverlayCrosshairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so root is the inflated layout root; when attachToParent is true, a
    // null parent makes the addView below throw.
    View root = inflater.inflate(R.layout.overlay_crosshair, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OverlayCrosshairBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // Checks run bottom, left, right, top. If only right is missing, bottom and left are found
    // first, then id is set to R.id.right and the break reports that name.
    missingId: {
      id = R.id.bottom;
      View bottom = rootView.findViewById(id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.left;
      View left = rootView.findViewById(id);
      if (left == null) {
        break missingId;
      }

      id = R.id.right;
      View right = rootView.findViewById(id);
      if (right == null) {
        break missingId;
      }

      id = R.id.top;
      View top = rootView.findViewById(id);
      if (top == null) {
        break missingId;
      }

      // Only the root is cast; a root that is not a ConstraintLayout throws a ClassCastException
      // even when all four children exist.
      return new OverlayCrosshairBinding((ConstraintLayout) rootView, bottom, left, right, top);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message holds the full resource name from getResourceName, not the raw integer.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
