/*
 * Wraps item_thumbnail_chip, a FrameLayout root holding one Chip: inflate inflates the layout, and
 * bind finds the chip by id and keeps it with the root.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.Chip;
import com.meltelin.android.R;

public final class ItemThumbnailChipBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Chip thumbnailChip;

  private ItemThumbnailChipBinding(@NonNull FrameLayout rootView, @NonNull Chip thumbnailChip) {
    this.rootView = rootView;
    this.thumbnailChip = thumbnailChip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemThumbnailChipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemThumbnailChipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching; addView does it when asked, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_thumbnail_chip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemThumbnailChipBinding bind(@NonNull View rootView) {
    int id = R.id.thumbnail_chip;
    // findViewById searches the root and its descendants; null means the layout has no view with
    // thumbnail_chip, and the exception names that id.
    Chip thumbnailChip = rootView.findViewById(id);
    if (thumbnailChip == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast needs the layout's root to be a FrameLayout.
    return new ItemThumbnailChipBinding((FrameLayout) rootView, thumbnailChip);
  }
}
