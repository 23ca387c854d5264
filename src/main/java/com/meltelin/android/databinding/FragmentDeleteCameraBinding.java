/*
 * Ties the delete-camera layout to eleven typed view fields: two guidelines, the camera and
 * profile thumbnails, the text and input views, and the cancel, close and delete buttons. inflate
 * builds R.layout.fragment_delete_camera and forwards the root to bind. bind resolves every view
 * in a fixed order and builds the instance only after all of them are found. A missing ID stops
 * binding with a NullPointerException, and a view whose class does not match its field fails its
 * cast with a ClassCastException. The binding therefore never exists with some fields unset.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.meltelin.android.R;
import com.meltelin.android.install.view.SerialNumberEditText;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentDeleteCameraBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cameraThumbnail;

  @NonNull
  public final MaterialCardView cameraThumbnailContainer;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final MaterialButton deleteButton;

  @NonNull
  public final MaterialTextView deleteNumberText;

  @NonNull
  public final TextView deletePrompt;

  @NonNull
  public final SerialNumberEditText deleteText;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final CircleImageView profileThumbnail;

  @NonNull
  public final Guideline startGuideline;

  /**
   * Private, so instances come only from bind, and only after all eleven lookups have succeeded.
   */
  private FragmentDeleteCameraBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cameraThumbnail, @NonNull MaterialCardView cameraThumbnailContainer,
      @NonNull MaterialButton cancelButton, @NonNull ImageButton closeButton,
      @NonNull MaterialButton deleteButton, @NonNull MaterialTextView deleteNumberText,
      @NonNull TextView deletePrompt, @NonNull SerialNumberEditText deleteText,
      @NonNull Guideline endGuideline, @NonNull CircleImageView profileThumbnail,
      @NonNull Guideline startGuideline) {
    this.rootView = rootView;
    this.cameraThumbnail = cameraThumbnail;
    this.cameraThumbnailContainer = cameraThumbnailContainer;
    this.cancelButton = cancelButton;
    this.closeButton = closeButton;
    this.deleteButton = deleteButton;
    this.deleteNumberText = deleteNumberText;
    this.deletePrompt = deletePrompt;
    this.deleteText = deleteText;
    this.endGuideline = endGuideline;
    this.profileThumbnail = profileThumbnail;
    this.startGuideline = startGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeleteCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeleteCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here. Attaching is a separate addView call,
    // which needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_delete_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeleteCameraBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in alphabetical order of their IDs, and the first failure ends the block. For
      // example, if both delete_text and start_guideline are absent, the exception names
      // delete_text, and start_guideline is never searched.
      id = R.id.camera_thumbnail;
      // findViewById returns View, so each cast checks the runtime class. If the view with this ID
      // were a TextView, the cast would throw ClassCastException before the null check is reached.
      ImageView cameraThumbnail = (ImageView) rootView.findViewById(id);
      if (cameraThumbnail == null) {
        break missingId;
      }

      id = R.id.camera_thumbnail_container;
      MaterialCardView cameraThumbnailContainer = (MaterialCardView) rootView.findViewById(id);
      if (cameraThumbnailContainer == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      MaterialButton cancelButton = (MaterialButton) rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageButton closeButton = (ImageButton) rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.delete_button;
      MaterialButton deleteButton = (MaterialButton) rootView.findViewById(id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.delete_number_text;
      MaterialTextView deleteNumberText = (MaterialTextView) rootView.findViewById(id);
      if (deleteNumberText == null) {
        break missingId;
      }

      id = R.id.delete_prompt;
      TextView deletePrompt = (TextView) rootView.findViewById(id);
      if (deletePrompt == null) {
        break missingId;
      }

      id = R.id.delete_text;
      SerialNumberEditText deleteText = (SerialNumberEditText) rootView.findViewById(id);
      if (deleteText == null) {
        break missingId;
      }

      id = R.id.end_guideline;
      // A Guideline draws nothing but is still a View with an ID, so it is looked up and required
      // like the visible views.
      Guideline endGuideline = (Guideline) rootView.findViewById(id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.profile_thumbnail;
      CircleImageView profileThumbnail = (CircleImageView) rootView.findViewById(id);
      if (profileThumbnail == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      Guideline startGuideline = (Guideline) rootView.findViewById(id);
      if (startGuideline == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout, otherwise this cast throws after every lookup
      // has already succeeded.
      return new FragmentDeleteCameraBinding((ConstraintLayout) rootView, cameraThumbnail,
          cameraThumbnailContainer, cancelButton, closeButton, deleteButton, deleteNumberText,
          deletePrompt, deleteText, endGuideline, profileThumbnail, startGuideline);
    }
    // Reached only through a break, so id holds a real resource ID. The message ends with a name
    // in the form package:id/delete_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
