/*
 * Holds direct references to the views of R.layout.fragment_ftue_load_error, so callers reach them
 * through fields instead of repeated lookups. Both inflate overloads build the view tree from that
 * layout and hand its root to bind. bind looks up two text views and two buttons by id beneath
 * that root. If any id is missing it throws a NullPointerException naming the first one it could
 * not find; otherwise it passes every view to the private constructor. getRoot then returns the
 * same root that bind received, typed as ConstraintLayout.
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
import com.google.android.material.textview.MaterialTextView;
import com.meltelin.android.R;
import com.meltelin.core_ui.views.materialbutton.HapticFeedbackMaterialButton;

public final class FragmentFtueLoadErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView body;

  @NonNull
  public final MaterialTextView headline;

  @NonNull
  public final HapticFeedbackMaterialButton logOutButton;

  @NonNull
  public final MaterialButton tryAgain;

  /**
   * Only bind calls this, and only after checking each view non-null, so every field of an
   * instance holds a found view.
   */
  private FragmentFtueLoadErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView body, @NonNull MaterialTextView headline,
      @NonNull HapticFeedbackMaterialButton logOutButton, @NonNull MaterialButton tryAgain) {
    this.rootView = rootView;
    this.body = body;
    this.headline = headline;
    this.logOutButton = logOutButton;
    this.tryAgain = tryAgain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFtueLoadErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFtueLoadErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give the root layout params that suit it. attachToRoot
    // stays false so the call returns the inflated root rather than parent, which bind needs;
    // attaching happens separately below.
    View root = inflater.inflate(R.layout.fragment_ftue_load_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFtueLoadErrorBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.body;
      MaterialTextView body = rootView.findViewById(id);
      if (body == null) {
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

      id = R.id.try_again;
      MaterialButton tryAgain = rootView.findViewById(id);
      if (tryAgain == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind was handed a root that is not a
      // ConstraintLayout, even when all four children were found.
      return new FragmentFtueLoadErrorBinding((ConstraintLayout) rootView, body, headline,
          logOutButton, tryAgain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
