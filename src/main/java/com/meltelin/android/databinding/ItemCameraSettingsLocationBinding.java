/*
 * Binds the camera settings location item to typed fields: a card, a location text, a prompt text,
 * an icon, a fragment container for a map, and two guidelines. inflate inflates
 * item_camera_settings_location and passes the root to bind. bind checks the seven ids in a fixed
 * order and builds the binding only when all are present. Nothing is configured here, and the map
 * container is only located, not filled.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.meltelin.android.R;

public final class ItemCameraSettingsLocationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final MaterialTextView location;

  @NonNull
  public final MaterialCardView locationCard;

  @NonNull
  public final ImageView locationIcon;

  /**
   * Holds only the FragmentContainerView. Any fragment shown inside it is managed by a
   * FragmentManager, not by this binding. After inflate, the container holds whatever fragment the
   * layout declares, if any.
   */
  @NonNull
  public final FragmentContainerView locationMap;

  @NonNull
  public final MaterialTextView locationPrompt;

  @NonNull
  public final Guideline startGuideline;

  /**
   * Private; reached only from bind after every lookup has succeeded, with arguments in this exact
   * order.
   */
  private ItemCameraSettingsLocationBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline endGuideline, @NonNull MaterialTextView location,
      @NonNull MaterialCardView locationCard, @NonNull ImageView locationIcon,
      @NonNull FragmentContainerView locationMap, @NonNull MaterialTextView locationPrompt,
      @NonNull Guideline startGuideline) {
    this.rootView = rootView;
    this.endGuideline = endGuideline;
    this.location = location;
    this.locationCard = locationCard;
    this.locationIcon = locationIcon;
    this.locationMap = locationMap;
    this.locationPrompt = locationPrompt;
    this.startGuideline = startGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCameraSettingsLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCameraSettingsLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned root is the inflated layout. Attaching, when
    // requested, happens through addView with the parent's LayoutParams already applied.
    View root = inflater.inflate(R.layout.item_camera_settings_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCameraSettingsLocationBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which names it in the error.
    int id;
    // Lookups follow field order. For a layout missing location_map and start_guideline, the error
    // names location_map.
    missingId: {
      id = R.id.end_guideline;
      Guideline endGuideline = rootView.findViewById(id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.location;
      MaterialTextView location = rootView.findViewById(id);
      if (location == null) {
        break missingId;
      }

      id = R.id.location_card;
      MaterialCardView locationCard = rootView.findViewById(id);
      if (locationCard == null) {
        break missingId;
      }

      id = R.id.location_icon;
      ImageView locationIcon = rootView.findViewById(id);
      if (locationIcon == null) {
        break missingId;
      }

      id = R.id.location_map;
      // Found like any other view. A view under location_map that is not a FragmentContainerView
      // fails this assignment with ClassCastException.
      FragmentContainerView locationMap = rootView.findViewById(id);
      if (locationMap == null) {
        break missingId;
      }

      id = R.id.location_prompt;
      MaterialTextView locationPrompt = rootView.findViewById(id);
      if (locationPrompt == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      Guideline startGuideline = rootView.findViewById(id);
      if (startGuideline == null) {
        break missingId;
      }

      // All seven views were found. The root must still be a ConstraintLayout for this cast to
      // succeed.
      return new ItemCameraSettingsLocationBinding((ConstraintLayout) rootView, endGuideline,
          location, locationCard, locationIcon, locationMap, locationPrompt, startGuideline);
    }
    // Converts the failed id into its package:type/entry resource name so the exception text
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
