/*
 * Binds the search_by_photo_sheet layout: a LinearLayout root holding two TextViews, select_photo
 * and take_photo. The inflate overloads inflate the layout and then hand its root to bind. bind
 * checks both children before it builds the binding, and it throws with the name of the first id
 * it cannot find.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltelin.android.R;

public final class SearchByPhotoSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView selectPhoto;

  @NonNull
  public final TextView takePhoto;

  private SearchByPhotoSheetBinding(@NonNull LinearLayout rootView, @NonNull TextView selectPhoto,
      @NonNull TextView takePhoto) {
    this.rootView = rootView;
    this.selectPhoto = selectPhoto;
    this.takePhoto = takePhoto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchByPhotoSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchByPhotoSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the sheet's own root. The parent,
    // if given, only supplies layout params, and it is added to by hand only when attachToParent
    // is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.search_by_photo_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchByPhotoSheetBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // select_photo is checked first. If both TextViews are missing, the exception names
    // select_photo and take_photo is never looked up.
    missingId: {
      id = R.id.select_photo;
      TextView selectPhoto = rootView.findViewById(id);
      if (selectPhoto == null) {
        break missingId;
      }

      id = R.id.take_photo;
      TextView takePhoto = rootView.findViewById(id);
      if (takePhoto == null) {
        break missingId;
      }

      // Reaching this line means both lookups succeeded. The cast needs a LinearLayout root, and a
      // view that exists under a listed id but is not a TextView would already have failed on
      // assignment.
      return new SearchByPhotoSheetBinding((LinearLayout) rootView, selectPhoto, takePhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
