/*
 * Binds R.layout.fragment_generic_set_info beneath a ConstraintLayout root to fields for a close
 * button, title and error text, an editable text field, a progress bar and three guidelines. Both
 * inflate overloads lead into bind, which resolves eight ids in a fixed order. bind either
 * constructs the binding from the found views or throws a NullPointerException naming the first
 * missing id. The binding keeps no other state, and getRoot returns the root that was passed to
 * bind.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.meltelin.android.R;

public final class FragmentGenericSetInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final EditText informationText;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final TextView title;

  @NonNull
  public final Guideline topGuideline;

  /**
   * Reached only from bind, so each argument has already been checked non-null, and rootView is
   * that same root after the cast.
   */
  private FragmentGenericSetInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton closeButton, @NonNull Guideline endGuideline,
      @NonNull TextView errorText, @NonNull EditText informationText,
      @NonNull ProgressBar loadingProgressBar, @NonNull Guideline startGuideline,
      @NonNull TextView title, @NonNull Guideline topGuideline) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.endGuideline = endGuideline;
    this.errorText = errorText;
    this.informationText = informationText;
    this.loadingProgressBar = loadingProgressBar;
    this.startGuideline = startGuideline;
    this.title = title;
    this.topGuideline = topGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGenericSetInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGenericSetInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_generic_set_info, parent, false);
    if (attachToParent) {
      // addView is called on parent directly, so a true attachToParent with a null parent throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGenericSetInfoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    // The eight lookups run close_button, end_guideline, error_text, information_text,
    // loading_progress_bar, start_guideline, title, top_guideline. The first absent id ends the
    // search, so later ids are not checked.
    missingId: {
      id = R.id.close_button;
      ImageButton closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.end_guideline;
      Guideline endGuideline = rootView.findViewById(id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextView errorText = rootView.findViewById(id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.information_text;
      // findViewById takes its result type from this variable. A view under information_text that
      // is not an EditText therefore fails with ClassCastException here, not with the missing-view
      // error.
      EditText informationText = rootView.findViewById(id);
      if (informationText == null) {
        break missingId;
      }

      id = R.id.loading_progress_bar;
      ProgressBar loadingProgressBar = rootView.findViewById(id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      Guideline startGuideline = rootView.findViewById(id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_guideline;
      Guideline topGuideline = rootView.findViewById(id);
      if (topGuideline == null) {
        break missingId;
      }

      // findViewById also matches the root itself, but this cast requires the root to be a
      // ConstraintLayout regardless of which children were found.
      return new FragmentGenericSetInfoBinding((ConstraintLayout) rootView, closeButton,
          endGuideline, errorText, informationText, loadingProgressBar, startGuideline, title,
          topGuideline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
