/*
 * Binds the camera name list item, a ConstraintLayout holding an icon and a name text, to two
 * typed fields. Both inflate overloads inflate the item layout and pass its root to bind. bind
 * looks up camera_icon and then camera_name, and throws naming the first one that is absent.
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

public final class ItemCameraNameListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cameraIcon;

  @NonNull
  public final MaterialTextView cameraName;

  /**
   * Private, so it is reached only from bind once both views are found.
   */
  private ItemCameraNameListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cameraIcon, @NonNull MaterialTextView cameraName) {
    this.rootView = rootView;
    this.cameraIcon = cameraIcon;
    this.cameraName = cameraName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCameraNameListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCameraNameListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView so the returned root is the item layout, not the parent.
    View root = inflater.inflate(R.layout.item_camera_name_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCameraNameListBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which names it in the error.
    int id;
    // With two ids checked in this order, a layout missing both reports camera_icon.
    missingId: {
      id = R.id.camera_icon;
      ImageView cameraIcon = rootView.findViewById(id);
      if (cameraIcon == null) {
        break missingId;
      }

      id = R.id.camera_name;
      MaterialTextView cameraName = rootView.findViewById(id);
      if (cameraName == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root class fails this cast with
      // ClassCastException.
      return new ItemCameraNameListBinding((ConstraintLayout) rootView, cameraIcon, cameraName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
