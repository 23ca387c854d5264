/*
 * Gives typed access to the item_search_by_photo_main layout's image view and chip. Callers either
 * inflate the layout through an inflate overload or pass an existing root to bind. Both routes run
 * the same lookups, and all of them must succeed before the private constructor runs.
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

import com.google.android.material.chip.Chip;
import com.meltelin.android.R;

public final class ItemSearchByPhotoMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView photoSearchImage;

  @NonNull
  public final Chip tryAnotherPhotoButton;

  private ItemSearchByPhotoMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView photoSearchImage, @NonNull Chip tryAnotherPhotoButton) {
    this.rootView = rootView;
    this.photoSearchImage = photoSearchImage;
    this.tryAnotherPhotoButton = tryAnotherPhotoButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchByPhotoMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, so the root's
    // layout attributes are not applied until the caller adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchByPhotoMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_search_by_photo_main, parent, false);
    // Attaching happens here rather than inside the inflater call, so the value passed to bind is
    // always the new root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchByPhotoMainBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, image first and chip second. If both are missing, the error
    // names only the image.
    missingId: {
      id = R.id.photo_search_image;
      ImageView photoSearchImage = rootView.findViewById(id);
      if (photoSearchImage == null) {
        break missingId;
      }

      id = R.id.try_another_photo_button;
      Chip tryAnotherPhotoButton = rootView.findViewById(id);
      if (tryAnotherPhotoButton == null) {
        break missingId;
      }

      // Reaching this line means both lookups returned views, so the binding never holds a null
      // field.
      return new ItemSearchByPhotoMainBinding((ConstraintLayout) rootView, photoSearchImage,
          tryAnotherPhotoButton);
    }
    // Reached only through a break. The resource name reads like
    // "com.meltelin.android:id/try_another_photo_button".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
