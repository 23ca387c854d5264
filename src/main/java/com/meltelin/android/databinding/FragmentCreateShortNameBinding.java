/*
 * Ties the short-name creation layout to typed view fields. The inflate overloads build the view
 * tree from R.layout.fragment_create_short_name and pass its root to bind. bind looks up six child
 * views by ID and stores them in one immutable instance, and it can also be called on its own for
 * a tree that is already inflated. If any lookup comes back empty, binding stops with a
 * NullPointerException that names the ID, so a caller gets all six views or no binding at all.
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

public final class FragmentCreateShortNameBinding implements ViewBinding {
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
  public final VTextInputLayout shortNameLayout;

  @NonNull
  public final MaterialTextView title;

  private FragmentCreateShortNameBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backArrow, @NonNull MaterialButton continueButton, @NonNull View guide,
      @NonNull MaterialTextView message, @NonNull VTextInputLayout shortNameLayout,
      @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.backArrow = backArrow;
    this.continueButton = continueButton;
    this.guide = guide;
    this.message = message;
    this.shortNameLayout = shortNameLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateShortNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false leaves the root unattached and without layout parameters
    // from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateShortNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the parent only supplies layout parameters and
    // the returned View is the layout root rather than the parent. A true attachToParent needs a
    // non-null parent, because parent.addView is called on it directly.
    View root = inflater.inflate(R.layout.fragment_create_short_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateShortNameBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching. When a break leaves this block, id still
    // names the first view that was not found, and the views after it are never searched.
    missingId: {
      id = R.id.back_arrow;
      ImageButton backArrow = (ImageButton) rootView.findViewById(id);
      if (backArrow == null) {
        break missingId;
      }

      id = R.id.continue_button;
      MaterialButton continueButton = (MaterialButton) rootView.findViewById(id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.guide;
      View guide = rootView.findViewById(id);
      if (guide == null) {
        break missingId;
      }

      id = R.id.message;
      MaterialTextView message = (MaterialTextView) rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = R.id.short_name_layout;
      VTextInputLayout shortNameLayout = (VTextInputLayout) rootView.findViewById(id);
      if (shortNameLayout == null) {
        break missingId;
      }

      id = R.id.title;
      MaterialTextView title = (MaterialTextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type fails here
      // with a ClassCastException.
      return new FragmentCreateShortNameBinding((ConstraintLayout) rootView, backArrow,
          continueButton, guide, message, shortNameLayout, title);
    }
    // getResourceName turns the numeric ID into a readable package:type/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
