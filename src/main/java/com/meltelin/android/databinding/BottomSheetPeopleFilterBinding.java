/*
 * Wraps the inflated bottom_sheet_people_filter layout, rooted in a MaterialCardView, and exposes
 * its twenty-two required child views. These include four chips, a chip group, apply and close
 * buttons, and two parallel colour-filter sets, upper and lower. Each set is made of a card, an
 * icon, a RecyclerView, a text view and a triangle image. Both inflate methods end in bind, which
 * checks every child in a fixed order and throws a NullPointerException naming the first ID it
 * cannot find.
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

public final class BottomSheetPeopleFilterBinding implements ViewBinding {
  /**
   * The view given to bind, cast to MaterialCardView; getRoot returns it unchanged.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final Chip appearsFemale;

  @NonNull
  public final Chip appearsMale;

  @NonNull
  public final MaterialButton applyButton;

  @NonNull
  public final Chip backpackChip;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final View colorFilterAnchor;

  @NonNull
  public final ImageView dragThumb;

  @NonNull
  public final Chip genderAny;

  @NonNull
  public final ChipGroup genderChipGroup;

  @NonNull
  public final HorizontalScrollView horizontalChipScrollView;

  @NonNull
  public final MaterialCardView lowerColorFilterContainer;

  @NonNull
  public final ImageView lowerColorFilterIcon;

  @NonNull
  public final RecyclerView lowerColorFilterRecycler;

  @NonNull
  public final MaterialTextView lowerColorFilterText;

  @NonNull
  public final ImageView lowerTriangle;

  @NonNull
  public final Guideline startGuide;

  @NonNull
  public final MaterialTextView title;

  @NonNull
  public final MaterialCardView upperColorFilterContainer;

  @NonNull
  public final ImageView upperColorFilterIcon;

  @NonNull
  public final RecyclerView upperColorFilterRecycler;

  @NonNull
  public final MaterialTextView upperColorFilterText;

  @NonNull
  public final ImageView upperTriangle;

  /**
   * Private, so the only route to an instance is bind. bind passes the twenty-two children in the
   * same order as the fields, after each has been found.
   */
  private BottomSheetPeopleFilterBinding(@NonNull MaterialCardView rootView,
      @NonNull Chip appearsFemale, @NonNull Chip appearsMale, @NonNull MaterialButton applyButton,
      @NonNull Chip backpackChip, @NonNull ImageButton closeButton,
      @NonNull View colorFilterAnchor, @NonNull ImageView dragThumb, @NonNull Chip genderAny,
      @NonNull ChipGroup genderChipGroup, @NonNull HorizontalScrollView horizontalChipScrollView,
      @NonNull MaterialCardView lowerColorFilterContainer,
      @NonNull ImageView lowerColorFilterIcon, @NonNull RecyclerView lowerColorFilterRecycler,
      @NonNull MaterialTextView lowerColorFilterText, @NonNull ImageView lowerTriangle,
      @NonNull Guideline startGuide, @NonNull MaterialTextView title,
      @NonNull MaterialCardView upperColorFilterContainer,
      @NonNull ImageView upperColorFilterIcon, @NonNull RecyclerView upperColorFilterRecycler,
      @NonNull MaterialTextView upperColorFilterText, @NonNull ImageView upperTriangle) {
    this.rootView = rootView;
    this.appearsFemale = appearsFemale;
    this.appearsMale = appearsMale;
    this.applyButton = applyButton;
    this.backpackChip = backpackChip;
    this.closeButton = closeButton;
    this.colorFilterAnchor = colorFilterAnchor;
    this.dragThumb = dragThumb;
    this.genderAny = genderAny;
    this.genderChipGroup = genderChipGroup;
    this.horizontalChipScrollView = horizontalChipScrollView;
    this.lowerColorFilterContainer = lowerColorFilterContainer;
    this.lowerColorFilterIcon = lowerColorFilterIcon;
    this.lowerColorFilterRecycler = lowerColorFilterRecycler;
    this.lowerColorFilterText = lowerColorFilterText;
    this.lowerTriangle = lowerTriangle;
    this.startGuide = startGuide;
    this.title = title;
    this.upperColorFilterContainer = upperColorFilterContainer;
    this.upperColorFilterIcon = upperColorFilterIcon;
    this.upperColorFilterRecycler = upperColorFilterRecycler;
    this.upperColorFilterText = upperColorFilterText;
    this.upperTriangle = upperTriangle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetPeopleFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached and gets no layout parameters from a parent, so the
    // caller must place getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetPeopleFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and parent only lets the inflater build layout parameters
    // of the right type. The addView below attaches the root when asked, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.bottom_sheet_people_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetPeopleFilterBinding bind(@NonNull View rootView) {
    int id;
    // id is rewritten before every lookup, so at a break it holds the ID that failed. For example,
    // if the first eleven views are found but lower_color_filter_icon is not, the break leaves id
    // as R.id.lower_color_filter_icon. The ten lookups after it are skipped, and the message names
    // only that ID, even if other views are missing too.
    missingId: {
      id = R.id.appears_female;
      // Each typed lookup casts its result. A view with the right ID but the wrong class throws
      // ClassCastException here rather than reaching the missing-ID message.
      Chip appearsFemale = rootView.findViewById(id);
      if (appearsFemale == null) {
        break missingId;
      }

      id = R.id.appears_male;
      Chip appearsMale = rootView.findViewById(id);
      if (appearsMale == null) {
        break missingId;
      }

      id = R.id.apply_button;
      MaterialButton applyButton = rootView.findViewById(id);
      if (applyButton == null) {
        break missingId;
      }

      id = R.id.backpack_chip;
      Chip backpackChip = rootView.findViewById(id);
      if (backpackChip == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageButton closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      // colorFilterAnchor is typed as a plain View, so any view class with this ID satisfies the
      // check.
      id = R.id.color_filter_anchor;
      View colorFilterAnchor = rootView.findViewById(id);
      if (colorFilterAnchor == null) {
        break missingId;
      }

      // drag_thumb is searched for only under this root, so the same ID in other layouts does not
      // interfere.
      id = R.id.drag_thumb;
      ImageView dragThumb = rootView.findViewById(id);
      if (dragThumb == null) {
        break missingId;
      }

      id = R.id.gender_any;
      Chip genderAny = rootView.findViewById(id);
      if (genderAny == null) {
        break missingId;
      }

      id = R.id.gender_chip_group;
      ChipGroup genderChipGroup = rootView.findViewById(id);
      if (genderChipGroup == null) {
        break missingId;
      }

      id = R.id.horizontal_chip_scroll_view;
      HorizontalScrollView horizontalChipScrollView = rootView.findViewById(id);
      if (horizontalChipScrollView == null) {
        break missingId;
      }

      // The five lower colour-filter views are each required on their own. A layout that keeps the
      // upper set but drops any lower view still fails here.
      id = R.id.lower_color_filter_container;
      MaterialCardView lowerColorFilterContainer = rootView.findViewById(id);
      if (lowerColorFilterContainer == null) {
        break missingId;
      }

      id = R.id.lower_color_filter_icon;
      ImageView lowerColorFilterIcon = rootView.findViewById(id);
      if (lowerColorFilterIcon == null) {
        break missingId;
      }

      id = R.id.lower_color_filter_recycler;
      RecyclerView lowerColorFilterRecycler = rootView.findViewById(id);
      if (lowerColorFilterRecycler == null) {
        break missingId;
      }

      id = R.id.lower_color_filter_text;
      MaterialTextView lowerColorFilterText = rootView.findViewById(id);
      if (lowerColorFilterText == null) {
        break missingId;
      }

      id = R.id.lower_triangle;
      ImageView lowerTriangle = rootView.findViewById(id);
      if (lowerTriangle == null) {
        break missingId;
      }

      id = R.id.start_guide;
      Guideline startGuide = rootView.findViewById(id);
      if (startGuide == null) {
        break missingId;
      }

      id = R.id.title;
      MaterialTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The upper set mirrors the lower one field for field and is checked after it, so a missing
      // lower view is reported before any missing upper view.
      id = R.id.upper_color_filter_container;
      MaterialCardView upperColorFilterContainer = rootView.findViewById(id);
      if (upperColorFilterContainer == null) {
        break missingId;
      }

      id = R.id.upper_color_filter_icon;
      ImageView upperColorFilterIcon = rootView.findViewById(id);
      if (upperColorFilterIcon == null) {
        break missingId;
      }

      id = R.id.upper_color_filter_recycler;
      RecyclerView upperColorFilterRecycler = rootView.findViewById(id);
      if (upperColorFilterRecycler == null) {
        break missingId;
      }

      id = R.id.upper_color_filter_text;
      MaterialTextView upperColorFilterText = rootView.findViewById(id);
      if (upperColorFilterText == null) {
        break missingId;
      }

      id = R.id.upper_triangle;
      ImageView upperTriangle = rootView.findViewById(id);
      if (upperTriangle == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups succeed. The root cast throws ClassCastException
      // if the root is not a MaterialCardView.
      return new BottomSheetPeopleFilterBinding((MaterialCardView) rootView, appearsFemale,
          appearsMale, applyButton, backpackChip, closeButton, colorFilterAnchor, dragThumb,
          genderAny, genderChipGroup, horizontalChipScrollView, lowerColorFilterContainer,
          lowerColorFilterIcon, lowerColorFilterRecycler, lowerColorFilterText, lowerTriangle,
          startGuide, title, upperColorFilterContainer, upperColorFilterIcon, upperColorFilterRecycler,
          upperColorFilterText, upperTriangle);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
