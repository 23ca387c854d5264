/*
 * Binds the password login layout to typed fields, and includes a nested binding for an
 * organization row. Either inflate overload builds the tree and calls bind. bind finds each view
 * in field order and hands the current_user_org view to ItemLinkedOrganizationBinding.bind. It
 * then builds the instance or throws a NullPointerException naming the first view not found. The
 * object keeps final references only and shares no other state.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.meltelin.android.R;
import com.meltelin.core_ui.views.textInput.VTextInputLayout;

public final class FragmentLoginPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backArrow;

  @NonNull
  public final MaterialButton continueButton;

  /**
   * Holds a nested binding rather than a view; it wraps the view whose id is current_user_org.
   */
  @NonNull
  public final ItemLinkedOrganizationBinding currentUserOrg;

  @NonNull
  public final MaterialTextView forgotPasswordButton;

  @NonNull
  public final View guide;

  @NonNull
  public final MaterialTextView message;

  @NonNull
  public final MaterialTextView orgShortName;

  @NonNull
  public final VTextInputLayout passwordLayout;

  /**
   * A progress indicator exposed directly; showing or hiding it while signing in is left to the
   * caller.
   */
  @NonNull
  public final ProgressBar signInWaiting;

  @NonNull
  public final MaterialButton ssoButton;

  @NonNull
  public final MaterialTextView title;

  private FragmentLoginPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backArrow, @NonNull MaterialButton continueButton,
      @NonNull ItemLinkedOrganizationBinding currentUserOrg,
      @NonNull MaterialTextView forgotPasswordButton, @NonNull View guide,
      @NonNull MaterialTextView message, @NonNull MaterialTextView orgShortName,
      @NonNull VTextInputLayout passwordLayout, @NonNull ProgressBar signInWaiting,
      @NonNull MaterialButton ssoButton, @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.backArrow = backArrow;
    this.continueButton = continueButton;
    this.currentUserOrg = currentUserOrg;
    this.forgotPasswordButton = forgotPasswordButton;
    this.guide = guide;
    this.message = message;
    this.orgShortName = orgShortName;
    this.passwordLayout = passwordLayout;
    this.signInWaiting = signInWaiting;
    this.ssoButton = ssoButton;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns this layout's root; when attachToParent is
    // true the root is added to the parent afterwards.
    View root = inflater.inflate(R.layout.fragment_login_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginPasswordBinding bind(@NonNull View rootView) {
    int id;
    // A null from any lookup breaks to the error path with id still set to the id that failed.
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

      id = R.id.current_user_org;
      // Found as a plain View because only its presence is checked here; its own children are
      // resolved by the nested bind below.
      View currentUserOrg = rootView.findViewById(id);
      if (currentUserOrg == null) {
        break missingId;
      }
      // Runs right after the null check, so the nested bind always gets a non-null root. An
      // exception thrown inside it propagates from that call and does not pass through this
      // method's error path.
      ItemLinkedOrganizationBinding binding_currentUserOrg = ItemLinkedOrganizationBinding.bind(currentUserOrg);

      id = R.id.forgot_password_button;
      MaterialTextView forgotPasswordButton = rootView.findViewById(id);
      if (forgotPasswordButton == null) {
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

      id = R.id.org_short_name;
      MaterialTextView orgShortName = rootView.findViewById(id);
      if (orgShortName == null) {
        break missingId;
      }

      id = R.id.password_layout;
      VTextInputLayout passwordLayout = rootView.findViewById(id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.sign_in_waiting;
      ProgressBar signInWaiting = rootView.findViewById(id);
      if (signInWaiting == null) {
        break missingId;
      }

      id = R.id.sso_button;
      MaterialButton ssoButton = rootView.findViewById(id);
      if (ssoButton == null) {
        break missingId;
      }

      // Its id comes from another library's R class rather than this module's, so the layout must
      // declare that library's title id.
      id = com.hbb20.R.id.title;
      MaterialTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Passes the nested binding, not the raw current_user_org view, into the constructor; the
      // root is cast to ConstraintLayout.
      return new FragmentLoginPasswordBinding((ConstraintLayout) rootView, backArrow, continueButton,
          binding_currentUserOrg, forgotPasswordButton, guide, message, orgShortName, passwordLayout,
          signInWaiting, ssoButton, title);
    }
    // Looks up the resource name of the id saved before the failed lookup, so the message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
