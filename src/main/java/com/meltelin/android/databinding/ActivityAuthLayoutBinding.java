/*
 * Binds the activity_auth_layout layout to typed references. inflate() builds the view tree and
 * bind() looks up its one required child, a FragmentContainerView, failing at once if it is
 * absent. The root must be a ConstraintLayout, because bind() casts it without a check.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.meltelin.android.R;

public final class ActivityAuthLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView authFragContainer;

  private ActivityAuthLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView authFragContainer) {
    this.rootView = rootView;
    this.authFragContainer = authFragContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuthLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the tree stays detached and gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, LayoutInflater returns the inflated root and not the parent, which
    // bind() needs. Attaching is done in a separate step below.
    View root = inflater.inflate(R.layout.activity_auth_layout, parent, false);
    if (attachToParent) {
      // Precondition: attachToParent true requires a non-null parent, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Leaving the labeled block with break skips the return and goes to the error path, with id
    // still holding the id whose lookup failed.
    missingId: {
      id = R.id.auth_frag_container;
      FragmentContainerView authFragContainer = rootView.findViewById(id);
      if (authFragContainer == null) {
        break missingId;
      }

      return new ActivityAuthLayoutBinding((ConstraintLayout) rootView, authFragContainer);
    }
    // getResourceName turns the numeric id into its resource name, for example one ending in
    // auth_frag_container, so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
