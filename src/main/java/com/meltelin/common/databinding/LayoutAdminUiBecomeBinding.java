/*
 * View binding for the admin "become" card. Both `inflate` overloads inflate
 * `layout_admin_ui_become` and delegate to `bind`. `bind` looks up seven required child views in a
 * fixed order and wraps them, together with the `CardView` root, in one immutable instance. The
 * first view not found stops the lookup and is reported by resource name in a
 * `NullPointerException`, so the fields are never null once construction succeeds.
 */
package com.meltelin.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.meltelin.common.R;

public final class LayoutAdminUiBecomeBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button becomeBtn;

  @NonNull
  public final TextInputEditText becomeInput;

  @NonNull
  public final TextInputLayout becomeInputLayout;

  @NonNull
  public final ProgressBar becomeLoading;

  @NonNull
  public final Button becomeOverview;

  @NonNull
  public final TextView becomeTitle;

  @NonNull
  public final TextView currentUser;

  /**
   * Private, so instances come only from `bind`, which checks every view before calling this.
   */
  private LayoutAdminUiBecomeBinding(@NonNull CardView rootView, @NonNull Button becomeBtn,
      @NonNull TextInputEditText becomeInput, @NonNull TextInputLayout becomeInputLayout,
      @NonNull ProgressBar becomeLoading, @NonNull Button becomeOverview,
      @NonNull TextView becomeTitle, @NonNull TextView currentUser) {
    this.rootView = rootView;
    this.becomeBtn = becomeBtn;
    this.becomeInput = becomeInput;
    this.becomeInputLayout = becomeInputLayout;
    this.becomeLoading = becomeLoading;
    this.becomeOverview = becomeOverview;
    this.becomeTitle = becomeTitle;
    this.currentUser = currentUser;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAdminUiBecomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAdminUiBecomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached and only added to `parent` when asked, so `parent`
    // must be non-null whenever `attachToParent` is true.
    View root = inflater.inflate(R.layout.layout_admin_ui_become, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAdminUiBecomeBinding bind(@NonNull View rootView) {
    // `id` is reassigned before each lookup, so after a break it names the failing view. For
    // example, if `become_input` is absent, `id` is `R.id.become_input`, the message names it, and
    // the five later lookups never run.
    int id;
    missingId: {
      id = R.id.become_btn;
      Button becomeBtn = rootView.findViewById(id);
      if (becomeBtn == null) {
        break missingId;
      }

      id = R.id.become_input;
      TextInputEditText becomeInput = rootView.findViewById(id);
      if (becomeInput == null) {
        break missingId;
      }

      id = R.id.become_input_layout;
      TextInputLayout becomeInputLayout = rootView.findViewById(id);
      if (becomeInputLayout == null) {
        break missingId;
      }

      id = R.id.become_loading;
      ProgressBar becomeLoading = rootView.findViewById(id);
      if (becomeLoading == null) {
        break missingId;
      }

      id = R.id.become_overview;
      Button becomeOverview = rootView.findViewById(id);
      if (becomeOverview == null) {
        break missingId;
      }

      id = R.id.become_title;
      TextView becomeTitle = rootView.findViewById(id);
      if (becomeTitle == null) {
        break missingId;
      }

      id = R.id.current_user;
      TextView currentUser = rootView.findViewById(id);
      if (currentUser == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast requires the layout's root element
      // to be a `CardView`.
      return new LayoutAdminUiBecomeBinding((CardView) rootView, becomeBtn, becomeInput,
          becomeInputLayout, becomeLoading, becomeOverview, becomeTitle, currentUser);
    }
    // Converts the failing numeric id into its resource name, so the exception message identifies
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
