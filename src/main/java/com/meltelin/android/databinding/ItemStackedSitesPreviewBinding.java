/*
 * Wraps item_stacked_sites_preview, a FrameLayout root that holds one included layout under the
 * stacked_site_preview id. bind finds that view and passes it to the nested binding's bind. The
 * result becomes the stackedSitePreview field, so callers reach the included layout's views
 * through it.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltelin.android.R;

public final class ItemStackedSitesPreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ViewStackedSiteImagePreviewWidthBinding stackedSitePreview;

  private ItemStackedSitesPreviewBinding(@NonNull FrameLayout rootView,
      @NonNull ViewStackedSiteImagePreviewWidthBinding stackedSitePreview) {
    this.rootView = rootView;
    this.stackedSitePreview = stackedSitePreview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStackedSitesPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStackedSitesPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView does it when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_stacked_sites_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStackedSitesPreviewBinding bind(@NonNull View rootView) {
    int id = R.id.stacked_site_preview;
    @Nullable
    View stackedSitePreview = rootView.findViewById(id);
    // A missing include is reported by resource name, ending in id/stacked_site_preview, before
    // any nested binding is attempted.
    if (stackedSitePreview == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    ViewStackedSiteImagePreviewWidthBinding binding_stackedSitePreview = ViewStackedSiteImagePreviewWidthBinding.bind(stackedSitePreview);

    // The cast needs the layout's root to be a FrameLayout.
    return new ItemStackedSitesPreviewBinding((FrameLayout) rootView, binding_stackedSitePreview);
  }
}
