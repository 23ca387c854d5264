/*
 * Provides typed fields for the six views of the organization entry layout. inflate creates the
 * tree from R.layout.fragment_create_org and feeds its root to bind. bind finds each child by ID
 * and throws on the first one that is absent.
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

public final class FragmentCreateOrgBinding implements ViewBinding {
  /**
   * The outer ConstraintLayout, returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backArrow;

  @NonNull
  public final MaterialButton continueButton;

  @NonNull
  public final View guide;

  @NonNull
  public final MaterialTextView message;

  @NonNull
  public final VTextInputLayout orgLayout;

  @NonNull
  public final MaterialTextView title;

  /**
   * Private, so bind's checks always run before an instance exists.
   */
  private FragmentCreateOrgBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backArrow, @NonNull MaterialButton continueButton, @NonNull View guide,
      @NonNull MaterialTextView message, @NonNull VTextInputLayout orgLayout,
      @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.backArrow = backArrow;
    this.continueButton = continueButton;
    this.guide = guide;
    this.message = message;
    this.orgLayout = orgLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateOrgBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached tree with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateOrgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false passed, inflate returns the layout root and uses the parent only for layout
    // params.
    View root = inflater.inflate(R.layout.fragment_create_org, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateOrgBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing breaks out and is reported.
    int id;
    // A break lands after this block with id set to the lookup that failed.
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

      id = R.id.org_layout;
      VTextInputLayout orgLayout = rootView.findViewById(id);
      if (orgLayout == null) {
        break missingId;
      }

      id = R.id.title;
      MaterialTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if the root handed to bind is not a ConstraintLayout.
      return new FragmentCreateOrgBinding((ConstraintLayout) rootView, backArrow, continueButton,
          guide, message, orgLayout, title);
    }
    // Names the missing view by its full resource name, such as one ending in id/org_layout when
    // that lookup returns null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
