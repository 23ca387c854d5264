/*
 * Holds direct references to the three children of the offline-camera layout: a header text, a
 * description text and an icon. Both inflate overloads end in bind, which looks up each child by
 * ID and builds the instance only when all three are found. If any lookup fails, bind throws
 * instead, naming the first ID that was absent.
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

public final class ViewSkylineCameraOfflineBinding implements ViewBinding {
  /**
   * bind casts the view it is given to ConstraintLayout without a check, so a layout whose root is
   * another type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView offlineCameraDescription;

  @NonNull
  public final MaterialTextView offlineCameraHeader;

  @NonNull
  public final ImageView offlineCameraIcon;

  private ViewSkylineCameraOfflineBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView offlineCameraDescription,
      @NonNull MaterialTextView offlineCameraHeader, @NonNull ImageView offlineCameraIcon) {
    this.rootView = rootView;
    this.offlineCameraDescription = offlineCameraDescription;
    this.offlineCameraHeader = offlineCameraHeader;
    this.offlineCameraIcon = offlineCameraIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSkylineCameraOfflineBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false leaves the root detached and gives it no layout params derived from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSkylineCameraOfflineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attaching is done below only on request. A
    // non-null parent still supplies the root's layout params. A true attachToParent needs a
    // non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.view_skyline_camera_offline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSkylineCameraOfflineBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so after a break it still holds the ID whose lookup
    // returned null, and the exception below reports that ID.
    missingId: {
      id = R.id.offline_camera_description;
      MaterialTextView offlineCameraDescription = rootView.findViewById(id);
      if (offlineCameraDescription == null) {
        break missingId;
      }

      id = R.id.offline_camera_header;
      MaterialTextView offlineCameraHeader = rootView.findViewById(id);
      if (offlineCameraHeader == null) {
        break missingId;
      }

      id = R.id.offline_camera_icon;
      ImageView offlineCameraIcon = rootView.findViewById(id);
      if (offlineCameraIcon == null) {
        break missingId;
      }

      return new ViewSkylineCameraOfflineBinding((ConstraintLayout) rootView,
          offlineCameraDescription, offlineCameraHeader, offlineCameraIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
