/*
 * Binds the identity list item layout to typed fields: a circular image, a label and a time-ago
 * text, under a ConstraintLayout root. inflate delegates to bind, which looks up the image, label
 * and time-ago views in that order and returns a binding only when all three are found. The first
 * missing one stops the lookup and is named, by resource name, in the NullPointerException thrown
 * after the labeled block.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.meltelin.android.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemIdentityListBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView identityListImage;

  @NonNull
  public final MaterialTextView identityListLabel;

  @NonNull
  public final MaterialTextView identityListTimeAgo;

  private ItemIdentityListBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView identityListImage, @NonNull MaterialTextView identityListLabel,
      @NonNull MaterialTextView identityListTimeAgo) {
    this.rootView = rootView;
    this.identityListImage = identityListImage;
    this.identityListLabel = identityListLabel;
    this.identityListTimeAgo = identityListTimeAgo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIdentityListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIdentityListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying the parent lets the root receive matching layout params, while attachToRoot false
    // keeps the returned view as the layout's root for bind.
    View root = inflater.inflate(R.layout.item_identity_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIdentityListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.identity_list_image;
      CircleImageView identityListImage = rootView.findViewById(R.id.identity_list_image);
      if (identityListImage == null) {
        break missingId;
      }

      id = R.id.identity_list_label;
      MaterialTextView identityListLabel = rootView.findViewById(R.id.identity_list_label);
      if (identityListLabel == null) {
        break missingId;
      }

      // With the image and label found but this view absent, id is left at
      // R.id.identity_list_time_ago and the message names it.
      id = R.id.identity_list_time_ago;
      MaterialTextView identityListTimeAgo = rootView.findViewById(R.id.identity_list_time_ago);
      if (identityListTimeAgo == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; the cast throws ClassCastException for any other root
      // type.
      return new ItemIdentityListBinding((ConstraintLayout) rootView, identityListImage,
          identityListLabel, identityListTimeAgo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
