/*
 * Binds the item_site_searchable layout: a ConstraintLayout root with a camera count, a camera
 * icon, a label and a nested stacked-preview layout. bind looks up the plain views and then binds
 * the nested one through ViewStackedSiteImagePreviewHeightBinding.bind. That call checks its own
 * children, so a problem inside the nested layout surfaces there, with that class's own exception.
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

import com.google.android.material.textview.MaterialTextView;
import com.meltelin.android.R;

public final class ItemSiteSearchableBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView cameraCount;

  @NonNull
  public final ImageView cameraIcon;

  @NonNull
  public final MaterialTextView siteSearchableLabel;

  /**
   * A nested binding rather than a View: its fields give access to the included layout's own
   * children.
   */
  @NonNull
  public final ViewStackedSiteImagePreviewHeightBinding siteSearchableStackedSitePreview;

  private ItemSiteSearchableBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView cameraCount, @NonNull ImageView cameraIcon,
      @NonNull MaterialTextView siteSearchableLabel,
      @NonNull ViewStackedSiteImagePreviewHeightBinding siteSearchableStackedSitePreview) {
    this.rootView = rootView;
    this.cameraCount = cameraCount;
    this.cameraIcon = cameraIcon;
    this.siteSearchableLabel = siteSearchableLabel;
    this.siteSearchableStackedSitePreview = siteSearchableStackedSitePreview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSiteSearchableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSiteSearchableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens below, when asked for; a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.item_site_searchable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSiteSearchableBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.camera_count;
      MaterialTextView cameraCount = rootView.findViewById(id);
      if (cameraCount == null) {
        break missingId;
      }

      id = R.id.camera_icon;
      ImageView cameraIcon = rootView.findViewById(id);
      if (cameraIcon == null) {
        break missingId;
      }

      id = R.id.site_searchable_label;
      MaterialTextView siteSearchableLabel = rootView.findViewById(id);
      if (siteSearchableLabel == null) {
        break missingId;
      }

      id = R.id.site_searchable_stacked_site_preview;
      // Looked up as a plain View because only its presence is checked here; its children are
      // checked by the nested bind call.
      View siteSearchableStackedSitePreview = rootView.findViewById(id);
      if (siteSearchableStackedSitePreview == null) {
        break missingId;
      }
      // Runs only after the include's root was found, so a missing include reports this layout's
      // ID, while a missing view inside it fails in the nested bind.
      ViewStackedSiteImagePreviewHeightBinding binding_siteSearchableStackedSitePreview = ViewStackedSiteImagePreviewHeightBinding.bind(siteSearchableStackedSitePreview);

      // Passes the nested binding, not the raw included view, so callers reach its children
      // through that binding's fields.
      return new ItemSiteSearchableBinding((ConstraintLayout) rootView, cameraCount, cameraIcon,
          siteSearchableLabel, binding_siteSearchableStackedSitePreview);
    }
    // Reached only when one of the four lookups here returned null; id names the first of them in
    // check order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
