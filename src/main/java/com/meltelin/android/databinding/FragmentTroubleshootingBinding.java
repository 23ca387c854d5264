/*
 * Binds the fragment_troubleshooting layout, whose root must be a ConstraintLayout, to its single
 * required child, a VRecyclerView. inflate creates the tree and passes the root to bind, which
 * returns the binding or throws with the missing ID.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.meltelin.android.R;
import com.meltelin.core_ui.recycler.VRecyclerView;

public final class FragmentTroubleshootingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final VRecyclerView recyclerView;

  private FragmentTroubleshootingBinding(@NonNull ConstraintLayout rootView,
      @NonNull VRecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTroubleshootingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTroubleshootingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens separately below, and
    // attachToParent set to true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_troubleshooting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTroubleshootingBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      // This ID comes from com.meltelin.common.R, so the layout must use that shared ID rather than
      // one declared in this module's resources.
      id = com.meltelin.common.R.id.recycler_view;
      VRecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast comes after the lookup, so a root of the wrong type fails with a
      // ClassCastException, not with the missing-view message.
      return new FragmentTroubleshootingBinding((ConstraintLayout) rootView, recyclerView);
    }
    // Only one ID is ever assigned, so this message always names recycler_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
