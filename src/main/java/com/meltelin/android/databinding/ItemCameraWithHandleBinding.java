/*
 * Binds the camera list item card to typed fields: a MaterialCardView root holding a thumbnail
 * container, a placeholder image, the name text and a handle image. The inflate overloads build
 * the tree from R.layout.item_camera_with_handle and hand it to bind. Bind resolves each child by
 * id in a fixed order and throws on the first one it cannot find.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.meltelin.android.R;

public final class ItemCameraWithHandleBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cameraThumbnailContainer;

  /**
   * Not a child lookup: bind sets this to the root itself, so it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final MaterialCardView cardViewRoot;

  @NonNull
  public final MaterialTextView deviceName;

  @NonNull
  public final ImageView itemHandle;

  @NonNull
  public final ImageView thumbnailPlaceholder;

  private ItemCameraWithHandleBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cameraThumbnailContainer, @NonNull MaterialCardView cardViewRoot,
      @NonNull MaterialTextView deviceName, @NonNull ImageView itemHandle,
      @NonNull ImageView thumbnailPlaceholder) {
    this.rootView = rootView;
    this.cameraThumbnailContainer = cameraThumbnailContainer;
    this.cardViewRoot = cardViewRoot;
    this.deviceName = deviceName;
    this.itemHandle = itemHandle;
    this.thumbnailPlaceholder = thumbnailPlaceholder;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCameraWithHandleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCameraWithHandleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout params. When attachToParent
    // is true the view is added afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_camera_with_handle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCameraWithHandleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.camera_thumbnail_container;
      MaterialCardView cameraThumbnailContainer = rootView.findViewById(id);
      if (cameraThumbnailContainer == null) {
        break missingId;
      }

      // The root cast sits between lookups. A root of another type throws ClassCastException here,
      // after camera_thumbnail_container has already been checked.
      MaterialCardView cardViewRoot = (MaterialCardView) rootView;

      id = R.id.device_name;
      MaterialTextView deviceName = rootView.findViewById(id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.item_handle;
      ImageView itemHandle = rootView.findViewById(id);
      if (itemHandle == null) {
        break missingId;
      }

      id = R.id.thumbnail_placeholder;
      ImageView thumbnailPlaceholder = rootView.findViewById(id);
      if (thumbnailPlaceholder == null) {
        break missingId;
      }

      return new ItemCameraWithHandleBinding((MaterialCardView) rootView,
          cameraThumbnailContainer, cardViewRoot, deviceName, itemHandle, thumbnailPlaceholder);
    }
    // Reached only through a break. id holds the first id whose lookup returned null, and its
    // resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
