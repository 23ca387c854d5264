/*
 * Binds the searchable camera item to typed fields: a card, two images, a site name text, a camera
 * name text and a FrameLayout container. Callers either inflate the item layout or pass an
 * existing root to bind. Both routes look up the six ids in the same fixed order and construct the
 * binding only when all of them are found. The binding holds final references and sets no text,
 * images or visibility itself, so callers fill these in after binding.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.meltelin.android.R;

public final class ItemCameraSearchableBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView cameraSearchableCameraName;

  /**
   * This card cannot be the root itself, since bind casts the root to ConstraintLayout and a
   * MaterialCardView is not one. It is therefore a descendant found by id.
   */
  @NonNull
  public final MaterialCardView cameraSearchableCard;

  @NonNull
  public final ImageView cameraSearchableIcon;

  @NonNull
  public final ImageView cameraSearchableImage;

  /**
   * Bound as a FrameLayout container, so callers can toggle its visibility or add children. The
   * binding leaves it as inflated.
   */
  @NonNull
  public final FrameLayout cameraSearchableOffline;

  @NonNull
  public final MaterialTextView cameraSearchableSiteName;

  /**
   * Private; instances exist only after bind has found all six views.
   */
  private ItemCameraSearchableBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView cameraSearchableCameraName,
      @NonNull MaterialCardView cameraSearchableCard, @NonNull ImageView cameraSearchableIcon,
      @NonNull ImageView cameraSearchableImage, @NonNull FrameLayout cameraSearchableOffline,
      @NonNull MaterialTextView cameraSearchableSiteName) {
    this.rootView = rootView;
    this.cameraSearchableCameraName = cameraSearchableCameraName;
    this.cameraSearchableCard = cameraSearchableCard;
    this.cameraSearchableIcon = cameraSearchableIcon;
    this.cameraSearchableImage = cameraSearchableImage;
    this.cameraSearchableOffline = cameraSearchableOffline;
    this.cameraSearchableSiteName = cameraSearchableSiteName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCameraSearchableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCameraSearchableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only supplies LayoutParams. The explicit addView
    // keeps the returned root equal to the item layout.
    View root = inflater.inflate(R.layout.item_camera_searchable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCameraSearchableBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which names it in the error.
    int id;
    // Lookups run in field order, so the error names the earliest missing id. For example, a
    // layout lacking only camera_searchable_offline and camera_searchable_site_name reports
    // camera_searchable_offline.
    missingId: {
      id = R.id.camera_searchable_camera_name;
      MaterialTextView cameraSearchableCameraName = rootView.findViewById(id);
      if (cameraSearchableCameraName == null) {
        break missingId;
      }

      id = R.id.camera_searchable_card;
      MaterialCardView cameraSearchableCard = rootView.findViewById(id);
      if (cameraSearchableCard == null) {
        break missingId;
      }

      id = R.id.camera_searchable_icon;
      ImageView cameraSearchableIcon = rootView.findViewById(id);
      if (cameraSearchableIcon == null) {
        break missingId;
      }

      id = R.id.camera_searchable_image;
      ImageView cameraSearchableImage = rootView.findViewById(id);
      if (cameraSearchableImage == null) {
        break missingId;
      }

      id = R.id.camera_searchable_offline;
      // The generic lookup is cast to FrameLayout here, so a different view class under this id
      // throws ClassCastException rather than the missing-view error.
      FrameLayout cameraSearchableOffline = rootView.findViewById(id);
      if (cameraSearchableOffline == null) {
        break missingId;
      }

      id = R.id.camera_searchable_site_name;
      MaterialTextView cameraSearchableSiteName = rootView.findViewById(id);
      if (cameraSearchableSiteName == null) {
        break missingId;
      }

      // Every lookup has passed by this point. A non-ConstraintLayout root still fails at this
      // cast.
      return new ItemCameraSearchableBinding((ConstraintLayout) rootView, cameraSearchableCameraName,
          cameraSearchableCard, cameraSearchableIcon, cameraSearchableImage, cameraSearchableOffline,
          cameraSearchableSiteName);
    }
    // The id still holds the failed lookup's value, and getResourceName expands it to a
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
