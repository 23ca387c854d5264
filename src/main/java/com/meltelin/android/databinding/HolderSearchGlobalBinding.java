/*
 * Binds the holder_search_global layout, whose ConstraintLayout root holds a horizontal-center
 * guideline, two image views and two text views. The inflate overloads build the tree and hand it
 * to bind. bind looks up all five children by id and returns the binding, or throws a
 * NullPointerException naming the first one missing.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.meltelin.android.R;

public final class HolderSearchGlobalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guidelineCenterHorizontal;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView image;

  @NonNull
  public final MaterialTextView text1;

  @NonNull
  public final MaterialTextView text2;

  private HolderSearchGlobalBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineCenterHorizontal, @NonNull ImageView icon,
      @NonNull ImageView image, @NonNull MaterialTextView text1, @NonNull MaterialTextView text2) {
    this.rootView = rootView;
    this.guidelineCenterHorizontal = guidelineCenterHorizontal;
    this.icon = icon;
    this.image = image;
    this.text1 = text1;
    this.text2 = text2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderSearchGlobalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderSearchGlobalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value as the layout root. The caller's
    // attachToParent choice is applied separately, so bind receives the root, never the parent.
    View root = inflater.inflate(R.layout.holder_search_global, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderSearchGlobalBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each findViewById, so after a break it holds the missing view's id. If
    // icon is found but image is not, the message reports image.
    missingId: {
      // Lookups run in field order, starting with the guideline, which must be present even though
      // it only positions other views.
      id = R.id.guideline_center_horizontal;
      Guideline guidelineCenterHorizontal = rootView.findViewById(id);
      if (guidelineCenterHorizontal == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.text1;
      MaterialTextView text1 = rootView.findViewById(id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text2;
      MaterialTextView text2 = rootView.findViewById(id);
      if (text2 == null) {
        break missingId;
      }

      // Throws ClassCastException if the root element is not a ConstraintLayout.
      return new HolderSearchGlobalBinding((ConstraintLayout) rootView, guidelineCenterHorizontal,
          icon, image, text1, text2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
