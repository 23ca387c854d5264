/*
 * Ties the location-editing layout to thirteen typed view fields: a map card and map container, a
 * pin and its guide view, an autocomplete text field, back, locate-me and done controls, and a
 * confirm section with its background, guideline, nested layout and group. inflate builds
 * R.layout.fragment_edit_location and passes the root to bind. bind resolves the views in a fixed
 * order and constructs the binding only once every lookup has returned a view. The first missing
 * ID ends binding with a NullPointerException that carries its resource name.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.meltelin.android.R;

public final class FragmentEditLocationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AutoCompleteTextView autocompleteText;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView confirmBackground;

  /**
   * A ConstraintLayout Guideline only positions other views; it must still exist under its ID for
   * bind to succeed.
   */
  @NonNull
  public final Guideline confirmBackgroundGuideline;

  /**
   * A second ConstraintLayout nested inside the root. It is a different object from rootView and
   * is found by its own ID.
   */
  @NonNull
  public final ConstraintLayout confirmLayout;

  /**
   * A ConstraintLayout Group only lists other views by reference, which lets them be shown or
   * hidden together; it is still looked up and required like the other views.
   */
  @NonNull
  public final Group confirmLayoutGroup;

  @NonNull
  public final MaterialButton doneButton;

  @NonNull
  public final ImageButton locateMe;

  @NonNull
  public final MaterialTextView locationText;

  @NonNull
  public final MaterialCardView mapCard;

  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final ImageView pin;

  /**
   * Typed as plain View, so this field accepts any view class at its ID.
   */
  @NonNull
  public final View pinGuide;

  private FragmentEditLocationBinding(@NonNull ConstraintLayout rootView,
      @NonNull AutoCompleteTextView autocompleteText, @NonNull ImageView backButton,
      @NonNull ImageView confirmBackground, @NonNull Guideline confirmBackgroundGuideline,
      @NonNull ConstraintLayout confirmLayout, @NonNull Group confirmLayoutGroup,
      @NonNull MaterialButton doneButton, @NonNull ImageButton locateMe,
      @NonNull MaterialTextView locationText, @NonNull MaterialCardView mapCard,
      @NonNull FrameLayout mapContainer, @NonNull ImageView pin, @NonNull View pinGuide) {
    this.rootView = rootView;
    this.autocompleteText = autocompleteText;
    this.backButton = backButton;
    this.confirmBackground = confirmBackground;
    this.confirmBackgroundGuideline = confirmBackgroundGuideline;
    this.confirmLayout = confirmLayout;
    this.confirmLayoutGroup = confirmLayoutGroup;
    this.doneButton = doneButton;
    this.locateMe = locateMe;
    this.locationText = locationText;
    this.mapCard = mapCard;
    this.mapContainer = mapContainer;
    this.pin = pin;
    this.pinGuide = pinGuide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; a true attachToParent requires a non-null
    // parent, because addView is called on it directly.
    View root = inflater.inflate(R.layout.fragment_edit_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditLocationBinding bind(@NonNull View rootView) {
    int id;
    // findViewById searches the whole tree under rootView, so views nested inside confirm_layout
    // or map_card are found directly from the root, without going through their containers.
    missingId: {
      id = R.id.autocomplete_text;
      // Each cast checks the runtime class; a view at this ID that is not an AutoCompleteTextView
      // throws ClassCastException instead of reaching the null check.
      AutoCompleteTextView autocompleteText = (AutoCompleteTextView) rootView.findViewById(id);
      if (autocompleteText == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageView backButton = (ImageView) rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.confirm_background;
      ImageView confirmBackground = (ImageView) rootView.findViewById(id);
      if (confirmBackground == null) {
        break missingId;
      }

      id = R.id.confirm_background_guideline;
      Guideline confirmBackgroundGuideline = (Guideline) rootView.findViewById(id);
      if (confirmBackgroundGuideline == null) {
        break missingId;
      }

      id = R.id.confirm_layout;
      ConstraintLayout confirmLayout = (ConstraintLayout) rootView.findViewById(id);
      if (confirmLayout == null) {
        break missingId;
      }

      id = R.id.confirm_layout_group;
      Group confirmLayoutGroup = (Group) rootView.findViewById(id);
      if (confirmLayoutGroup == null) {
        break missingId;
      }

      id = R.id.done_button;
      MaterialButton doneButton = (MaterialButton) rootView.findViewById(id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.locate_me;
      ImageButton locateMe = (ImageButton) rootView.findViewById(id);
      if (locateMe == null) {
        break missingId;
      }

      id = R.id.location_text;
      MaterialTextView locationText = (MaterialTextView) rootView.findViewById(id);
      if (locationText == null) {
        break missingId;
      }

      id = R.id.map_card;
      MaterialCardView mapCard = (MaterialCardView) rootView.findViewById(id);
      if (mapCard == null) {
        break missingId;
      }

      id = R.id.map_container;
      FrameLayout mapContainer = (FrameLayout) rootView.findViewById(id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.pin;
      ImageView pin = (ImageView) rootView.findViewById(id);
      if (pin == null) {
        break missingId;
      }

      id = R.id.pin_guide;
      // No cast here, so only a missing pin_guide can fail this step.
      View pinGuide = rootView.findViewById(id);
      if (pinGuide == null) {
        break missingId;
      }

      // The constructor receives the root and thirteen views, all checked non-null above; the cast
      // requires the root itself to be a ConstraintLayout.
      return new FragmentEditLocationBinding((ConstraintLayout) rootView, autocompleteText,
          backButton, confirmBackground, confirmBackgroundGuideline, confirmLayout,
          confirmLayoutGroup, doneButton, locateMe, locationText, mapCard, mapContainer, pin,
          pinGuide);
    }
    // Reached only by a break, so id is the first of the thirteen IDs, in lookup order, that found
    // no view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
