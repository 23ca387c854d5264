package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.meltelin.android.R;
import com.meltelin.android.install.helper.SerialNumberEditText2;

/** A view binding class, which references views from the fragment_setup_2fa_auth_app.xml layout
 * file. */
public final class FragmentSetup2faAuthAppBinding implements ViewBinding {
  /**
   * Root of the layout. bind casts the passed view to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /** A reference to the view id {@code auth_key_progress}. */
  @NonNull
  public final ProgressBar authKeyProgress;

  /** A reference to the view id {@code back_arrow}. */
  @NonNull
  public final ImageButton backArrow;

  /** A reference to the view id {@code copy_button}. */
  @NonNull
  public final MaterialButton copyButton;

  /** A reference to the view id {@code copy_icon}. */
  @NonNull
  public final ImageView copyIcon;

  /** A reference to the view id {@code copy_message}. */
  @NonNull
  public final MaterialTextView copyMessage;

  /** A reference to the view id {@code guide}. */
  @NonNull
  public final View guide;

  /** A reference to the view id {@code open_icon}. */
  @NonNull
  public final ImageView openIcon;

  /** A reference to the view id {@code open_message}. */
  @NonNull
  public final MaterialTextView openMessage;

  /** A reference to the view id {@code otp_edit_text}. */
  @NonNull
  public final SerialNumberEditText2 otpEditText;

  /** A reference to the view id {@code security_icon}. */
  @NonNull
  public final ImageView securityIcon;

  /** A reference to the view id {@code security_message}. */
  @NonNull
  public final MaterialTextView securityMessage;

  /** A reference to the view id {@code title}. */
  @NonNull
  public final MaterialTextView title;

  /** A reference to the view id {@code verify_button}. */
  @NonNull
  public final MaterialButton verifyButton;

  /** A reference to the view id {@code verify_waiting}. */
  @NonNull
  public final ProgressBar verifyWaiting;

  /**
   * Private, so instances come only from bind, after all fourteen required views have been found.
   */
  private FragmentSetup2faAuthAppBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar authKeyProgress, @NonNull ImageButton backArrow,
      @NonNull MaterialButton copyButton, @NonNull ImageView copyIcon,
      @NonNull MaterialTextView copyMessage, @NonNull View guide, @NonNull ImageView openIcon,
      @NonNull MaterialTextView openMessage, @NonNull SerialNumberEditText2 otpEditText,
      @NonNull ImageView securityIcon, @NonNull MaterialTextView securityMessage,
      @NonNull MaterialTextView title, @NonNull MaterialButton verifyButton,
      @NonNull ProgressBar verifyWaiting) {
    this.rootView = rootView;
    this.authKeyProgress = authKeyProgress;
    this.backArrow = backArrow;
    this.copyButton = copyButton;
    this.copyIcon = copyIcon;
    this.copyMessage = copyMessage;
    this.guide = guide;
    this.openIcon = openIcon;
    this.openMessage = openMessage;
    this.otpEditText = otpEditText;
    this.securityIcon = securityIcon;
    this.securityMessage = securityMessage;
    this.title = title;
    this.verifyButton = verifyButton;
    this.verifyWaiting = verifyWaiting;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetup2faAuthAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetup2faAuthAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and adds the root afterwards, so bind receives the layout root
    // and not the parent. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_setup_2fa_auth_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated fragment_setup_2fa_auth_app layout. Throws NullPointerException for
   * the first absent id and ClassCastException for a view of the wrong type.
   */
  @NonNull
  public static FragmentSetup2faAuthAppBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.auth_key_progress;
      ProgressBar authKeyProgress = rootView.findViewById(id);
      if (authKeyProgress == null) {
        break missingId;
      }

      id = R.id.back_arrow;
      ImageButton backArrow = rootView.findViewById(id);
      if (backArrow == null) {
        break missingId;
      }

      id = R.id.copy_button;
      MaterialButton copyButton = rootView.findViewById(id);
      if (copyButton == null) {
        break missingId;
      }

      id = R.id.copy_icon;
      ImageView copyIcon = rootView.findViewById(id);
      if (copyIcon == null) {
        break missingId;
      }

      id = R.id.copy_message;
      MaterialTextView copyMessage = rootView.findViewById(id);
      if (copyMessage == null) {
        break missingId;
      }

      // Typed as plain View, so any widget with the id guide satisfies this lookup.
      id = R.id.guide;
      View guide = rootView.findViewById(id);
      if (guide == null) {
        break missingId;
      }

      id = R.id.open_icon;
      ImageView openIcon = rootView.findViewById(id);
      if (openIcon == null) {
        break missingId;
      }

      id = R.id.open_message;
      MaterialTextView openMessage = rootView.findViewById(id);
      if (openMessage == null) {
        break missingId;
      }

      // The view with this id must be a SerialNumberEditText2, otherwise the assignment throws
      // ClassCastException.
      id = R.id.otp_edit_text;
      SerialNumberEditText2 otpEditText = rootView.findViewById(id);
      if (otpEditText == null) {
        break missingId;
      }

      id = R.id.security_icon;
      ImageView securityIcon = rootView.findViewById(id);
      if (securityIcon == null) {
        break missingId;
      }

      id = R.id.security_message;
      MaterialTextView securityMessage = rootView.findViewById(id);
      if (securityMessage == null) {
        break missingId;
      }

      id = com.hbb20.R.id.title;
      MaterialTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.verify_button;
      MaterialButton verifyButton = rootView.findViewById(id);
      if (verifyButton == null) {
        break missingId;
      }

      id = R.id.verify_waiting;
      ProgressBar verifyWaiting = rootView.findViewById(id);
      if (verifyWaiting == null) {
        break missingId;
      }

      // Only reached when every lookup succeeded, so no field is null.
      return new FragmentSetup2faAuthAppBinding((ConstraintLayout) rootView, authKeyProgress,
          backArrow, copyButton, copyIcon, copyMessage, guide, openIcon, openMessage, otpEditText,
          securityIcon, securityMessage, title, verifyButton, verifyWaiting);
    }
    // Reached only through break. id holds the lookup that failed, e.g. verify_waiting if only
    // that view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
