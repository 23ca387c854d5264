/*
 * Binds a ConstraintLayout item that holds one ImageView, colorFilter, so callers can set or style
 * that image directly. The inflate overloads build the tree from R.layout.item_color_filter and
 * pass it to bind, which resolves the image by id and then casts the root.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.meltelin.android.R;

public final class ItemColorFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView colorFilter;

  private ItemColorFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView colorFilter) {
    this.rootView = rootView;
    this.colorFilter = colorFilter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemColorFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemColorFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here. When attachToParent is true the root is added by addView
    // instead, so the parent must not be null in that case.
    View root = inflater.inflate(R.layout.item_color_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemColorFilterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // With only one lookup, breaking out can only mean color_filter is missing, and that name is
    // what the exception reports.
    missingId: {
      id = R.id.color_filter;
      ImageView colorFilter = rootView.findViewById(id);
      if (colorFilter == null) {
        break missingId;
      }

      // The root cast comes after the lookup, so a missing image is reported before a wrong root
      // type would raise ClassCastException.
      return new ItemColorFilterBinding((ConstraintLayout) rootView, colorFilter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
