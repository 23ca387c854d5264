/*
 * Binds a small bar layout with a back image button and a title text on a ConstraintLayout root.
 * bind looks up the two children by id, and the holder exposes the root twice, as getRoot and as
 * the loginActionBar field. Callers either inflate the layout directly or bind a root already
 * present in another layout. Both paths fail fast if a child id is missing.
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

import com.google.android.material.textview.MaterialTextView;
import com.meltelin.android.R;

/**
 * Generated class from viewBinding to replace findViewById<T>(R.id.*)
 */
public final class LayoutLoginActionBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton logInActionBarBackPress;

  @NonNull
  public final MaterialTextView logInActionBarTitle;

  @NonNull
  public final ConstraintLayout loginActionBar;

  private LayoutLoginActionBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton logInActionBarBackPress,
      @NonNull MaterialTextView logInActionBarTitle, @NonNull ConstraintLayout loginActionBar) {
    this.rootView = rootView;
    this.logInActionBarBackPress = logInActionBarBackPress;
    this.logInActionBarTitle = logInActionBarTitle;
    this.loginActionBar = loginActionBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoginActionBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoginActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params at this step. Adding to it is done explicitly
    // afterwards, so the returned root is the layout's own root either way.
    View root = inflater.inflate(R.layout.layout_login_action_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoginActionBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.log_in_action_bar_back_press;
      ImageButton logInActionBarBackPress = rootView.findViewById(id);
      if (logInActionBarBackPress == null) {
        break missingId;
      }

      id = R.id.log_in_action_bar_title;
      MaterialTextView logInActionBarTitle = rootView.findViewById(id);
      if (logInActionBarTitle == null) {
        break missingId;
      }

      // The bar field is the root itself rather than a looked-up child, so it needs no null check.
      // The cast throws a ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout loginActionBar = (ConstraintLayout) rootView;

      // Both root arguments passed to the constructor refer to the same object.
      return new LayoutLoginActionBarBinding((ConstraintLayout) rootView, logInActionBarBackPress,
          logInActionBarTitle, loginActionBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
