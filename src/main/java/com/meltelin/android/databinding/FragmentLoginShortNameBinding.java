/*
 * Gives a fragment typed, non-null references to the views of the short-name login layout. Both
 * inflate methods create the layout and hand its root to bind. bind finds each view by ID and
 * passes them all to the private constructor; callers that already have an inflated root call bind
 * directly. The references are fixed at construction, so a binding belongs to one view tree and
 * must be rebuilt whenever that tree is re-inflated.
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

public final class FragmentLoginShortNameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backArrow;

  @NonNull
  public final MaterialTextView contactSupport;

  @NonNull
  public final MaterialButton continueButton;

  @NonNull
  public final MaterialButton emailLinks;

  @NonNull
  public final View guide;

  @NonNull
  public final MaterialTextView message;

  @NonNull
  public final VTextInputLayout shortNameLayout;

  @NonNull
  public final MaterialTextView title;

  /**
   * Private, so instances come only from bind, after every lookup there has returned a non-null
   * view.
   */
  private FragmentLoginShortNameBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backArrow, @NonNull MaterialTextView contactSupport,
      @NonNull MaterialButton continueButton, @NonNull MaterialButton emailLinks,
      @NonNull View guide, @NonNull MaterialTextView message,
      @NonNull VTextInputLayout shortNameLayout, @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.backArrow = backArrow;
    this.contactSupport = contactSupport;
    this.continueButton = continueButton;
    this.emailLinks = emailLinks;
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
  public static FragmentLoginShortNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginShortNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false even when attaching, so the parent only supplies layout params for
    // the root and addView attaches it afterwards. With attachToParent true the parent must be
    // non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_login_short_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginShortNameBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block to the error path, with id still holding
    // the ID that failed. For example, if back_arrow is found but contact_support is not, the
    // message names contact_support and the later lookups are skipped.
    missingId: {
      id = R.id.back_arrow;
      ImageButton backArrow = rootView.findViewById(id);
      if (backArrow == null) {
        break missingId;
      }

      id = R.id.contact_support;
      MaterialTextView contactSupport = rootView.findViewById(id);
      if (contactSupport == null) {
        break missingId;
      }

      id = R.id.continue_button;
      MaterialButton continueButton = rootView.findViewById(id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.email_links;
      MaterialButton emailLinks = rootView.findViewById(id);
      if (emailLinks == null) {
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

      id = R.id.short_name_layout;
      VTextInputLayout shortNameLayout = rootView.findViewById(id);
      if (shortNameLayout == null) {
        break missingId;
      }

      // This ID constant is read from another package's R class, so the lookup succeeds only if
      // that constant equals the ID the layout gives the title view.
      id = com.hbb20.R.id.title;
      MaterialTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if the root handed to bind is not a ConstraintLayout.
      return new FragmentLoginShortNameBinding((ConstraintLayout) rootView, backArrow,
          contactSupport, continueButton, emailLinks, guide, message, shortNameLayout, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
