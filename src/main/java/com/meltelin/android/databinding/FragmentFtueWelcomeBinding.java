/*
 * Binds R.layout.fragment_ftue_welcome to fields for two text views, three
 * HapticFeedbackMaterialButton views and two guidelines, all found by id beneath a
 * ConstraintLayout root. inflate builds the tree from that layout and hands its root to bind. bind
 * runs seven lookups in a fixed order, then either passes every view to the private constructor or
 * throws a NullPointerException naming the first id it could not resolve. Instances therefore
 * never hold a null field.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.meltelin.android.R;
import com.meltelin.core_ui.views.materialbutton.HapticFeedbackMaterialButton;

public final class FragmentFtueWelcomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView body;

  @NonNull
  public final HapticFeedbackMaterialButton createOrgButton;

  /**
   * Guidelines are required just like the visible views, so removing either guideline id from the
   * layout makes bind throw.
   */
  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final MaterialTextView headline;

  @NonNull
  public final HapticFeedbackMaterialButton logOutButton;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final HapticFeedbackMaterialButton trialButton;

  private FragmentFtueWelcomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView body, @NonNull HapticFeedbackMaterialButton createOrgButton,
      @NonNull Guideline endGuideline, @NonNull MaterialTextView headline,
      @NonNull HapticFeedbackMaterialButton logOutButton, @NonNull Guideline startGuideline,
      @NonNull HapticFeedbackMaterialButton trialButton) {
    this.rootView = rootView;
    this.body = body;
    this.createOrgButton = createOrgButton;
    this.endGuideline = endGuideline;
    this.headline = headline;
    this.logOutButton = logOutButton;
    this.startGuideline = startGuideline;
    this.trialButton = trialButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFtueWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFtueWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only borrows parent for layout params. With attachToRoot false it returns the
    // new root, which bind needs, and the optional attach happens on the next lines.
    View root = inflater.inflate(R.layout.fragment_ftue_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFtueWelcomeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    // Order here is body, create_org_button, end_guideline, headline, log_out_button,
    // start_guideline, trial_button. For example, with headline and trial_button both absent, id
    // still holds R.id.headline when the block is left, and only that name appears in the error.
    missingId: {
      id = R.id.body;
      MaterialTextView body = rootView.findViewById(id);
      if (body == null) {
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

      id = R.id.log_out_button;
      HapticFeedbackMaterialButton logOutButton = rootView.findViewById(id);
      if (logOutButton == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      Guideline startGuideline = rootView.findViewById(id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.trial_button;
      HapticFeedbackMaterialButton trialButton = rootView.findViewById(id);
      if (trialButton == null) {
        break missingId;
      }

      // Constructor parameters follow the lookup order. A view added to the layout therefore needs
      // a lookup, a constructor parameter and a field, all kept in step.
      return new FragmentFtueWelcomeBinding((ConstraintLayout) rootView, body, createOrgButton,
          endGuideline, headline, logOutButton, startGuideline, trialButton);
    }
    // getResourceName gives the id as a package:type/entry string, so the message ends with a name
    // such as id/trial_button rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
