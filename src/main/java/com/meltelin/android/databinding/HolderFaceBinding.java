/*
 * Binds the holder_face layout, a LinearLayout root holding a thumbnail image and a time-ago text.
 * inflate creates the tree and passes it to bind, which fails with an exception naming the first
 * child it cannot find.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.meltelin.android.R;

public final class HolderFaceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final MaterialTextView timeAgoText;

  private HolderFaceBinding(@NonNull LinearLayout rootView, @NonNull ImageView thumbnail,
      @NonNull MaterialTextView timeAgoText) {
    this.rootView = rootView;
    this.thumbnail = thumbnail;
    this.timeAgoText = timeAgoText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderFaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderFaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root. Attaching, if requested,
    // is done by the addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.holder_face, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderFaceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The thumbnail id comes from another library's R class, not this module's, so the layout
      // must declare the view with that resource.
      id = io.intercom.android.R.id.thumbnail;
      ImageView thumbnail = rootView.findViewById(id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.timeAgoText;
      MaterialTextView timeAgoText = rootView.findViewById(id);
      if (timeAgoText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new HolderFaceBinding((LinearLayout) rootView, thumbnail, timeAgoText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
