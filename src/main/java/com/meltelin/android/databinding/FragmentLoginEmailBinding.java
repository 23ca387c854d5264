/*
 * Binds the email login layout to typed fields: a back arrow, a continue button, a custom text
 * input layout for the email, a guide view and three text views. Either inflate overload builds
 * the tree and calls bind; bind finds all seven views or throws a NullPointerException naming the
 * first missing one. The root is held privately and returned by getRoot.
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

public final class FragmentLoginEmailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backArrow;

  @NonNull
  public final MaterialButton continueButton;

  /**
   * A custom input layout class; bind checks only that it exists, and reading the entered text is
   * up to the caller.
   */
  @NonNull
  public final VTextInputLayout emailLayout;

  /**
   * Typed as a plain View, so any view class with this id satisfies the lookup.
   */
  @NonNull
  public final View guide;

  @NonNull
  public final MaterialTextView message;

  @NonNull
  public final MaterialTextView newToMeltelin;

  /**
   * Its id comes from another library's R class, not this module's, so the layout must declare
   * that library's title id.
   */
  @NonNull
  public final MaterialTextView title;

  private FragmentLoginEmailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backArrow, @NonNull MaterialButton continueButton,
      @NonNull VTextInputLayout emailLayout, @NonNull View guide,
      @NonNull MaterialTextView message, @NonNull MaterialTextView newToMeltelin,
      @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.backArrow = backArrow;
    this.continueButton = continueButton;
    this.emailLayout = emailLayout;
    this.guide = guide;
    this.message = message;
    this.newToMeltelin = newToMeltelin;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root; the parent, if any, only
    // supplies layout parameters here.
    View root = inflater.inflate(R.layout.fragment_login_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginEmailBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id first; a break from any step leaves id pointing at the view that was
    // null.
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

      id = R.id.email_layout;
      VTextInputLayout emailLayout = rootView.findViewById(id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.guide;
      // Searched with findViewById like the others, so a missing guide stops binding just as a
      // missing button would.
      View guide = rootView.findViewById(id);
      if (guide == null) {
        break missingId;
      }

      id = R.id.message;
      MaterialTextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = R.id.new_to_meltelin;
      MaterialTextView newToMeltelin = rootView.findViewById(id);
      if (newToMeltelin == null) {
        break missingId;
      }

      id = com.hbb20.R.id.title;
      MaterialTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException if the root is a different type.
      return new FragmentLoginEmailBinding((ConstraintLayout) rootView, backArrow, continueButton,
          emailLayout, guide, message, newToMeltelin, title);
    }
    // Builds the message from the resource name so the failure points at the exact id absent from
    // the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
