/*
 * Wraps one inflated floor plan layout and exposes its root ConstraintLayout plus eleven child
 * views as final fields. Both inflate methods build the view tree from
 * R.layout.fragment_floor_plan and pass it to bind. bind resolves every child by id and builds the
 * instance only when all of them are present; otherwise it throws, naming the first id it could
 * not find. Because the constructor is private and only bind calls it, no field of an instance is
 * ever null, and none can be reassigned after construction.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.moagrius.tileview.TileView;
import com.meltelin.android.R;

public final class FragmentFloorPlanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView errorText;

  @NonNull
  public final MaterialButton learnMoreButton;

  @NonNull
  public final MaterialCardView noFloorPlanCard;

  /**
   * A ConstraintLayout Group: changing its visibility applies to the views it references, so the
   * no-floor-plan views can be shown or hidden together.
   */
  @NonNull
  public final Group noFloorPlanGroup;

  @NonNull
  public final ImageView noFloorPlanImage;

  @NonNull
  public final MaterialTextView noFloorPlanText;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * A second Group, so the progress views it references can be toggled as one.
   */
  @NonNull
  public final Group progressGroup;

  @NonNull
  public final MaterialTextView progressPercentage;

  @NonNull
  public final MaterialTextView progressText;

  /**
   * The floor plan test binding looks up the same R.id.tileview constant, so both layouts must
   * declare their TileView under that id.
   */
  @NonNull
  public final TileView tileView;

  private FragmentFloorPlanBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView errorText, @NonNull MaterialButton learnMoreButton,
      @NonNull MaterialCardView noFloorPlanCard, @NonNull Group noFloorPlanGroup,
      @NonNull ImageView noFloorPlanImage, @NonNull MaterialTextView noFloorPlanText,
      @NonNull ProgressBar progressBar, @NonNull Group progressGroup,
      @NonNull MaterialTextView progressPercentage, @NonNull MaterialTextView progressText,
      @NonNull TileView tileView) {
    this.rootView = rootView;
    this.errorText = errorText;
    this.learnMoreButton = learnMoreButton;
    this.noFloorPlanCard = noFloorPlanCard;
    this.noFloorPlanGroup = noFloorPlanGroup;
    this.noFloorPlanImage = noFloorPlanImage;
    this.noFloorPlanText = noFloorPlanText;
    this.progressBar = progressBar;
    this.progressGroup = progressGroup;
    this.progressPercentage = progressPercentage;
    this.progressText = progressText;
    this.tileView = tileView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFloorPlanBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout_ attributes are not applied until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFloorPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns this layout's own root rather than the
    // parent. The parent only supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_floor_plan, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFloorPlanBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call to the error path.
    // At that point id still holds the id that was being tried.
    missingId: {
      // This id and progress_bar come from another package's R class, not this app's. findViewById
      // only matches the integer, so the layout must declare these views under those exact ids.
      id = io.intercom.android.R.id.error_text;
      MaterialTextView errorText = rootView.findViewById(id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.learn_more_button;
      MaterialButton learnMoreButton = rootView.findViewById(id);
      if (learnMoreButton == null) {
        break missingId;
      }

      id = R.id.no_floor_plan_card;
      MaterialCardView noFloorPlanCard = rootView.findViewById(id);
      if (noFloorPlanCard == null) {
        break missingId;
      }

      id = R.id.no_floor_plan_group;
      Group noFloorPlanGroup = rootView.findViewById(id);
      if (noFloorPlanGroup == null) {
        break missingId;
      }

      id = R.id.no_floor_plan_image;
      ImageView noFloorPlanImage = rootView.findViewById(id);
      if (noFloorPlanImage == null) {
        break missingId;
      }

      id = R.id.no_floor_plan_text;
      MaterialTextView noFloorPlanText = rootView.findViewById(id);
      if (noFloorPlanText == null) {
        break missingId;
      }

      id = io.intercom.android.R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_group;
      Group progressGroup = rootView.findViewById(id);
      if (progressGroup == null) {
        break missingId;
      }

      id = R.id.progress_percentage;
      MaterialTextView progressPercentage = rootView.findViewById(id);
      if (progressPercentage == null) {
        break missingId;
      }

      id = R.id.progress_text;
      MaterialTextView progressText = rootView.findViewById(id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.tileview;
      TileView tileView = rootView.findViewById(id);
      if (tileView == null) {
        break missingId;
      }

      // Reached only after all eleven lookups returned non-null. The cast throws
      // ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentFloorPlanBinding((ConstraintLayout) rootView, errorText, learnMoreButton,
          noFloorPlanCard, noFloorPlanGroup, noFloorPlanImage, noFloorPlanText, progressBar,
          progressGroup, progressPercentage, progressText, tileView);
    }
    // Example: a layout missing only progress_group passes the first seven lookups and breaks at
    // the eighth. id still holds R.id.progress_group, so the message ends with a name of the form
    // package:id/progress_group.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
