/*
 * Wraps the fragment_auth_otp layout, whose root is a LinearLayout, in an object holding nine
 * typed members. inflate builds the tree and calls bind. bind finds each view by id in a fixed
 * order, turns the action_bar view into a nested LayoutLoginActionBarBinding, and passes
 * everything to the private constructor. A missing id ends bind with a NullPointerException naming
 * that id, so a returned instance never lacks a view.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.meltelin.android.R;
import com.meltelin.android.install.helper.SerialNumberEditText2;

public final class FragmentAuthOtpBinding implements ViewBinding {
  /**
   * Root of the tree, typed LinearLayout because bind casts to that class; it is exposed only
   * through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the binding built from the action_bar view rather than the view itself.
   */
  @NonNull
  public final LayoutLoginActionBarBinding actionBar;

  @NonNull
  public final View guide;

  /**
   * Typed as the app's SerialNumberEditText2 class. The layout must place that class, or a
   * subclass, at opt_edit_text, or the typed lookup in bind fails with ClassCastException.
   */
  @NonNull
  public final SerialNumberEditText2 optEditText;

  @NonNull
  public final MaterialTextView otpMsgTv;

  @NonNull
  public final MaterialTextView otpTitle;

  @NonNull
  public final MaterialButton otpVerifyBtn;

  @NonNull
  public final ProgressBar otpWaiting;

  @NonNull
  public final MaterialTextView useSmsBtn;

  @NonNull
  public final ProgressBar useSmsBtnWaiting;

  /**
   * Private, so bind is the only path that creates an instance, and it supplies every argument
   * only after its lookup succeeded.
   */
  private FragmentAuthOtpBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutLoginActionBarBinding actionBar, @NonNull View guide,
      @NonNull SerialNumberEditText2 optEditText, @NonNull MaterialTextView otpMsgTv,
      @NonNull MaterialTextView otpTitle, @NonNull MaterialButton otpVerifyBtn,
      @NonNull ProgressBar otpWaiting, @NonNull MaterialTextView useSmsBtn,
      @NonNull ProgressBar useSmsBtnWaiting) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.guide = guide;
    this.optEditText = optEditText;
    this.otpMsgTv = otpMsgTv;
    this.otpTitle = otpTitle;
    this.otpVerifyBtn = otpVerifyBtn;
    this.otpWaiting = otpWaiting;
    this.useSmsBtn = useSmsBtn;
    this.useSmsBtnWaiting = useSmsBtnWaiting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthOtpBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the returned root is detached and has no layout params taken from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params. Attaching, if asked for,
    // happens next and then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_auth_otp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthOtpBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.action_bar;
      // Looked up as a plain View; the nested binding built from it on the next step is what gets
      // stored.
      View actionBar = rootView.findViewById(id);
      if (actionBar == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so its work on the action bar happens
      // even if a later view here turns out to be missing.
      LayoutLoginActionBarBinding binding_actionBar = LayoutLoginActionBarBinding.bind(actionBar);

      id = R.id.guide;
      View guide = rootView.findViewById(id);
      if (guide == null) {
        break missingId;
      }

      id = R.id.opt_edit_text;
      SerialNumberEditText2 optEditText = rootView.findViewById(id);
      if (optEditText == null) {
        break missingId;
      }

      id = R.id.otp_msg_tv;
      MaterialTextView otpMsgTv = rootView.findViewById(id);
      if (otpMsgTv == null) {
        break missingId;
      }

      id = R.id.otp_title;
      MaterialTextView otpTitle = rootView.findViewById(id);
      if (otpTitle == null) {
        break missingId;
      }

      id = R.id.otp_verify_btn;
      MaterialButton otpVerifyBtn = rootView.findViewById(id);
      if (otpVerifyBtn == null) {
        break missingId;
      }

      id = R.id.otp_waiting;
      ProgressBar otpWaiting = rootView.findViewById(id);
      if (otpWaiting == null) {
        break missingId;
      }

      id = R.id.use_sms_btn;
      MaterialTextView useSmsBtn = rootView.findViewById(id);
      if (useSmsBtn == null) {
        break missingId;
      }

      id = R.id.use_sms_btn_waiting;
      ProgressBar useSmsBtnWaiting = rootView.findViewById(id);
      if (useSmsBtnWaiting == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a root of any other class throws ClassCastException at
      // this point.
      return new FragmentAuthOtpBinding((LinearLayout) rootView, binding_actionBar, guide,
          optEditText, otpMsgTv, otpTitle, otpVerifyBtn, otpWaiting, useSmsBtn,
          useSmsBtnWaiting);
    }
    // Converts the stored id to its resource name, such as one ending in id/otp_title when the
    // title lookup failed. Lookups after the failing one are never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
