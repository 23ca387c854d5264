/*
 * Holds typed references to the views of the fragment_auth_intro layout, so callers can reach them
 * without repeated lookups. A caller gets an instance through inflate, which builds the view tree
 * and passes its root to bind, or by calling bind directly on an existing tree. bind looks up
 * fourteen child views by id in a fixed order and hands them, with the root cast to
 * ConstraintLayout, to the private constructor. If any lookup fails it throws instead of returning
 * a partial object. The fields are final, so an instance stays tied to the one tree it was built
 * from.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.meltelin.android.R;

public final class FragmentAuthIntroBinding implements ViewBinding {
  /**
   * Root of the inflated tree. It is kept private and returned through getRoot, and it is typed as
   * ConstraintLayout because bind casts the root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgColor;

  @NonNull
  public final ImageView bottomCardBg;

  @NonNull
  public final MaterialButton createAccount;

  @NonNull
  public final MaterialTextView createMessage0;

  @NonNull
  public final MaterialTextView createMessage1;

  /**
   * A ConstraintLayout Group: setting its visibility also sets the visibility of every view it
   * references, so one call shows or hides that whole set.
   */
  @NonNull
  public final Group introViewGroup;

  @NonNull
  public final MaterialButton learnMore;

  @NonNull
  public final MaterialButton logIn;

  @NonNull
  public final MaterialTextView loginMessage0;

  @NonNull
  public final MaterialTextView loginMessage1;

  @NonNull
  public final ImageView logo;

  /**
   * A Guideline is an invisible ConstraintLayout helper with no drawn content; it serves only as
   * an anchor that other views are constrained to.
   */
  @NonNull
  public final Guideline logoGuideline;

  @NonNull
  public final MaterialTextView tagLine;

  @NonNull
  public final ImageView wavyLines;

  /**
   * Private, so instances come only from bind, which passes a found, non-null view for every
   * argument.
   */
  private FragmentAuthIntroBinding(@NonNull ConstraintLayout rootView, @NonNull View bgColor,
      @NonNull ImageView bottomCardBg, @NonNull MaterialButton createAccount,
      @NonNull MaterialTextView createMessage0, @NonNull MaterialTextView createMessage1,
      @NonNull Group introViewGroup, @NonNull MaterialButton learnMore,
      @NonNull MaterialButton logIn, @NonNull MaterialTextView loginMessage0,
      @NonNull MaterialTextView loginMessage1, @NonNull ImageView logo,
      @NonNull Guideline logoGuideline, @NonNull MaterialTextView tagLine,
      @NonNull ImageView wavyLines) {
    this.rootView = rootView;
    this.bgColor = bgColor;
    this.bottomCardBg = bottomCardBg;
    this.createAccount = createAccount;
    this.createMessage0 = createMessage0;
    this.createMessage1 = createMessage1;
    this.introViewGroup = introViewGroup;
    this.learnMore = learnMore;
    this.logIn = logIn;
    this.loginMessage0 = loginMessage0;
    this.loginMessage1 = loginMessage1;
    this.logo = logo;
    this.logoGuideline = logoGuideline;
    this.tagLine = tagLine;
    this.wavyLines = wavyLines;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attachToParent false. The root comes back unattached, and the
    // inflater has no parent from which to build layout params for it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given. The parent only supplies the
    // root's layout params, and attaching is done explicitly below.
    View root = inflater.inflate(R.layout.fragment_auth_intro, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; with a null parent this call
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthIntroBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labelled block with id still holding the id just tried,
    // so the code after the block knows which view was absent. A full pass returns from inside and
    // never reaches that code.
    missingId: {
      id = R.id.bg_color;
      View bgColor = rootView.findViewById(id);
      if (bgColor == null) {
        break missingId;
      }

      id = R.id.bottom_card_bg;
      // findViewById searches rootView and its descendants. The result is cast to the variable's
      // declared type, so a view of another class under this id raises ClassCastException.
      ImageView bottomCardBg = rootView.findViewById(id);
      if (bottomCardBg == null) {
        break missingId;
      }

      id = R.id.create_account;
      MaterialButton createAccount = rootView.findViewById(id);
      if (createAccount == null) {
        break missingId;
      }

      id = R.id.create_message_0;
      MaterialTextView createMessage0 = rootView.findViewById(id);
      if (createMessage0 == null) {
        break missingId;
      }

      id = R.id.create_message_1;
      MaterialTextView createMessage1 = rootView.findViewById(id);
      if (createMessage1 == null) {
        break missingId;
      }

      id = R.id.intro_view_group;
      Group introViewGroup = rootView.findViewById(id);
      if (introViewGroup == null) {
        break missingId;
      }

      id = R.id.learn_more;
      MaterialButton learnMore = rootView.findViewById(id);
      if (learnMore == null) {
        break missingId;
      }

      id = R.id.log_in;
      MaterialButton logIn = rootView.findViewById(id);
      if (logIn == null) {
        break missingId;
      }

      id = R.id.login_message_0;
      MaterialTextView loginMessage0 = rootView.findViewById(id);
      if (loginMessage0 == null) {
        break missingId;
      }

      id = R.id.login_message_1;
      MaterialTextView loginMessage1 = rootView.findViewById(id);
      if (loginMessage1 == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.logo_guideline;
      Guideline logoGuideline = rootView.findViewById(id);
      if (logoGuideline == null) {
        break missingId;
      }

      id = R.id.tag_line;
      MaterialTextView tagLine = rootView.findViewById(id);
      if (tagLine == null) {
        break missingId;
      }

      id = R.id.wavy_lines;
      ImageView wavyLines = rootView.findViewById(id);
      if (wavyLines == null) {
        break missingId;
      }

      // The root itself is cast to ConstraintLayout, so a layout with a different root class fails
      // here with ClassCastException, after all fourteen lookups have succeeded.
      return new FragmentAuthIntroBinding((ConstraintLayout) rootView, bgColor, bottomCardBg,
          createAccount, createMessage0, createMessage1, introViewGroup, learnMore, logIn,
          loginMessage0, loginMessage1, logo, logoGuideline, tagLine, wavyLines);
    }
    // getResourceName turns the numeric id into a package:type/entry string. For example, a failed
    // logo lookup yields a name ending in id/logo, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view in lookup order is reported, because later ids are never
    // checked. A layout lacking both logo and tag_line gives a message naming only logo.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
