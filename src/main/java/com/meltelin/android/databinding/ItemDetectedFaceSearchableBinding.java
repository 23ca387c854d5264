/*
 * Binds the detected-face searchable item layout to typed fields: an image view used as a
 * create-profile button and a circular image, under a ConstraintLayout root. inflate delegates to
 * bind, which looks up the button first, then the image, and throws a NullPointerException naming
 * whichever ID is missing first.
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

import com.meltelin.android.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemDetectedFaceSearchableBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView createProfileButton;

  @NonNull
  public final CircleImageView image;

  private ItemDetectedFaceSearchableBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView createProfileButton, @NonNull CircleImageView image) {
    this.rootView = rootView;
    this.createProfileButton = createProfileButton;
    this.image = image;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDetectedFaceSearchableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDetectedFaceSearchableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent gives the root layout params suited to that container, while attachToRoot
    // false keeps the returned view as the layout's root. Attaching is left to the check below.
    View root = inflater.inflate(R.layout.item_detected_face_searchable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDetectedFaceSearchableBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.create_profile_button;
      ImageView createProfileButton = rootView.findViewById(R.id.create_profile_button);
      if (createProfileButton == null) {
        break missingId;
      }

      id = R.id.image;
      CircleImageView image = rootView.findViewById(R.id.image);
      // If both views are absent, only create_profile_button is reported, because its check runs
      // first.
      if (image == null) {
        break missingId;
      }

      // Requires the bound view itself to be a ConstraintLayout; otherwise the cast throws
      // ClassCastException.
      return new ItemDetectedFaceSearchableBinding((ConstraintLayout) rootView, createProfileButton,
          image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
