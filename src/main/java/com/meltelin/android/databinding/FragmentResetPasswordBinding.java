/*
 * Binds the fragment_reset_password layout, a LinearLayout root, to typed fields for its email
 * input, send button, header and info texts, a guide view and an included action bar. The inflate
 * overloads build the tree and pass its root to bind. bind finds six required views in order and
 * throws a NullPointerException naming the first missing id. The action bar is wrapped in its own
 * nested binding as soon as it is found.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.meltelin.android.R;
import com.meltelin.core_ui.views.materialbutton.HapticFeedbackMaterialButton;
import com.meltelin.core_ui.views.textInput.VTextInputLayout;

public final class FragmentResetPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the nested binding of the included action bar, not the include's view; its views are
   * reached through that binding.
   */
  @NonNull
  public final LayoutLoginActionBarBinding actionBar;

  @NonNull
  public final VTextInputLayout emailLayout;

  /**
   * Typed only as View, so any view class under the guide id is accepted.
   */
  @NonNull
  public final View guide;

  @NonNull
  public final MaterialTextView resetPasswordHeader;

  @NonNull
  public final MaterialTextView resetPasswordInfo;

  @NonNull
  public final HapticFeedbackMaterialButton sendBtn;

  private FragmentResetPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutLoginActionBarBinding actionBar, @NonNull VTextInputLayout emailLayout,
      @NonNull View guide, @NonNull MaterialTextView resetPasswordHeader,
      @NonNull MaterialTextView resetPasswordInfo,
      @NonNull HapticFeedbackMaterialButton sendBtn) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.emailLayout = emailLayout;
    this.guide = guide;
    this.resetPasswordHeader = resetPasswordHeader;
    this.resetPasswordInfo = resetPasswordInfo;
    this.sendBtn = sendBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so bind gets the layout root; attachToParent true requires
    // a non-null parent because addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_reset_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResetPasswordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.action_bar;
      View actionBar = rootView.findViewById(id);
      if (actionBar == null) {
        break missingId;
      }
      // Binds the included action bar right away, before the later lookups, so its bind runs even
      // if a later view here turns out to be missing.
      LayoutLoginActionBarBinding binding_actionBar = LayoutLoginActionBarBinding.bind(actionBar);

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

      id = R.id.reset_password_header;
      MaterialTextView resetPasswordHeader = rootView.findViewById(id);
      if (resetPasswordHeader == null) {
        break missingId;
      }

      id = R.id.reset_password_info;
      MaterialTextView resetPasswordInfo = rootView.findViewById(id);
      if (resetPasswordInfo == null) {
        break missingId;
      }

      id = R.id.send_btn;
      HapticFeedbackMaterialButton sendBtn = rootView.findViewById(id);
      if (sendBtn == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new FragmentResetPasswordBinding((LinearLayout) rootView, binding_actionBar,
          emailLayout, guide, resetPasswordHeader, resetPasswordInfo, sendBtn);
    }
    // With action_bar found but email_layout missing, id still holds R.id.email_layout and the
    // message ends in id/email_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
