/*
 * Binds the fragment_org_search_skyline layout, whose only required child is a
 * FragmentContainerView kept in orgSearchSkylineFragmentContainer. Both inflate overloads funnel
 * into bind. bind finds that container by id, casts the root to ConstraintLayout and returns the
 * binding, or throws a NullPointerException naming the id when the container is absent.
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

public final class FragmentOrgSearchSkylineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView orgSearchSkylineFragmentContainer;

  private FragmentOrgSearchSkylineBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView orgSearchSkylineFragmentContainer) {
    this.rootView = rootView;
    this.orgSearchSkylineFragmentContainer = orgSearchSkylineFragmentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrgSearchSkylineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrgSearchSkylineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached, so parent only provides layout params. Attaching it through
    // the branch below needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_org_search_skyline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrgSearchSkylineBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // With a single lookup, the id in the error message is always that of
    // org_search_skyline_fragment_container. A root that is not a ConstraintLayout fails the cast
    // with ClassCastException instead.
    missingId: {
      id = R.id.org_search_skyline_fragment_container;
      FragmentContainerView orgSearchSkylineFragmentContainer = rootView.findViewById(id);
      if (orgSearchSkylineFragmentContainer == null) {
        break missingId;
      }

      return new FragmentOrgSearchSkylineBinding((ConstraintLayout) rootView,
          orgSearchSkylineFragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
