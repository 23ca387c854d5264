/*
 * Binds the floor plan test layout: a ConstraintLayout root with a text view, a background image
 * and a TileView. inflate builds the tree from R.layout.fragment_floor_plan_test. bind then looks
 * up floorPlanText, menu_background and tileview in that order. It constructs the binding only
 * when all three are found, and otherwise throws with the resource name of the first one missing.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.moagrius.tileview.TileView;
import com.meltelin.android.R;

public final class FragmentFloorPlanTestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView floorPlanText;

  @NonNull
  public final ImageView menuBackground;

  @NonNull
  public final TileView tileView;

  private FragmentFloorPlanTestBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView floorPlanText, @NonNull ImageView menuBackground,
      @NonNull TileView tileView) {
    this.rootView = rootView;
    this.floorPlanText = floorPlanText;
    this.menuBackground = menuBackground;
    this.tileView = tileView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFloorPlanTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFloorPlanTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached even when attachToParent is true; parent then only supplies
    // layout params. addView attaches the root afterward, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_floor_plan_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFloorPlanTestBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.floorPlanText;
      TextView floorPlanText = rootView.findViewById(id);
      if (floorPlanText == null) {
        break missingId;
      }

      id = R.id.menu_background;
      ImageView menuBackground = rootView.findViewById(id);
      if (menuBackground == null) {
        break missingId;
      }

      // The full floor plan binding looks up the same R.id.tileview constant, so both layouts must
      // declare the view under that id.
      id = R.id.tileview;
      TileView tileView = rootView.findViewById(id);
      if (tileView == null) {
        break missingId;
      }

      return new FragmentFloorPlanTestBinding((ConstraintLayout) rootView, floorPlanText,
          menuBackground, tileView);
    }
    // Example: if menu_background is absent, floorPlanText is found but the second lookup returns
    // null. id still holds R.id.menu_background when the name is resolved for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
