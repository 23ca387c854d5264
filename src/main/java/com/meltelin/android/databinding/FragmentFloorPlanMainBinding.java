/*
 * Binds the floor plan main layout. Its FrameLayout root also serves as the content container and
 * holds one nested FrameLayout for a floor plan fragment. The inflate methods build the tree from
 * R.layout.fragment_floor_plan_main and pass it to bind. bind looks up only the holder by id and
 * throws, naming that id, if it is absent.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltelin.android.R;

public final class FragmentFloorPlanMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView, so getRoot() and this field are interchangeable.
   */
  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final FrameLayout floorPlanFragmentHolder;

  private FragmentFloorPlanMainBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout contentContainer, @NonNull FrameLayout floorPlanFragmentHolder) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.floorPlanFragmentHolder = floorPlanFragmentHolder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFloorPlanMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFloorPlanMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and the optional addView below does the attaching. parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_floor_plan_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFloorPlanMainBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      // The root view doubles as the content container.
      FrameLayout contentContainer = (FrameLayout) rootView;

      // The holder is the only lookup, so it is the only id this method can report as missing.
      // Before it runs, the cast above throws ClassCastException if the root is not a FrameLayout.
      id = R.id.floor_plan_fragment_holder;
      FrameLayout floorPlanFragmentHolder = rootView.findViewById(id);
      if (floorPlanFragmentHolder == null) {
        break missingId;
      }

      return new FragmentFloorPlanMainBinding((FrameLayout) rootView, contentContainer,
          floorPlanFragmentHolder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
