/*
 * Binds the mandatory-update layout, giving typed references to its three guidelines, its text
 * view and its haptic update button. inflate creates the layout and forwards its root to bind.
 * bind fetches each view by ID in a fixed order and throws on the first one that is absent, so a
 * returned binding always has every field set.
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

public final class FragmentMandatoryUpdateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final MaterialTextView text;

  @NonNull
  public final Guideline topGuideline;

  @NonNull
  public final HapticFeedbackMaterialButton updateNowButton;

  private FragmentMandatoryUpdateBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline endGuideline, @NonNull Guideline startGuideline,
      @NonNull MaterialTextView text, @NonNull Guideline topGuideline,
      @NonNull HapticFeedbackMaterialButton updateNowButton) {
    this.rootView = rootView;
    this.endGuideline = endGuideline;
    this.startGuideline = startGuideline;
    this.text = text;
    this.topGuideline = topGuideline;
    this.updateNowButton = updateNowButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMandatoryUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is detached and inflated without parent layout params, so the caller must add
    // getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMandatoryUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching through addView rather than the inflater's own flag keeps the inflated root, not
    // the parent, as the view handed to bind.
    View root = inflater.inflate(R.layout.fragment_mandatory_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMandatoryUpdateBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so after any break it names the view that was missing.
    // For example, it holds start_guideline when end_guideline was found but start_guideline was
    // not.
    missingId: {
      id = R.id.end_guideline;
      Guideline endGuideline = rootView.findViewById(id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      Guideline startGuideline = rootView.findViewById(id);
      if (startGuideline == null) {
        break missingId;
      }

      // Unlike the other IDs here, this one comes from another package's R class and must match
      // the ID the layout uses for the text view.
      id = com.hbb20.R.id.text;
      MaterialTextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      id = R.id.top_guideline;
      Guideline topGuideline = rootView.findViewById(id);
      if (topGuideline == null) {
        break missingId;
      }

      id = R.id.update_now_button;
      HapticFeedbackMaterialButton updateNowButton = rootView.findViewById(id);
      if (updateNowButton == null) {
        break missingId;
      }

      return new FragmentMandatoryUpdateBinding((ConstraintLayout) rootView, endGuideline,
          startGuideline, text, topGuideline, updateNowButton);
    }
    // Turns the numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
