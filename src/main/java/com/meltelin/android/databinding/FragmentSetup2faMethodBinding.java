/*
 * Binds the fragment_setup_2fa_method layout to typed fields: two MaterialButtons (auth app and
 * SMS), a back ImageButton, three text views and a plain guide View. inflate builds the layout and
 * passes its root to bind. bind resolves every child by id and only then calls the private
 * constructor, so a constructed binding has all seven views. A missing view ends with an exception
 * that names its resource, and nothing is built.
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

public final class FragmentSetup2faMethodBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton authAppButton;

  @NonNull
  public final ImageButton backArrow;

  @NonNull
  public final MaterialTextView contactSupport;

  @NonNull
  public final View guide;

  @NonNull
  public final MaterialTextView message;

  @NonNull
  public final MaterialButton smsButton;

  @NonNull
  public final MaterialTextView title;

  private FragmentSetup2faMethodBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton authAppButton, @NonNull ImageButton backArrow,
      @NonNull MaterialTextView contactSupport, @NonNull View guide,
      @NonNull MaterialTextView message, @NonNull MaterialButton smsButton,
      @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.authAppButton = authAppButton;
    this.backArrow = backArrow;
    this.contactSupport = contactSupport;
    this.guide = guide;
    this.message = message;
    this.smsButton = smsButton;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetup2faMethodBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetup2faMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false so that inflate returns the root rather than the parent. The
    // explicit addView below then does the attaching, which means a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_setup_2fa_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetup2faMethodBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by resource name.
    int id;
    missingId: {
      // Lookups run in field-name order, so if both auth_app_button and sms_button are absent,
      // auth_app_button is the one reported.
      id = R.id.auth_app_button;
      MaterialButton authAppButton = rootView.findViewById(id);
      if (authAppButton == null) {
        break missingId;
      }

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

      id = R.id.sms_button;
      MaterialButton smsButton = rootView.findViewById(id);
      if (smsButton == null) {
        break missingId;
      }

      // Resolved through com.hbb20.R, so the layout's title view must use that same id.
      id = com.hbb20.R.id.title;
      MaterialTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException even after
      // every child lookup has succeeded.
      return new FragmentSetup2faMethodBinding((ConstraintLayout) rootView, authAppButton,
          backArrow, contactSupport, guide, message, smsButton, title);
    }
    // id still holds the last id tried, which is the view whose lookup returned null. If smsButton
    // is missing, the message ends with the resource name of sms_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
