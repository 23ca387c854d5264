/*
 * Binds the header layout that shows a camera icon, a camera name and a title, and returns a
 * holder with one final field per view. inflate creates the root without attaching it, then bind
 * resolves every required view and fails on the first one that is absent.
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

/**
 * Generated class from viewBinding to replace findViewById<T>(R.id.*)
 */
public final class ItemTroubleHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cameraIcon;

  @NonNull
  public final MaterialTextView cameraName;

  @NonNull
  public final MaterialTextView title;

  private ItemTroubleHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cameraIcon, @NonNull MaterialTextView cameraName,
      @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.cameraIcon = cameraIcon;
    this.cameraName = cameraName;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTroubleHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTroubleHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_trouble_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTroubleHeaderBinding bind(@NonNull View rootView) {
    int id;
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

      // This id comes from another package's R class rather than this module's, so the lookup
      // succeeds only if the layout's title view carries that same id.
      id = com.hbb20.R.id.title;
      MaterialTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, so binding a root of any other type fails with
      // a ClassCastException.
      return new ItemTroubleHeaderBinding((ConstraintLayout) rootView, cameraIcon, cameraName,
          title);
    }
    // getResourceName turns the numeric id into its package:type/name form, which gives a readable
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
