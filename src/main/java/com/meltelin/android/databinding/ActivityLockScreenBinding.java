/*
 * Binds the activity_lock_screen layout: a ConstraintLayout root with a description text, two Chip
 * views and a logo image. bind() resolves these four children by id in a fixed order and creates
 * the binding only when all four are found. inflate() creates the tree and can add it to a parent
 * before binding. A missing child produces a NullPointerException that names its resource id.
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
import com.meltelin.core_ui.view.Chip;

public final class ActivityLockScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView descriptionText;

  /**
   * Chip here is the com.meltelin.core_ui.view type, so its behaviour comes from that class and
   * not from the Material library.
   */
  @NonNull
  public final Chip lockedLogOutButton;

  @NonNull
  public final Chip unlockButton;

  @NonNull
  public final ImageView meltelinLogo;

  private ActivityLockScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView descriptionText, @NonNull Chip lockedLogOutButton,
      @NonNull Chip unlockButton, @NonNull ImageView meltelinLogo) {
    this.rootView = rootView;
    this.descriptionText = descriptionText;
    this.lockedLogOutButton = lockedLogOutButton;
    this.unlockButton = unlockButton;
    this.meltelinLogo = meltelinLogo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLockScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attachment, the caller gets a detached root to place itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLockScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the inflated ConstraintLayout instead of the
    // parent.
    View root = inflater.inflate(R.layout.activity_lock_screen, parent, false);
    if (attachToParent) {
      // Precondition: a null parent with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLockScreenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id tracks the lookup in progress so that the error path can report it. If description_text
      // is present and locked_log_out_button is absent, the block is left with id equal to
      // R.id.locked_log_out_button, and only that name appears in the message.
      id = R.id.description_text;
      MaterialTextView descriptionText = rootView.findViewById(id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.locked_log_out_button;
      Chip lockedLogOutButton = rootView.findViewById(id);
      if (lockedLogOutButton == null) {
        break missingId;
      }

      id = R.id.unlock_button;
      Chip unlockButton = rootView.findViewById(id);
      if (unlockButton == null) {
        break missingId;
      }

      id = R.id.meltelin_logo;
      ImageView meltelinLogo = rootView.findViewById(id);
      if (meltelinLogo == null) {
        break missingId;
      }

      // Arguments follow the constructor's order. Both Chip parameters share a type, so swapping
      // them would still compile but would wire the fields to the wrong views.
      return new ActivityLockScreenBinding((ConstraintLayout) rootView, descriptionText,
          lockedLogOutButton, unlockButton, meltelinLogo);
    }
    // Runs only after a break. The resource name of the failed id makes up the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
