/*
 * Wraps an inflated walkway layout rooted in a ConstraintLayout, exposing a LinearLayout, a
 * WalkwayScrollView, a selector view and a RecyclerView. inflate loads the layout and passes the
 * root to bind, which requires all four children and throws naming the first one it cannot find.
 */
package com.meltelin.core_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.meltelin.core_ui.R;
import com.meltelin.core_ui.walkway.views.WalkwayScrollView;

public final class FragmentWalkwayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final WalkwayScrollView scrollView;

  @NonNull
  public final View selector;

  @NonNull
  public final RecyclerView walkway;

  private FragmentWalkwayBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout linearLayout, @NonNull WalkwayScrollView scrollView,
      @NonNull View selector, @NonNull RecyclerView walkway) {
    this.rootView = rootView;
    this.linearLayout = linearLayout;
    this.scrollView = scrollView;
    this.selector = selector;
    this.walkway = walkway;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWalkwayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWalkwayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params for the root; attaching happens only through addView below,
    // and then parent must not be null.
    View root = inflater.inflate(R.layout.fragment_walkway, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWalkwayBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in field order, so if linear_layout and walkway are both missing, only
      // linear_layout is reported.
      id = R.id.linear_layout;
      LinearLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      // A view of another class under scroll_view makes this assignment throw ClassCastException,
      // since the generic result is cast to the declared type.
      WalkwayScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.selector;
      View selector = rootView.findViewById(id);
      if (selector == null) {
        break missingId;
      }

      id = R.id.walkway;
      RecyclerView walkway = rootView.findViewById(id);
      if (walkway == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws.
      return new FragmentWalkwayBinding((ConstraintLayout) rootView, linearLayout, scrollView,
          selector, walkway);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
