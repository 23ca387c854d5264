/*
 * Wraps the item_search_by_photo_header layout and holds its two text views in final fields beside
 * the root. Both inflate overloads end in bind. Every instance therefore comes from a root whose
 * lookups all succeeded. A missing view fails at once with a NullPointerException that names its
 * resource.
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

public final class ItemSearchByPhotoHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView headerText;

  @NonNull
  public final MaterialTextView subHeaderText;

  private ItemSearchByPhotoHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView headerText, @NonNull MaterialTextView subHeaderText) {
    this.rootView = rootView;
    this.headerText = headerText;
    this.subHeaderText = subHeaderText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchByPhotoHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchByPhotoHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach left false lets the inflater build layout params from parent
    // without adding the view. Inflating with attach true would return parent instead of the new
    // root.
    View root = inflater.inflate(R.layout.item_search_by_photo_header, parent, false);
    // A true flag needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchByPhotoHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching. When a break leaves the block, id
    // therefore names the first view not found.
    missingId: {
      id = R.id.header_text;
      MaterialTextView headerText = rootView.findViewById(id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.sub_header_text;
      MaterialTextView subHeaderText = rootView.findViewById(id);
      if (subHeaderText == null) {
        break missingId;
      }

      // The cast needs the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ItemSearchByPhotoHeaderBinding((ConstraintLayout) rootView, headerText,
          subHeaderText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
