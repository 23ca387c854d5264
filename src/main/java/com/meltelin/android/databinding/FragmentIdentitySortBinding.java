/*
 * Binds the identity sort sheet layout to typed fields, so callers reach its views without
 * repeated lookups. Callers either inflate the layout through one of the two inflate overloads or
 * pass an already inflated view to bind. Both paths end in bind, which looks up every required
 * view by id and builds the instance only when all twelve are found. The resulting object holds
 * final references to those views and to the card at the layout's root, and keeps no other state.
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
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textview.MaterialTextView;
import com.meltelin.android.R;

/**
 * The constructor is private, so instances exist only through bind; every field is therefore
 * non-null once an object is returned.
 */
public final class FragmentIdentitySortBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as a MaterialCardView rather
   * than a plain View.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton applyButton;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ImageView dragThumb;

  @NonNull
  public final MaterialTextView filterGridHeader;

  @NonNull
  public final MaterialTextView filterRadioGroupHeader;

  @NonNull
  public final ConstraintLayout identitySortFragmentContainer;

  /**
   * Typed as a ChipGroup, so its selection behaviour comes from the Material chip group and not
   * from RadioGroup.
   */
  @NonNull
  public final ChipGroup orderRadioGroup;

  /**
   * The ascending and descending options are Chip instances, while the sort-by options are
   * MaterialRadioButton instances inside a plain RadioGroup.
   */
  @NonNull
  public final Chip radioButtonAscending;

  @NonNull
  public final MaterialRadioButton radioButtonDateCreated;

  @NonNull
  public final Chip radioButtonDescending;

  @NonNull
  public final MaterialRadioButton radioButtonName;

  @NonNull
  public final RadioGroup sortByRadioGroup;

  /**
   * Only stores references; all lookup and checking happens in bind before this runs.
   */
  private FragmentIdentitySortBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton applyButton, @NonNull ImageButton closeButton,
      @NonNull ImageView dragThumb, @NonNull MaterialTextView filterGridHeader,
      @NonNull MaterialTextView filterRadioGroupHeader,
      @NonNull ConstraintLayout identitySortFragmentContainer, @NonNull ChipGroup orderRadioGroup,
      @NonNull Chip radioButtonAscending, @NonNull MaterialRadioButton radioButtonDateCreated,
      @NonNull Chip radioButtonDescending, @NonNull MaterialRadioButton radioButtonName,
      @NonNull RadioGroup sortByRadioGroup) {
    this.rootView = rootView;
    this.applyButton = applyButton;
    this.closeButton = closeButton;
    this.dragThumb = dragThumb;
    this.filterGridHeader = filterGridHeader;
    this.filterRadioGroupHeader = filterRadioGroupHeader;
    this.identitySortFragmentContainer = identitySortFragmentContainer;
    this.orderRadioGroup = orderRadioGroup;
    this.radioButtonAscending = radioButtonAscending;
    this.radioButtonDateCreated = radioButtonDateCreated;
    this.radioButtonDescending = radioButtonDescending;
    this.radioButtonName = radioButtonName;
    this.sortByRadioGroup = sortByRadioGroup;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static FragmentIdentitySortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIdentitySortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, because LayoutInflater returns the parent instead of the
    // inflated root when asked to attach. The parent is still used to build layout parameters, and
    // the view is added by hand afterwards so bind receives the layout's own root.
    View root = inflater.inflate(R.layout.fragment_identity_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also accepts a view inflated elsewhere, as long as it is this layout's root and a
   * MaterialCardView.
   */
  @NonNull
  public static FragmentIdentitySortBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id of the first view that was
    // not found.
    int id;
    // Each failed lookup breaks out of this block and falls through to the error path; only a
    // complete set of views reaches the return inside it.
    missingId: {
      id = R.id.apply_button;
      MaterialButton applyButton = rootView.findViewById(id);
      if (applyButton == null) {
        break missingId;
      }

      // This id comes from a different package's R class than the others, so the layout must use
      // that library's close_button id.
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

      id = R.id.filter_grid_header;
      MaterialTextView filterGridHeader = rootView.findViewById(id);
      if (filterGridHeader == null) {
        break missingId;
      }

      id = R.id.filter_radio_group_header;
      MaterialTextView filterRadioGroupHeader = rootView.findViewById(id);
      if (filterRadioGroupHeader == null) {
        break missingId;
      }

      id = R.id.identity_sort_fragment_container;
      ConstraintLayout identitySortFragmentContainer = rootView.findViewById(id);
      if (identitySortFragmentContainer == null) {
        break missingId;
      }

      id = R.id.order_radio_group;
      ChipGroup orderRadioGroup = rootView.findViewById(id);
      if (orderRadioGroup == null) {
        break missingId;
      }

      id = R.id.radio_button_ascending;
      Chip radioButtonAscending = rootView.findViewById(id);
      if (radioButtonAscending == null) {
        break missingId;
      }

      id = R.id.radio_button_date_created;
      MaterialRadioButton radioButtonDateCreated = rootView.findViewById(id);
      if (radioButtonDateCreated == null) {
        break missingId;
      }

      id = R.id.radio_button_descending;
      Chip radioButtonDescending = rootView.findViewById(id);
      if (radioButtonDescending == null) {
        break missingId;
      }

      id = R.id.radio_button_name;
      MaterialRadioButton radioButtonName = rootView.findViewById(id);
      if (radioButtonName == null) {
        break missingId;
      }

      id = R.id.sort_by_radio_group;
      RadioGroup sortByRadioGroup = rootView.findViewById(id);
      if (sortByRadioGroup == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a MaterialCardView, even when every
      // child was found.
      return new FragmentIdentitySortBinding((MaterialCardView) rootView, applyButton, closeButton,
          dragThumb, filterGridHeader, filterRadioGroupHeader, identitySortFragmentContainer,
          orderRadioGroup, radioButtonAscending, radioButtonDateCreated, radioButtonDescending,
          radioButtonName, sortByRadioGroup);
    }
    // Turns the numeric id into its full resource name, of the form package:id/entry, so the
    // exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
