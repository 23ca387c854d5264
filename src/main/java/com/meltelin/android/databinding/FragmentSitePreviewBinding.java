/*
 * Wraps the site preview layout so callers reach its root ConstraintLayout and six child views
 * through typed final fields. Either inflate overload inflates R.layout.fragment_site_preview and
 * hands the new root to bind. bind looks up every child by ID and builds the instance through the
 * private constructor; it can also be called directly on a view inflated elsewhere. Each field
 * keeps the view found at bind time.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.meltelin.android.R;
import com.meltelin.core_ui.recycler.VRecyclerView;
import com.meltelin.core_ui.view.Chip;

public final class FragmentSitePreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView deviceCount;

  @NonNull
  public final ImageView deviceIcon;

  @NonNull
  public final VRecyclerView deviceList;

  @NonNull
  public final RecyclerView settingsList;

  @NonNull
  public final Chip shareButton;

  @NonNull
  public final MaterialTextView siteName;

  private FragmentSitePreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView deviceCount, @NonNull ImageView deviceIcon,
      @NonNull VRecyclerView deviceList, @NonNull RecyclerView settingsList,
      @NonNull Chip shareButton, @NonNull MaterialTextView siteName) {
    this.rootView = rootView;
    this.deviceCount = deviceCount;
    this.deviceIcon = deviceIcon;
    this.deviceList = deviceList;
    this.settingsList = settingsList;
    this.shareButton = shareButton;
    this.siteName = siteName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSitePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSitePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so LayoutInflater returns the inflated layout itself
    // rather than parent, which bind needs; parent, when given, only supplies layout params, and
    // attaching is done by hand below. If attachToParent is true, parent must be non-null or the
    // addView call throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_site_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSitePreviewBinding bind(@NonNull View rootView) {
    // Looks up each required child view in order; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.device_count;
      MaterialTextView deviceCount = rootView.findViewById(id);
      if (deviceCount == null) {
        break missingId;
      }

      id = R.id.device_icon;
      ImageView deviceIcon = rootView.findViewById(id);
      if (deviceIcon == null) {
        break missingId;
      }

      id = R.id.device_list;
      VRecyclerView deviceList = rootView.findViewById(id);
      if (deviceList == null) {
        break missingId;
      }

      id = R.id.settings_list;
      RecyclerView settingsList = rootView.findViewById(id);
      if (settingsList == null) {
        break missingId;
      }

      id = R.id.share_button;
      Chip shareButton = rootView.findViewById(id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.site_name;
      MaterialTextView siteName = rootView.findViewById(id);
      if (siteName == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other view type throws
      // ClassCastException here, after all six lookups have succeeded.
      return new FragmentSitePreviewBinding((ConstraintLayout) rootView, deviceCount, deviceIcon,
          deviceList, settingsList, shareButton, siteName);
    }
    // Reached only through a break, so id holds the first ID whose lookup returned null; for a
    // missing device_icon the message names a resource ending in id/device_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
