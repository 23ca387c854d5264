/*
 * Binds R.layout.fragment_identity_filter, whose root is a MaterialCardView rather than the
 * ConstraintLayout roots of the other bindings here. inflate builds the tree and hands its root to
 * bind, which resolves ten ids beneath it: an apply button, a close button, a drag image, a header
 * text, an inner ConstraintLayout, a RadioGroup and four MaterialRadioButton views. Any missing id
 * ends binding with a NullPointerException that names it. Otherwise the private constructor stores
 * every view, and getRoot returns the card.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textview.MaterialTextView;
import com.meltelin.android.R;

public final class FragmentIdentityFilterBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton applyButton;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ImageView dragThumb;

  @NonNull
  public final MaterialTextView filterRadioGroupHeader;

  /**
   * This inner ConstraintLayout is a child found by id and is distinct from the root, which
   * getRoot exposes as the card.
   */
  @NonNull
  public final ConstraintLayout identityFilterFragmentContainer;

  @NonNull
  public final RadioGroup identityFilterGroup;

  /**
   * Each of the four radio buttons is its own field and is required separately, so bind fails if
   * any one of them is absent.
   */
  @NonNull
  public final MaterialRadioButton radioButtonAllPeople;

  @NonNull
  public final MaterialRadioButton radioButtonNamedPeople;

  @NonNull
  public final MaterialRadioButton radioButtonPeopleOfInterest;

  @NonNull
  public final MaterialRadioButton radioButtonUnnamedPeople;

  private FragmentIdentityFilterBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton applyButton, @NonNull ImageButton closeButton,
      @NonNull ImageView dragThumb, @NonNull MaterialTextView filterRadioGroupHeader,
      @NonNull ConstraintLayout identityFilterFragmentContainer,
      @NonNull RadioGroup identityFilterGroup, @NonNull MaterialRadioButton radioButtonAllPeople,
      @NonNull MaterialRadioButton radioButtonNamedPeople,
      @NonNull MaterialRadioButton radioButtonPeopleOfInterest,
      @NonNull MaterialRadioButton radioButtonUnnamedPeople) {
    this.rootView = rootView;
    this.applyButton = applyButton;
    this.closeButton = closeButton;
    this.dragThumb = dragThumb;
    this.filterRadioGroupHeader = filterRadioGroupHeader;
    this.identityFilterFragmentContainer = identityFilterFragmentContainer;
    this.identityFilterGroup = identityFilterGroup;
    this.radioButtonAllPeople = radioButtonAllPeople;
    this.radioButtonNamedPeople = radioButtonNamedPeople;
    this.radioButtonPeopleOfInterest = radioButtonPeopleOfInterest;
    this.radioButtonUnnamedPeople = radioButtonUnnamedPeople;
  }

  /**
   * Narrows ViewBinding's View return type to MaterialCardView, so callers can use card methods
   * without casting.
   */
  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIdentityFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIdentityFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. attachToRoot false keeps the return value as the
    // inflated card rather than parent, which bind requires.
    View root = inflater.inflate(R.layout.fragment_identity_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIdentityFilterBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    // Ten lookups run in declaration order, from apply_button through radio_button_unnamed_people.
    // With drag_thumb and radio_button_all_people both missing, the block is left at drag_thumb,
    // the third lookup, and only that id is reported.
    missingId: {
      id = R.id.apply_button;
      MaterialButton applyButton = rootView.findViewById(id);
      if (applyButton == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageButton closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.drag_thumb;
      ImageView dragThumb = rootView.findViewById(id);
      if (dragThumb == null) {
        break missingId;
      }

      id = R.id.filter_radio_group_header;
      MaterialTextView filterRadioGroupHeader = rootView.findViewById(id);
      if (filterRadioGroupHeader == null) {
        break missingId;
      }

      id = R.id.identity_filter_fragment_container;
      // The result type comes from this variable. A view under this id that is not a
      // ConstraintLayout fails with ClassCastException at this assignment, not with the
      // missing-view error.
      ConstraintLayout identityFilterFragmentContainer = rootView.findViewById(id);
      if (identityFilterFragmentContainer == null) {
        break missingId;
      }

      id = R.id.identity_filter_group;
      RadioGroup identityFilterGroup = rootView.findViewById(id);
      if (identityFilterGroup == null) {
        break missingId;
      }

      id = R.id.radio_button_all_people;
      MaterialRadioButton radioButtonAllPeople = rootView.findViewById(id);
      if (radioButtonAllPeople == null) {
        break missingId;
      }

      id = R.id.radio_button_named_people;
      MaterialRadioButton radioButtonNamedPeople = rootView.findViewById(id);
      if (radioButtonNamedPeople == null) {
        break missingId;
      }

      id = R.id.radio_button_people_of_interest;
      MaterialRadioButton radioButtonPeopleOfInterest = rootView.findViewById(id);
      if (radioButtonPeopleOfInterest == null) {
        break missingId;
      }

      id = R.id.radio_button_unnamed_people;
      MaterialRadioButton radioButtonUnnamedPeople = rootView.findViewById(id);
      if (radioButtonUnnamedPeople == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a MaterialCardView; a
      // ConstraintLayout root, like those of the other layouts here, would fail this cast.
      return new FragmentIdentityFilterBinding((MaterialCardView) rootView, applyButton,
          closeButton, dragThumb, filterRadioGroupHeader, identityFilterFragmentContainer,
          identityFilterGroup, radioButtonAllPeople, radioButtonNamedPeople,
          radioButtonPeopleOfInterest, radioButtonUnnamedPeople);
    }
    // getResourceName produces the package:type/entry form, so the message shows a readable id
    // name instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
