/*
 * Binds the fragment_reset_password_success layout, a ConstraintLayout root, to typed fields for
 * the close button, guide view, header and info texts and an included action bar. The inflate
 * overloads build the tree and hand its root to bind. bind checks five required views in order and
 * throws a NullPointerException naming the first id it cannot find. The action bar is exposed as a
 * nested binding built from the view found for its include.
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
import com.meltelin.core_ui.views.materialbutton.HapticFeedbackMaterialButton;

public final class FragmentResetPasswordSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding for the included action bar rather than a view; reach its views through its
   * fields.
   */
  @NonNull
  public final LayoutLoginActionBarBinding actionBar;

  @NonNull
  public final HapticFeedbackMaterialButton closeBtn;

  @NonNull
  public final View guide;

  @NonNull
  public final MaterialTextView resetPasswordEmailSentHeader;

  @NonNull
  public final MaterialTextView resetPasswordInfo;

  private FragmentResetPasswordSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutLoginActionBarBinding actionBar,
      @NonNull HapticFeedbackMaterialButton closeBtn, @NonNull View guide,
      @NonNull MaterialTextView resetPasswordEmailSentHeader,
      @NonNull MaterialTextView resetPasswordInfo) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.closeBtn = closeBtn;
    this.guide = guide;
    this.resetPasswordEmailSentHeader = resetPasswordEmailSentHeader;
    this.resetPasswordInfo = resetPasswordInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResetPasswordSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResetPasswordSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the layout root; with attachToParent true, parent
    // must be non-null since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_reset_password_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResetPasswordSuccessBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.action_bar;
      View actionBar = rootView.findViewById(id);
      if (actionBar == null) {
        break missingId;
      }
      // The nested binding is made immediately from the found view, before the close button and
      // text lookups run.
      LayoutLoginActionBarBinding binding_actionBar = LayoutLoginActionBarBinding.bind(actionBar);

      id = R.id.close_btn;
      HapticFeedbackMaterialButton closeBtn = rootView.findViewById(id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.guide;
      View guide = rootView.findViewById(id);
      if (guide == null) {
        break missingId;
      }

      id = R.id.reset_password_email_sent_header;
      MaterialTextView resetPasswordEmailSentHeader = rootView.findViewById(id);
      if (resetPasswordEmailSentHeader == null) {
        break missingId;
      }

      id = R.id.reset_password_info;
      MaterialTextView resetPasswordInfo = rootView.findViewById(id);
      if (resetPasswordInfo == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
      return new FragmentResetPasswordSuccessBinding((ConstraintLayout) rootView, binding_actionBar,
          closeBtn, guide, resetPasswordEmailSentHeader, resetPasswordInfo);
    }
    // If reset_password_info is the only view missing, id still holds R.id.reset_password_info and
    // the message ends in id/reset_password_info.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
