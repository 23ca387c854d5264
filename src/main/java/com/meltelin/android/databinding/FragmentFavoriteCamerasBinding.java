/*
 * Binds an inflated fragment_favorite_cameras layout to its ConstraintLayout root and four
 * required children, exposing the root a second time as addNotesContainer. Both inflate overloads
 * end in bind, which casts the root first, then resolves camera_list, device_count, device_icon
 * and screen_title in that order and throws a NullPointerException naming the first one missing.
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
import com.meltelin.core_ui.recycler.VRecyclerView;

public final class FragmentFavoriteCamerasBinding implements ViewBinding {
  /**
   * Private; getRoot returns this same view, which is also published as addNotesContainer.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not looked up by id: bind passes the cast root here, so it is the identical object returned by
   * getRoot.
   */
  @NonNull
  public final ConstraintLayout addNotesContainer;

  @NonNull
  public final VRecyclerView cameraList;

  @NonNull
  public final MaterialTextView deviceCount;

  @NonNull
  public final ImageView deviceIcon;

  @NonNull
  public final MaterialTextView screenTitle;

  private FragmentFavoriteCamerasBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout addNotesContainer, @NonNull VRecyclerView cameraList,
      @NonNull MaterialTextView deviceCount, @NonNull ImageView deviceIcon,
      @NonNull MaterialTextView screenTitle) {
    this.rootView = rootView;
    this.addNotesContainer = addNotesContainer;
    this.cameraList = cameraList;
    this.deviceCount = deviceCount;
    this.deviceIcon = deviceIcon;
    this.screenTitle = screenTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavoriteCamerasBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavoriteCamerasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root; the parent, when given, is
    // joined by hand below.
    View root = inflater.inflate(R.layout.fragment_favorite_cameras, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavoriteCamerasBinding bind(@NonNull View rootView) {
    // The root layout itself doubles as the add-notes container.
    ConstraintLayout rootView_ = (ConstraintLayout) rootView;

    // The cast above runs before any lookup, so a root of another class fails with
    // ClassCastException even when all four ids exist.
    int id;
    missingId: {
      id = R.id.camera_list;
      VRecyclerView cameraList = rootView.findViewById(id);
      if (cameraList == null) {
        break missingId;
      }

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

      id = R.id.screen_title;
      MaterialTextView screenTitle = rootView.findViewById(id);
      if (screenTitle == null) {
        break missingId;
      }

      // rootView_ and the cast rootView refer to the same object, filling both the root and
      // addNotesContainer.
      return new FragmentFavoriteCamerasBinding((ConstraintLayout) rootView, rootView_, cameraList,
          deviceCount, deviceIcon, screenTitle);
    }
    // Reached only by a break, with id holding the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
