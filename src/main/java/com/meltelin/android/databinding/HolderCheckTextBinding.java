/*
 * Binds the holder_check_text layout, whose root must be a ConstraintLayout, to its check-mark
 * image and text. inflate builds the tree and passes the root to bind, which finds both children
 * in order and throws naming the first one missing.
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

public final class HolderCheckTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView checkMark;

  @NonNull
  public final MaterialTextView checkText;

  private HolderCheckTextBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView checkMark,
      @NonNull MaterialTextView checkText) {
    this.rootView = rootView;
    this.checkMark = checkMark;
    this.checkText = checkText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderCheckTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderCheckTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and attaching manually keeps the returned view as the layout root while still
    // taking layout params from the parent.
    View root = inflater.inflate(R.layout.holder_check_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderCheckTextBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.check_mark;
      ImageView checkMark = rootView.findViewById(id);
      if (checkMark == null) {
        break missingId;
      }

      id = R.id.check_text;
      MaterialTextView checkText = rootView.findViewById(id);
      if (checkText == null) {
        break missingId;
      }

      // Both lookups have succeeded by this point. A root that is not a ConstraintLayout still
      // fails at this cast.
      return new HolderCheckTextBinding((ConstraintLayout) rootView, checkMark, checkText);
    }
    // If both views are missing, only check_mark is reported, because the block exits at its
    // lookup before check_text is tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
