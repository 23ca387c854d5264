/*
 * Binds the activity_saml_redirect_layout layout to public final fields: a ConstraintLayout root
 * with two Guideline children, a logo ImageView and a ProgressBar. inflate() creates the tree and
 * hands its root to bind(). bind() resolves the four children by id in the order the fields are
 * declared, and throws a NullPointerException naming the first id it cannot find.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.meltelin.android.R;

public final class ActivitySamlRedirectLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline glV33;

  @NonNull
  public final Guideline glV66;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ProgressBar signInWaiting;

  /**
   * Both Guideline parameters share a type, so their order must match glV33 then glV66, or the
   * fields would point at each other's views.
   */
  private ActivitySamlRedirectLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline glV33, @NonNull Guideline glV66, @NonNull ImageView logo,
      @NonNull ProgressBar signInWaiting) {
    this.rootView = rootView;
    this.glV33 = glV33;
    this.glV66 = glV66;
    this.logo = logo;
    this.signInWaiting = signInWaiting;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySamlRedirectLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, which yields a standalone root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySamlRedirectLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false ensures the inflated ConstraintLayout, not the parent, is the view
    // returned and passed on to bind().
    View root = inflater.inflate(R.layout.activity_saml_redirect_layout, parent, false);
    if (attachToParent) {
      // Precondition: attachToParent true with a null parent throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySamlRedirectLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each step sets id before its lookup. If gl_v_33 and gl_v_66 are found but logo is not, the
      // block is left with id equal to R.id.logo.
      id = R.id.gl_v_33;
      Guideline glV33 = rootView.findViewById(id);
      if (glV33 == null) {
        break missingId;
      }

      id = R.id.gl_v_66;
      Guideline glV66 = rootView.findViewById(id);
      if (glV66 == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.sign_in_waiting;
      ProgressBar signInWaiting = rootView.findViewById(id);
      if (signInWaiting == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of the layout is not a ConstraintLayout.
      return new ActivitySamlRedirectLayoutBinding((ConstraintLayout) rootView, glV33, glV66, logo,
          signInWaiting);
    }
    // getResourceName converts the failed numeric id into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
