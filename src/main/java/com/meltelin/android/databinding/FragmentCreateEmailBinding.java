/*
 * Holds the seven views of the email entry layout behind typed fields. inflate builds the tree
 * from R.layout.fragment_create_email and passes the root to bind. bind resolves each child by ID
 * and builds the holder only when none is missing.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.meltelin.android.R;
import com.meltelin.core_ui.views.textInput.VTextInputLayout;

public final class FragmentCreateEmailBinding implements ViewBinding {
  /**
   * Exposed through getRoot as the layout's outer ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backArrow;

  @NonNull
  public final MaterialButton continueButton;

  @NonNull
  public final VTextInputLayout emailLayout;

  /**
   * Bound as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View guide;

  @NonNull
  public final MaterialTextView message;

  @NonNull
  public final MaterialTextView privacyPolicy;

  @NonNull
  public final MaterialTextView title;

  /**
   * Reached only from bind, once every lookup has returned a view.
   */
  private FragmentCreateEmailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backArrow, @NonNull MaterialButton continueButton,
      @NonNull VTextInputLayout emailLayout, @NonNull View guide, @NonNull MaterialTextView message,
      @NonNull MaterialTextView privacyPolicy, @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.backArrow = backArrow;
    this.continueButton = continueButton;
    this.emailLayout = emailLayout;
    this.guide = guide;
    this.message = message;
    this.privacyPolicy = privacyPolicy;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached tree; the caller adds getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, so the returned view is the layout root rather
    // than the parent.
    View root = inflater.inflate(R.layout.fragment_create_email, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateEmailBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing breaks out and is reported.
    int id;
    // Breaking out of this block skips the return, and the throw reports whatever id holds at that
    // point.
    missingId: {
      id = R.id.back_arrow;
      ImageButton backArrow = rootView.findViewById(id);
      if (backArrow == null) {
        break missingId;
      }

      id = R.id.continue_button;
      MaterialButton continueButton = rootView.findViewById(id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.email_layout;
      VTextInputLayout emailLayout = rootView.findViewById(id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.guide;
      View guide = rootView.findViewById(id);
      if (guide == null) {
        break missingId;
      }

      id = R.id.message;
      MaterialTextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = R.id.privacy_policy;
      MaterialTextView privacyPolicy = rootView.findViewById(id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.title;
      MaterialTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root, or it throws ClassCastException.
      return new FragmentCreateEmailBinding((ConstraintLayout) rootView, backArrow, continueButton,
          emailLayout, guide, message, privacyPolicy, title);
    }
    // For example, if back_arrow is found but continue_button is not, id is R.id.continue_button
    // and the message ends in id/continue_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
