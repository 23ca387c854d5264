/*
 * Binds the fragment_setup_2fa_sms layout: a CountryCodePicker and a TextInputEditText for the
 * phone number, a hint text and icon, a continue button, a back button and text views. Both
 * inflate overloads and bind all end in bind. bind resolves nine child views by id before calling
 * the private constructor. If a lookup returns null, an exception names that view and no binding
 * is made. All fields are final and set once, so one binding object belongs to exactly one
 * inflated view tree.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;
import com.hbb20.CountryCodePicker;
import com.meltelin.android.R;

public final class FragmentSetup2faSmsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backArrow;

  @NonNull
  public final MaterialButton continueButton;

  /**
   * Declared with the com.hbb20 picker type, so the layout's country_code_picker element must be
   * that class or a subclass. Otherwise the typed assignment in bind fails with
   * ClassCastException.
   */
  @NonNull
  public final CountryCodePicker countryCodePicker;

  @NonNull
  public final View guide;

  @NonNull
  public final MaterialTextView message;

  @NonNull
  public final TextView phoneHint;

  @NonNull
  public final ImageView phoneHintIcon;

  /**
   * Declared as the Material TextInputEditText, so the layout's element must be that class or a
   * subclass.
   */
  @NonNull
  public final TextInputEditText phoneNumberEditText;

  @NonNull
  public final MaterialTextView title;

  private FragmentSetup2faSmsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backArrow, @NonNull MaterialButton continueButton,
      @NonNull CountryCodePicker countryCodePicker, @NonNull View guide,
      @NonNull MaterialTextView message, @NonNull TextView phoneHint,
      @NonNull ImageView phoneHintIcon, @NonNull TextInputEditText phoneNumberEditText,
      @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.backArrow = backArrow;
    this.continueButton = continueButton;
    this.countryCodePicker = countryCodePicker;
    this.guide = guide;
    this.message = message;
    this.phoneHint = phoneHint;
    this.phoneHintIcon = phoneHintIcon;
    this.phoneNumberEditText = phoneNumberEditText;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetup2faSmsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach. The root then has no parent layout params until
    // it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetup2faSmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, inflate returns the inflated root, so bind receives the layout's
    // own root and not the parent. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_setup_2fa_sms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetup2faSmsBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by resource name.
    int id;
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

      // findViewById searches the root and all of its descendants, so the picker is found however
      // deeply it is nested.
      id = R.id.country_code_picker;
      CountryCodePicker countryCodePicker = rootView.findViewById(id);
      if (countryCodePicker == null) {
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

      id = R.id.phone_hint;
      TextView phoneHint = rootView.findViewById(id);
      if (phoneHint == null) {
        break missingId;
      }

      id = R.id.phone_hint_icon;
      ImageView phoneHintIcon = rootView.findViewById(id);
      if (phoneHintIcon == null) {
        break missingId;
      }

      // After the two hint views, this is the last app-R lookup; only title, below, uses a library
      // R class.
      id = R.id.phone_number_edit_text;
      TextInputEditText phoneNumberEditText = rootView.findViewById(id);
      if (phoneNumberEditText == null) {
        break missingId;
      }

      // The id comes from com.hbb20.R, the same library as CountryCodePicker, and the layout's
      // title view must carry it.
      id = com.hbb20.R.id.title;
      MaterialTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order, and the root is cast to
      // ConstraintLayout, which throws if the layout's root is another type.
      return new FragmentSetup2faSmsBinding((ConstraintLayout) rootView, backArrow, continueButton,
          countryCodePicker, guide, message, phoneHint, phoneHintIcon, phoneNumberEditText, title);
    }
    // Since id is assigned before every lookup, it identifies the failed view. For example, if
    // only phone_hint_icon is missing, the message names phone_hint_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
