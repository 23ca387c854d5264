/*
 * Connects the views of the bottom_sheet_vehicle_filter layout to typed fields, so callers reach
 * each chip, button and color-filter view without doing their own lookups. A caller either
 * inflates the layout, which then runs bind on the new root, or calls bind on a root that already
 * exists. bind looks up eighteen child ids in a fixed order, and the first one it cannot find
 * stops the lookup and raises an exception naming that id. Every field is final and set once in
 * the private constructor.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textview.MaterialTextView;
import com.meltelin.android.R;

/**
 * Instances come only from bind, since the constructor is private, so every field is non-null by
 * the time a caller sees it.
 */
public final class BottomSheetVehicleFilterBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * The body-type chips allBodyTypes, bus, car, suv and truck are looked up from the whole tree,
   * so binding succeeds even if they are not direct children of bodyTypeChipGroup.
   */
  @NonNull
  public final Chip allBodyTypes;

  @NonNull
  public final MaterialButton applyButton;

  @NonNull
  public final ChipGroup bodyTypeChipGroup;

  @NonNull
  public final Chip bus;

  @NonNull
  public final Chip car;

  @NonNull
  public final ImageButton closeButton;

  /**
   * Declared as a plain View, so the layout may use any view class for this id, and callers get
   * only View methods unless they cast.
   */
  @NonNull
  public final View colorFilterAnchor;

  @NonNull
  public final MaterialCardView colorFilterContainer;

  @NonNull
  public final ImageView colorFilterIcon;

  @NonNull
  public final RecyclerView colorFilterRecycler;

  @NonNull
  public final MaterialTextView colorFilterText;

  @NonNull
  public final ImageView disableView;

  @NonNull
  public final ImageView dragThumb;

  @NonNull
  public final HorizontalScrollView horizontalChipScrollView;

  /**
   * A ConstraintLayout Guideline is a helper that is not drawn, but it still must be present under
   * this id for bind to succeed.
   */
  @NonNull
  public final Guideline startGuide;

  @NonNull
  public final Chip suv;

  @NonNull
  public final MaterialTextView title;

  @NonNull
  public final Chip truck;

  private BottomSheetVehicleFilterBinding(@NonNull MaterialCardView rootView,
      @NonNull Chip allBodyTypes, @NonNull MaterialButton applyButton,
      @NonNull ChipGroup bodyTypeChipGroup, @NonNull Chip bus, @NonNull Chip car,
      @NonNull ImageButton closeButton, @NonNull View colorFilterAnchor,
      @NonNull MaterialCardView colorFilterContainer, @NonNull ImageView colorFilterIcon,
      @NonNull RecyclerView colorFilterRecycler, @NonNull MaterialTextView colorFilterText,
      @NonNull ImageView disableView, @NonNull ImageView dragThumb,
      @NonNull HorizontalScrollView horizontalChipScrollView, @NonNull Guideline startGuide,
      @NonNull Chip suv, @NonNull MaterialTextView title, @NonNull Chip truck) {
    this.rootView = rootView;
    this.allBodyTypes = allBodyTypes;
    this.applyButton = applyButton;
    this.bodyTypeChipGroup = bodyTypeChipGroup;
    this.bus = bus;
    this.car = car;
    this.closeButton = closeButton;
    this.colorFilterAnchor = colorFilterAnchor;
    this.colorFilterContainer = colorFilterContainer;
    this.colorFilterIcon = colorFilterIcon;
    this.colorFilterRecycler = colorFilterRecycler;
    this.colorFilterText = colorFilterText;
    this.disableView = disableView;
    this.dragThumb = dragThumb;
    this.horizontalChipScrollView = horizontalChipScrollView;
    this.startGuide = startGuide;
    this.suv = suv;
    this.title = title;
    this.truck = truck;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and does not attach, so the root's layout_ attributes from the XML are not
   * resolved against any container.
   */
  @NonNull
  public static BottomSheetVehicleFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetVehicleFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the root's layout attributes are resolved against it, but always passes
    // false for attaching, because attaching here would make inflate return parent instead of the
    // new root.
    View root = inflater.inflate(R.layout.bottom_sheet_vehicle_filter, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds the expected ids, since findViewById searches the root
   * itself and all its descendants. The root must itself be a MaterialCardView, or the cast at the
   * end throws ClassCastException.
   */
  @NonNull
  public static BottomSheetVehicleFilterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block and skips the return, so only the first
    // missing id in this order is reported; for example, a layout lacking both bus and truck
    // reports bus.
    missingId: {
      id = R.id.all_body_types;
      Chip allBodyTypes = rootView.findViewById(id);
      if (allBodyTypes == null) {
        break missingId;
      }

      id = R.id.apply_button;
      MaterialButton applyButton = rootView.findViewById(id);
      if (applyButton == null) {
        break missingId;
      }

      id = R.id.body_type_chip_group;
      ChipGroup bodyTypeChipGroup = rootView.findViewById(id);
      if (bodyTypeChipGroup == null) {
        break missingId;
      }

      id = R.id.bus;
      Chip bus = rootView.findViewById(id);
      if (bus == null) {
        break missingId;
      }

      id = R.id.car;
      Chip car = rootView.findViewById(id);
      if (car == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageButton closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.color_filter_anchor;
      View colorFilterAnchor = rootView.findViewById(id);
      if (colorFilterAnchor == null) {
        break missingId;
      }

      id = R.id.color_filter_container;
      MaterialCardView colorFilterContainer = rootView.findViewById(id);
      if (colorFilterContainer == null) {
        break missingId;
      }

      id = R.id.color_filter_icon;
      ImageView colorFilterIcon = rootView.findViewById(id);
      if (colorFilterIcon == null) {
        break missingId;
      }

      id = R.id.color_filter_recycler;
      RecyclerView colorFilterRecycler = rootView.findViewById(id);
      if (colorFilterRecycler == null) {
        break missingId;
      }

      id = R.id.color_filter_text;
      MaterialTextView colorFilterText = rootView.findViewById(id);
      if (colorFilterText == null) {
        break missingId;
      }

      id = R.id.disable_view;
      ImageView disableView = rootView.findViewById(id);
      if (disableView == null) {
        break missingId;
      }

      id = R.id.drag_thumb;
      ImageView dragThumb = rootView.findViewById(id);
      if (dragThumb == null) {
        break missingId;
      }

      id = R.id.horizontal_chip_scroll_view;
      HorizontalScrollView horizontalChipScrollView = rootView.findViewById(id);
      if (horizontalChipScrollView == null) {
        break missingId;
      }

      id = R.id.start_guide;
      Guideline startGuide = rootView.findViewById(id);
      if (startGuide == null) {
        break missingId;
      }

      id = R.id.suv;
      Chip suv = rootView.findViewById(id);
      if (suv == null) {
        break missingId;
      }

      id = R.id.title;
      MaterialTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.truck;
      Chip truck = rootView.findViewById(id);
      if (truck == null) {
        break missingId;
      }

      return new BottomSheetVehicleFilterBinding((MaterialCardView) rootView, allBodyTypes,
          applyButton, bodyTypeChipGroup, bus, car, closeButton, colorFilterAnchor,
          colorFilterContainer, colorFilterIcon, colorFilterRecycler, colorFilterText, disableView,
          dragThumb, horizontalChipScrollView, startGuide, suv, title, truck);
    }
    // Converts the numeric id of the first missing view into its resource name, in
    // package:type/entry form, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
