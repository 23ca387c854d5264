/*
 * Ties the developer screen layout to a binding that exposes the root ConstraintLayout and one
 * FragmentContainerView. inflate builds R.layout.fragment_developer and passes the root to bind.
 * bind makes a single ID lookup, so the only way it fails on a missing view is when
 * dev_fragment_container is absent.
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

public final class FragmentDeveloperBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView devFragmentContainer;

  @NonNull
  public final ConstraintLayout fragmentDeveloperContainer;

  /**
   * fragmentDeveloperContainer and rootView receive the same object from bind, so both refer to
   * the layout root.
   */
  private FragmentDeveloperBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView devFragmentContainer,
      @NonNull ConstraintLayout fragmentDeveloperContainer) {
    this.rootView = rootView;
    this.devFragmentContainer = devFragmentContainer;
    this.fragmentDeveloperContainer = fragmentDeveloperContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeveloperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeveloperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_developer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeveloperBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dev_fragment_container;
      // This is the only lookup that can fail here, because the second field comes from rootView
      // itself rather than from a search.
      FragmentContainerView devFragmentContainer = (FragmentContainerView) rootView.findViewById(id);
      if (devFragmentContainer == null) {
        break missingId;
      }

      // The root layout itself is the developer container.
      ConstraintLayout fragmentDeveloperContainer = (ConstraintLayout) rootView;

      // The same cast of rootView is used twice, so a root that is not a ConstraintLayout throws
      // ClassCastException at the earlier cast.
      return new FragmentDeveloperBinding((ConstraintLayout) rootView, devFragmentContainer,
          fragmentDeveloperContainer);
    }
    // Only ever names dev_fragment_container, since that is the single ID assigned before a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
