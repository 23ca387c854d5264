/*
 * Holds typed references to the three MaterialButtons of the view_edit_mode_container layout
 * (cancel, confirm, select all) under its ConstraintLayout root. inflate builds the tree, and bind
 * looks up each button by id. bind throws a NullPointerException naming the first id not found.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.meltelin.android.R;

public final class ViewEditModeContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton editModeCancel;

  @NonNull
  public final MaterialButton editModeConfirm;

  @NonNull
  public final MaterialButton editModeSelectAll;

  private ViewEditModeContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton editModeCancel, @NonNull MaterialButton editModeConfirm,
      @NonNull MaterialButton editModeSelectAll) {
    this.rootView = rootView;
    this.editModeCancel = editModeCancel;
    this.editModeConfirm = editModeConfirm;
    this.editModeSelectAll = editModeSelectAll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEditModeContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEditModeContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root, not parent, because attachToRoot is false; attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.view_edit_mode_container, parent, false);
    // Needs a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEditModeContainerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break leaves id at the failing lookup; for example, an absent edit_mode_confirm skips the
    // select-all lookup and the error reports edit_mode_confirm.
    missingId: {
      id = R.id.edit_mode_cancel;
      MaterialButton editModeCancel = rootView.findViewById(id);
      if (editModeCancel == null) {
        break missingId;
      }

      id = R.id.edit_mode_confirm;
      MaterialButton editModeConfirm = rootView.findViewById(id);
      if (editModeConfirm == null) {
        break missingId;
      }

      id = R.id.edit_mode_select_all;
      MaterialButton editModeSelectAll = rootView.findViewById(id);
      if (editModeSelectAll == null) {
        break missingId;
      }

      // The cast requires the bound view to be a ConstraintLayout, or it throws
      // ClassCastException.
      return new ViewEditModeContainerBinding((ConstraintLayout) rootView, editModeCancel,
          editModeConfirm, editModeSelectAll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
