/*
 * Binds the holder_edit_site_item layout, exposing its three image views, two text views and two
 * guidelines as final fields. inflate builds the tree and defers to bind. bind looks up each child
 * in field order, then either builds the binding around the ConstraintLayout root or throws an
 * exception naming the first missing id.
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

public final class HolderEditSiteItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cameraImage;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final ImageView locked;

  @NonNull
  public final MaterialTextView numCams;

  @NonNull
  public final ImageView selected;

  @NonNull
  public final MaterialTextView siteName;

  @NonNull
  public final Guideline sitesIconEndGuideline;

  private HolderEditSiteItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cameraImage, @NonNull Guideline endGuideline, @NonNull ImageView locked,
      @NonNull MaterialTextView numCams, @NonNull ImageView selected,
      @NonNull MaterialTextView siteName, @NonNull Guideline sitesIconEndGuideline) {
    this.rootView = rootView;
    this.cameraImage = cameraImage;
    this.endGuideline = endGuideline;
    this.locked = locked;
    this.numCams = numCams;
    this.selected = selected;
    this.siteName = siteName;
    this.sitesIconEndGuideline = sitesIconEndGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderEditSiteItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderEditSiteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot true, inflate would return the parent instead of the layout root, and bind
    // needs the layout root. The parent is used here only for layout params.
    View root = inflater.inflate(R.layout.holder_edit_site_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderEditSiteItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id first, so breaking out leaves id pointing at the missing view.
    // Because the checks run in this order, if both locked and site_name are absent, only locked
    // is reported.
    missingId: {
      id = R.id.camera_image;
      ImageView cameraImage = rootView.findViewById(id);
      if (cameraImage == null) {
        break missingId;
      }

      id = R.id.end_guideline;
      Guideline endGuideline = rootView.findViewById(id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.locked;
      ImageView locked = rootView.findViewById(id);
      if (locked == null) {
        break missingId;
      }

      id = R.id.num_cams;
      MaterialTextView numCams = rootView.findViewById(id);
      if (numCams == null) {
        break missingId;
      }

      // This id comes from com.meltelin.common.R, not this module's R. The layout must use that
      // resource for the lookup to match.
      id = com.meltelin.common.R.id.selected;
      ImageView selected = rootView.findViewById(id);
      if (selected == null) {
        break missingId;
      }

      id = R.id.site_name;
      MaterialTextView siteName = rootView.findViewById(id);
      if (siteName == null) {
        break missingId;
      }

      id = R.id.sites_icon_end_guideline;
      // Guidelines are looked up like any other view. The layout must therefore keep this one with
      // this id, even though it only positions other views.
      Guideline sitesIconEndGuideline = rootView.findViewById(id);
      if (sitesIconEndGuideline == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the layout's top element is not a
      // ConstraintLayout.
      return new HolderEditSiteItemBinding((ConstraintLayout) rootView, cameraImage, endGuideline,
          locked, numCams, selected, siteName, sitesIconEndGuideline);
    }
    // getResourceName turns the integer id into its package:type/name form for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
