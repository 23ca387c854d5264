/*
 * Binds the FTUE create-org layout: a ConstraintLayout root with a back button, headline, body, an
 * org name input, a create button and three guidelines. inflate creates the tree from
 * R.layout.fragment_ftue_create_org. bind checks the eight ids in alphabetical order and creates
 * the binding only when all are found. Any missing id ends the lookups and is reported by resource
 * name in a NullPointerException.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.meltelin.android.R;
import com.meltelin.core_ui.views.materialbutton.HapticFeedbackMaterialButton;
import com.meltelin.core_ui.views.textInput.VTextInputLayout;

public final class FragmentFtueCreateOrgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final MaterialTextView body;

  /**
   * A third guideline besides start and end; like them, it must be present or bind fails.
   */
  @NonNull
  public final Guideline centerGuideline;

  @NonNull
  public final HapticFeedbackMaterialButton createOrgButton;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final MaterialTextView headline;

  /**
   * bind only locates this input; nothing here reads or checks its text.
   */
  @NonNull
  public final VTextInputLayout orgNameTextInput;

  @NonNull
  public final Guideline startGuideline;

  private FragmentFtueCreateOrgBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backButton, @NonNull MaterialTextView body,
      @NonNull Guideline centerGuideline, @NonNull HapticFeedbackMaterialButton createOrgButton,
      @NonNull Guideline endGuideline, @NonNull MaterialTextView headline,
      @NonNull VTextInputLayout orgNameTextInput, @NonNull Guideline startGuideline) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.body = body;
    this.centerGuideline = centerGuideline;
    this.createOrgButton = createOrgButton;
    this.endGuideline = endGuideline;
    this.headline = headline;
    this.orgNameTextInput = orgNameTextInput;
    this.startGuideline = startGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFtueCreateOrgBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFtueCreateOrgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned root is the layout's own. addView below
    // requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_ftue_create_org, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFtueCreateOrgBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.back_button;
      ImageButton backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.body;
      MaterialTextView body = rootView.findViewById(id);
      if (body == null) {
        break missingId;
      }

      id = R.id.center_guideline;
      Guideline centerGuideline = rootView.findViewById(id);
      if (centerGuideline == null) {
        break missingId;
      }

      id = R.id.create_org_button;
      HapticFeedbackMaterialButton createOrgButton = rootView.findViewById(id);
      if (createOrgButton == null) {
        break missingId;
      }

      id = R.id.end_guideline;
      Guideline endGuideline = rootView.findViewById(id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.headline;
      MaterialTextView headline = rootView.findViewById(id);
      if (headline == null) {
        break missingId;
      }

      // The only camelCase id in this layout. Each id name maps to its own R.id constant, so the
      // layout's android:id must match this spelling exactly.
      id = R.id.orgNameTextInput;
      VTextInputLayout orgNameTextInput = rootView.findViewById(id);
      if (orgNameTextInput == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      Guideline startGuideline = rootView.findViewById(id);
      if (startGuideline == null) {
        break missingId;
      }

      // Every lookup returned non-null by this point. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new FragmentFtueCreateOrgBinding((ConstraintLayout) rootView, backButton, body,
          centerGuideline, createOrgButton, endGuideline, headline, orgNameTextInput,
          startGuideline);
    }
    // Example: with only start_guideline missing, the seven earlier lookups succeed. id is left as
    // R.id.start_guideline, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
