/*
 * Exposes the six views of a layout under a FrameLayout root: a card with a verify message and
 * button, and a group with a send-again message and button. inflate and bind work as in the
 * sibling bindings, so the holder is built only once all six ids resolve. Both buttons are typed
 * as HapticFeedbackMaterialButton, so the layout must declare them with that class.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.meltelin.android.R;
import com.meltelin.core_ui.views.materialbutton.HapticFeedbackMaterialButton;

/**
 * Generated class from viewBinding to replace findViewById<T>(R.id.*)
 */
public final class ItemVerifyEmailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final HapticFeedbackMaterialButton sendAgainButton;

  @NonNull
  public final ConstraintLayout sendAgainGroup;

  @NonNull
  public final TextView sendAgainMessage;

  @NonNull
  public final HapticFeedbackMaterialButton verifyEmailButton;

  @NonNull
  public final CardView verifyEmailGroup;

  @NonNull
  public final TextView verifyEmailMessage;

  private ItemVerifyEmailBinding(@NonNull FrameLayout rootView,
      @NonNull HapticFeedbackMaterialButton sendAgainButton,
      @NonNull ConstraintLayout sendAgainGroup, @NonNull TextView sendAgainMessage,
      @NonNull HapticFeedbackMaterialButton verifyEmailButton,
      @NonNull CardView verifyEmailGroup, @NonNull TextView verifyEmailMessage) {
    this.rootView = rootView;
    this.sendAgainButton = sendAgainButton;
    this.sendAgainGroup = sendAgainGroup;
    this.sendAgainMessage = sendAgainMessage;
    this.verifyEmailButton = verifyEmailButton;
    this.verifyEmailGroup = verifyEmailGroup;
    this.verifyEmailMessage = verifyEmailMessage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVerifyEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVerifyEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only shapes the root's layout params here. The root is added to
    // the parent afterwards, so a null parent with attachToParent true throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_verify_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVerifyEmailBinding bind(@NonNull View rootView) {
    // Lookups run in a fixed order, send-again views first and verify views last. When several
    // views are missing, the exception reports the first in that order, for example
    // send_again_button before verify_email_message.
    int id;
    missingId: {
      id = R.id.send_again_button;
      HapticFeedbackMaterialButton sendAgainButton = rootView.findViewById(id);
      if (sendAgainButton == null) {
        break missingId;
      }

      id = R.id.send_again_group;
      ConstraintLayout sendAgainGroup = rootView.findViewById(id);
      if (sendAgainGroup == null) {
        break missingId;
      }

      id = R.id.send_again_message;
      TextView sendAgainMessage = rootView.findViewById(id);
      if (sendAgainMessage == null) {
        break missingId;
      }

      id = R.id.verify_email_button;
      // findViewById casts its generic result to the declared type, so a view with this id but a
      // plain button class fails with a ClassCastException.
      HapticFeedbackMaterialButton verifyEmailButton = rootView.findViewById(id);
      if (verifyEmailButton == null) {
        break missingId;
      }

      id = R.id.verify_email_group;
      CardView verifyEmailGroup = rootView.findViewById(id);
      if (verifyEmailGroup == null) {
        break missingId;
      }

      id = R.id.verify_email_message;
      TextView verifyEmailMessage = rootView.findViewById(id);
      if (verifyEmailMessage == null) {
        break missingId;
      }

      // Casts the root to FrameLayout, which matches the return type of getRoot, so a root of
      // another layout class cannot be bound.
      return new ItemVerifyEmailBinding((FrameLayout) rootView, sendAgainButton, sendAgainGroup,
          sendAgainMessage, verifyEmailButton, verifyEmailGroup, verifyEmailMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
