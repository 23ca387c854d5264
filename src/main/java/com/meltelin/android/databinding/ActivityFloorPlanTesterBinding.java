/*
 * Binds the activity_floor_plan_tester layout to public final fields: a ConstraintLayout root
 * holding a TextView, an ImageView, a Button, a ProgressBar and a TileView. inflate() creates the
 * tree and delegates to bind(). bind() finds the five children in a fixed order and builds the
 * binding only when all of them are present. The first missing child ends the search and is
 * reported by resource name in a NullPointerException.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.moagrius.tileview.TileView;
import com.meltelin.android.R;

public final class ActivityFloorPlanTesterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView floorPlanText;

  @NonNull
  public final ImageView menuBackground;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TileView tileView;

  private ActivityFloorPlanTesterBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView floorPlanText, @NonNull ImageView menuBackground,
      @NonNull Button nextButton, @NonNull ProgressBar progressBar, @NonNull TileView tileView) {
    this.rootView = rootView;
    this.floorPlanText = floorPlanText;
    this.menuBackground = menuBackground;
    this.nextButton = nextButton;
    this.progressBar = progressBar;
    this.tileView = tileView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFloorPlanTesterBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false returns a detached tree that no parent has sized.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFloorPlanTesterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout's own root and not the parent.
    View root = inflater.inflate(R.layout.activity_floor_plan_tester, parent, false);
    if (attachToParent) {
      // Precondition: attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFloorPlanTesterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is assigned before each lookup, so after a break it names exactly the view that was not
      // found. For example, if floor_plan_text exists but menu_background does not, the block is
      // left with id equal to R.id.menu_background.
      id = R.id.floor_plan_text;
      TextView floorPlanText = rootView.findViewById(id);
      if (floorPlanText == null) {
        break missingId;
      }

      id = R.id.menu_background;
      ImageView menuBackground = rootView.findViewById(id);
      if (menuBackground == null) {
        break missingId;
      }

      id = R.id.next_button;
      Button nextButton = rootView.findViewById(id);
      if (nextButton == null) {
        break missingId;
      }

      // This id constant is read from io.intercom.android.R and not from this module's R class.
      // The lookup still searches rootView's tree for the view that carries that id.
      id = io.intercom.android.R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tileView;
      TileView tileView = rootView.findViewById(id);
      if (tileView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ActivityFloorPlanTesterBinding((ConstraintLayout) rootView, floorPlanText,
          menuBackground, nextButton, progressBar, tileView);
    }
    // Reached only through a break. getResourceName converts the numeric id into a readable name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
