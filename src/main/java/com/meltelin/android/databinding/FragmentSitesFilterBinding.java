/*
 * Binds the sites filter layout to typed final fields: a MaterialCardView holding two RadioGroups
 * with their header texts, a close button, a drag thumb, a Space and a ConstraintLayout container.
 * inflate creates the tree from R.layout.fragment_sites_filter and calls bind. bind resolves eight
 * children by ID in a fixed order and stops at the first absent one with a NullPointerException
 * naming it. The returned object only holds references; radio selection and other state stay in
 * the views themselves.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.meltelin.android.R;

public final class FragmentSitesFilterBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ImageView dragThumb;

  /**
   * Held as a plain ConstraintLayout; nothing in this class places content inside it.
   */
  @NonNull
  public final ConstraintLayout identityFilterFragmentContainer;

  @NonNull
  public final RadioGroup statusFilterGroup;

  @NonNull
  public final MaterialTextView statusRadioGroupHeader;

  @NonNull
  public final RadioGroup typeFilterGroup;

  @NonNull
  public final MaterialTextView typeFilterRadioGroupHeader;

  private FragmentSitesFilterBinding(@NonNull MaterialCardView rootView,
      @NonNull Space bottomSpace, @NonNull ImageButton closeButton, @NonNull ImageView dragThumb,
      @NonNull ConstraintLayout identityFilterFragmentContainer,
      @NonNull RadioGroup statusFilterGroup,
      @NonNull MaterialTextView statusRadioGroupHeader, @NonNull RadioGroup typeFilterGroup,
      @NonNull MaterialTextView typeFilterRadioGroupHeader) {
    this.rootView = rootView;
    this.bottomSpace = bottomSpace;
    this.closeButton = closeButton;
    this.dragThumb = dragThumb;
    this.identityFilterFragmentContainer = identityFilterFragmentContainer;
    this.statusFilterGroup = statusFilterGroup;
    this.statusRadioGroupHeader = statusRadioGroupHeader;
    this.typeFilterGroup = typeFilterGroup;
    this.typeFilterRadioGroupHeader = typeFilterRadioGroupHeader;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSitesFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSitesFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed for attaching so the inflater returns the card itself, not parent; a true
    // attachToParent needs a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.fragment_sites_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSitesFilterBinding bind(@NonNull View rootView) {
    // Looks up each required child view in order; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.bottom_space;
      Space bottomSpace = rootView.findViewById(id);
      if (bottomSpace == null) {
        break missingId;
      }

      // Unlike the other lookups, this ID constant comes from io.intercom.android.R instead of
      // com.meltelin.android.R, so both the lookup and any error message use that class's value
      // for close_button.
      id = io.intercom.android.R.id.close_button;
      ImageButton closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.drag_thumb;
      ImageView dragThumb = rootView.findViewById(id);
      if (dragThumb == null) {
        break missingId;
      }

      id = R.id.identity_filter_fragment_container;
      ConstraintLayout identityFilterFragmentContainer = rootView.findViewById(id);
      if (identityFilterFragmentContainer == null) {
        break missingId;
      }

      id = R.id.status_filter_group;
      RadioGroup statusFilterGroup = rootView.findViewById(id);
      if (statusFilterGroup == null) {
        break missingId;
      }

      id = R.id.status_radio_group_header;
      MaterialTextView statusRadioGroupHeader = rootView.findViewById(id);
      if (statusRadioGroupHeader == null) {
        break missingId;
      }

      id = R.id.type_filter_group;
      RadioGroup typeFilterGroup = rootView.findViewById(id);
      if (typeFilterGroup == null) {
        break missingId;
      }

      id = R.id.type_filter_radio_group_header;
      MaterialTextView typeFilterRadioGroupHeader = rootView.findViewById(id);
      if (typeFilterRadioGroupHeader == null) {
        break missingId;
      }

      // The root is cast to MaterialCardView, so binding a view of another type fails here with
      // ClassCastException even when all eight children exist.
      return new FragmentSitesFilterBinding((MaterialCardView) rootView, bottomSpace, closeButton,
          dragThumb, identityFilterFragmentContainer, statusFilterGroup, statusRadioGroupHeader,
          typeFilterGroup, typeFilterRadioGroupHeader);
    }
    // Only a break reaches here; if status_filter_group were the first null lookup, id would hold
    // R.id.status_filter_group and the message would name it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
