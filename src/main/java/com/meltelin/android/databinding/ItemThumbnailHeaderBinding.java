/*
 * Wraps item_thumbnail_header, a ConstraintLayout root with one header text view. Both inflate
 * overloads end in bind, so an instance exists only when that view was found.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.meltelin.android.R;

public final class ItemThumbnailHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView headerText;

  private ItemThumbnailHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView headerText) {
    this.rootView = rootView;
    this.headerText = headerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemThumbnailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemThumbnailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; addView attaches it when asked, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_thumbnail_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemThumbnailHeaderBinding bind(@NonNull View rootView) {
    int id = R.id.header_text;
    // The found view is cast to MaterialTextView on assignment, so a view of another class under
    // this id throws ClassCastException instead of reaching the null check.
    MaterialTextView headerText = rootView.findViewById(id);
    if (headerText == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast needs the layout's root to be a ConstraintLayout.
    return new ItemThumbnailHeaderBinding((ConstraintLayout) rootView, headerText);
  }
}
