/*
 * Wraps the account creation layout in a holder of typed fields. The layout holds four name and
 * phone input layouts, two password inputs, a row of password rule texts with their Group, a
 * button, a progress bar and a scroll container. The inflate methods create the tree from
 * R.layout.fragment_create_account and route its root through bind. bind resolves sixteen children
 * by ID, in field order, and throws as soon as one is absent. Every field is final and refers to a
 * view inside the tree that getRoot returns.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.meltelin.android.R;
import com.meltelin.core_ui.views.materialbutton.HapticFeedbackMaterialButton;
import com.meltelin.core_ui.views.textInput.VTextInputLayout;

public final class FragmentCreateAccountBinding implements ViewBinding {
  /**
   * The outer ConstraintLayout of the layout, kept private and exposed through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backArrow;

  @NonNull
  public final VTextInputLayout confirmPasswordLayout;

  /**
   * The custom button type is enforced at lookup: bind casts the found view to this class.
   */
  @NonNull
  public final HapticFeedbackMaterialButton createAccountBtn;

  @NonNull
  public final ProgressBar createAccountWaiting;

  @NonNull
  public final VTextInputLayout firstNameLayout;

  @NonNull
  public final VTextInputLayout lastNameLayout;

  @NonNull
  public final MaterialTextView message;

  @NonNull
  public final VTextInputLayout passwordLayout;

  @NonNull
  public final MaterialTextView passwordValidationCharacters;

  /**
   * A ConstraintLayout Group that sets the visibility of the views it references, so the layout's
   * password rule texts can be shown or hidden through one view.
   */
  @NonNull
  public final Group passwordValidationGroup;

  @NonNull
  public final MaterialTextView passwordValidationLetter;

  @NonNull
  public final MaterialTextView passwordValidationNumber;

  @NonNull
  public final MaterialTextView passwordValidationSpecial;

  @NonNull
  public final VTextInputLayout phoneLayout;

  @NonNull
  public final ScrollView scrollContainer;

  @NonNull
  public final MaterialTextView title;

  /**
   * Private so instances come only from bind, after all sixteen views have been found non-null.
   */
  private FragmentCreateAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backArrow, @NonNull VTextInputLayout confirmPasswordLayout,
      @NonNull HapticFeedbackMaterialButton createAccountBtn,
      @NonNull ProgressBar createAccountWaiting, @NonNull VTextInputLayout firstNameLayout,
      @NonNull VTextInputLayout lastNameLayout, @NonNull MaterialTextView message,
      @NonNull VTextInputLayout passwordLayout,
      @NonNull MaterialTextView passwordValidationCharacters,
      @NonNull Group passwordValidationGroup, @NonNull MaterialTextView passwordValidationLetter,
      @NonNull MaterialTextView passwordValidationNumber,
      @NonNull MaterialTextView passwordValidationSpecial, @NonNull VTextInputLayout phoneLayout,
      @NonNull ScrollView scrollContainer, @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.backArrow = backArrow;
    this.confirmPasswordLayout = confirmPasswordLayout;
    this.createAccountBtn = createAccountBtn;
    this.createAccountWaiting = createAccountWaiting;
    this.firstNameLayout = firstNameLayout;
    this.lastNameLayout = lastNameLayout;
    this.message = message;
    this.passwordLayout = passwordLayout;
    this.passwordValidationCharacters = passwordValidationCharacters;
    this.passwordValidationGroup = passwordValidationGroup;
    this.passwordValidationLetter = passwordValidationLetter;
    this.passwordValidationNumber = passwordValidationNumber;
    this.passwordValidationSpecial = passwordValidationSpecial;
    this.phoneLayout = phoneLayout;
    this.scrollContainer = scrollContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the result is unattached and has no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the parent for layout params only and never attaches here, so inflate returns the
    // layout root that bind casts.
    View root = inflater.inflate(R.layout.fragment_create_account, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true fails on this call with
      // NullPointerException.
      parent.addView(root);
    }
    // Any missing child view makes bind throw, so inflate either returns a complete holder or
    // throws.
    return bind(root);
  }

  @NonNull
  public static FragmentCreateAccountBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing breaks out and is reported.
    int id;
    // Each failed check breaks out of this block to the throw at the end, and id keeps the ID that
    // was tried last.
    missingId: {
      id = R.id.back_arrow;
      ImageButton backArrow = rootView.findViewById(id);
      if (backArrow == null) {
        break missingId;
      }

      id = R.id.confirm_password_layout;
      VTextInputLayout confirmPasswordLayout = rootView.findViewById(id);
      if (confirmPasswordLayout == null) {
        break missingId;
      }

      id = R.id.create_account_btn;
      // findViewById is generic, so assigning the result to this local inserts a cast. A view with
      // this ID but another class throws ClassCastException instead of reaching the null check.
      HapticFeedbackMaterialButton createAccountBtn = rootView.findViewById(id);
      if (createAccountBtn == null) {
        break missingId;
      }

      id = R.id.create_account_waiting;
      ProgressBar createAccountWaiting = rootView.findViewById(id);
      if (createAccountWaiting == null) {
        break missingId;
      }

      id = R.id.first_name_layout;
      VTextInputLayout firstNameLayout = rootView.findViewById(id);
      if (firstNameLayout == null) {
        break missingId;
      }

      id = R.id.last_name_layout;
      VTextInputLayout lastNameLayout = rootView.findViewById(id);
      if (lastNameLayout == null) {
        break missingId;
      }

      id = R.id.message;
      MaterialTextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = R.id.password_layout;
      VTextInputLayout passwordLayout = rootView.findViewById(id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.password_validation_characters;
      MaterialTextView passwordValidationCharacters = rootView.findViewById(id);
      if (passwordValidationCharacters == null) {
        break missingId;
      }

      id = R.id.password_validation_group;
      Group passwordValidationGroup = rootView.findViewById(id);
      if (passwordValidationGroup == null) {
        break missingId;
      }

      id = R.id.password_validation_letter;
      MaterialTextView passwordValidationLetter = rootView.findViewById(id);
      if (passwordValidationLetter == null) {
        break missingId;
      }

      id = R.id.password_validation_number;
      MaterialTextView passwordValidationNumber = rootView.findViewById(id);
      if (passwordValidationNumber == null) {
        break missingId;
      }

      id = R.id.password_validation_special;
      MaterialTextView passwordValidationSpecial = rootView.findViewById(id);
      if (passwordValidationSpecial == null) {
        break missingId;
      }

      id = R.id.phone_layout;
      VTextInputLayout phoneLayout = rootView.findViewById(id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = R.id.scroll_container;
      ScrollView scrollContainer = rootView.findViewById(id);
      if (scrollContainer == null) {
        break missingId;
      }

      // The search covers only rootView and its descendants, so a title elsewhere in the window
      // does not count.
      id = R.id.title;
      MaterialTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout; any other type throws ClassCastException.
      return new FragmentCreateAccountBinding((ConstraintLayout) rootView, backArrow,
          confirmPasswordLayout, createAccountBtn, createAccountWaiting, firstNameLayout,
          lastNameLayout, message, passwordLayout, passwordValidationCharacters,
          passwordValidationGroup, passwordValidationLetter, passwordValidationNumber,
          passwordValidationSpecial, phoneLayout, scrollContainer, title);
    }
    // Resolves the failed ID to its full resource name for the message. For example, if every view
    // up to phone_layout is found but scroll_container is not, the message ends in
    // id/scroll_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
