/*
 * Wraps the CV feature settings item layout so callers reach its views as typed fields instead of
 * repeating lookups. Callers either inflate the layout with one of the two inflate methods or pass
 * an existing root to bind, and both paths end in bind. bind looks up every required id in a fixed
 * order, wraps the four included error cards in their own bindings, and passes everything to the
 * private constructor. The result holds only final references, so it reflects the views present at
 * bind time and never looks them up again. Binding stops at the first missing id and throws.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.meltelin.android.R;
import com.meltelin.core_ui.view.TriStateSwitchCompat;

/**
 * Instances come only from bind because the constructor is private. Each instance holds the root
 * plus one field per required view id.
 */
public final class ItemCameraCvFeatureSettingsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which the ViewBinding interface requires. Its type
   * is fixed by the cast at the end of bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Guideline is a ConstraintLayout positioning anchor that draws nothing. Holding it here lets
   * callers move it at run time, for example with setGuidelineBegin.
   */
  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final MaterialTextView faceSearchDescription;

  /**
   * This field and the other three error fields hold nested bindings for included card layouts,
   * not raw views. Reach the card's own root with faceSearchError.getRoot().
   */
  @NonNull
  public final CardInlineErrorBinding faceSearchError;

  @NonNull
  public final MaterialTextView faceSearchHeader;

  @NonNull
  public final ImageView faceSearchIcon;

  /**
   * The four switch fields are found by id only. The binding attaches no listeners and sets no
   * checked state, so whoever owns the binding must configure them.
   */
  @NonNull
  public final TriStateSwitchCompat faceSearchSwitch;

  @NonNull
  public final CardInlineErrorBinding peopleHistoryError;

  @NonNull
  public final TriStateSwitchCompat personAttributeSwitch;

  @NonNull
  public final MaterialTextView personAttributesDescription;

  @NonNull
  public final CardInlineErrorBinding personAttributesError;

  /**
   * A ConstraintLayout Group applies its visibility to the views it references. Changing this one
   * changes all of them together without touching each field.
   */
  @NonNull
  public final Group personAttributesGroup;

  @NonNull
  public final MaterialTextView personAttributesHeader;

  @NonNull
  public final ImageView personAttributesIcon;

  @NonNull
  public final MaterialTextView personHistoryDescription;

  @NonNull
  public final MaterialTextView personHistoryHeader;

  @NonNull
  public final ImageView personHistoryIcon;

  @NonNull
  public final TriStateSwitchCompat personHistorySwitch;

  @NonNull
  public final Guideline startGuideline;

  /**
   * Typed as plain View, so any view class with the start_line id binds here.
   */
  @NonNull
  public final View startLine;

  @NonNull
  public final MaterialTextView vehicleHistoryDescription;

  @NonNull
  public final CardInlineErrorBinding vehicleHistoryError;

  @NonNull
  public final MaterialTextView vehicleHistoryHeader;

  @NonNull
  public final ImageView vehicleHistoryIcon;

  @NonNull
  public final TriStateSwitchCompat vehicleHistorySwitch;

  /**
   * Private, so it runs only after every lookup in bind has succeeded. Arguments arrive in the
   * order bind passes them. Swapping two parameters of the same type, such as two
   * MaterialTextViews, would still compile but would wire the wrong views to the fields.
   */
  private ItemCameraCvFeatureSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline endGuideline, @NonNull MaterialTextView faceSearchDescription,
      @NonNull CardInlineErrorBinding faceSearchError, @NonNull MaterialTextView faceSearchHeader,
      @NonNull ImageView faceSearchIcon, @NonNull TriStateSwitchCompat faceSearchSwitch,
      @NonNull CardInlineErrorBinding peopleHistoryError,
      @NonNull TriStateSwitchCompat personAttributeSwitch,
      @NonNull MaterialTextView personAttributesDescription,
      @NonNull CardInlineErrorBinding personAttributesError, @NonNull Group personAttributesGroup,
      @NonNull MaterialTextView personAttributesHeader, @NonNull ImageView personAttributesIcon,
      @NonNull MaterialTextView personHistoryDescription,
      @NonNull MaterialTextView personHistoryHeader, @NonNull ImageView personHistoryIcon,
      @NonNull TriStateSwitchCompat personHistorySwitch, @NonNull Guideline startGuideline,
      @NonNull View startLine, @NonNull MaterialTextView vehicleHistoryDescription,
      @NonNull CardInlineErrorBinding vehicleHistoryError,
      @NonNull MaterialTextView vehicleHistoryHeader, @NonNull ImageView vehicleHistoryIcon,
      @NonNull TriStateSwitchCompat vehicleHistorySwitch) {
    // Only assigns references; no view is configured or measured here.
    this.rootView = rootView;
    this.endGuideline = endGuideline;
    this.faceSearchDescription = faceSearchDescription;
    this.faceSearchError = faceSearchError;
    this.faceSearchHeader = faceSearchHeader;
    this.faceSearchIcon = faceSearchIcon;
    this.faceSearchSwitch = faceSearchSwitch;
    this.peopleHistoryError = peopleHistoryError;
    this.personAttributeSwitch = personAttributeSwitch;
    this.personAttributesDescription = personAttributesDescription;
    this.personAttributesError = personAttributesError;
    this.personAttributesGroup = personAttributesGroup;
    this.personAttributesHeader = personAttributesHeader;
    this.personAttributesIcon = personAttributesIcon;
    this.personHistoryDescription = personHistoryDescription;
    this.personHistoryHeader = personHistoryHeader;
    this.personHistoryIcon = personHistoryIcon;
    this.personHistorySwitch = personHistorySwitch;
    this.startGuideline = startGuideline;
    this.startLine = startLine;
    this.vehicleHistoryDescription = vehicleHistoryDescription;
    this.vehicleHistoryError = vehicleHistoryError;
    this.vehicleHistoryHeader = vehicleHistoryHeader;
    this.vehicleHistoryIcon = vehicleHistoryIcon;
    this.vehicleHistorySwitch = vehicleHistorySwitch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, LayoutInflater builds no LayoutParams from the root's layout_* attributes,
   * so the container that later receives the root decides its size.
   */
  @NonNull
  public static ItemCameraCvFeatureSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCameraCvFeatureSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attachToParent is true. The parent still supplies
    // LayoutParams, and attaching happens through addView. That way the returned root is the
    // inflated layout itself rather than the parent, which LayoutInflater returns when it
    // attaches.
    View root = inflater.inflate(R.layout.item_camera_cv_feature_settings, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    // Binding the new root means inflate throws the same missing-view error as bind when the
    // layout lacks a required id.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds all required ids. The root itself must be a
   * ConstraintLayout, or the cast before the constructor throws ClassCastException after every
   * lookup has passed.
   */
  @NonNull
  public static ItemCameraCvFeatureSettingsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which names it in the error.
    int id;
    // The labeled block lets a failed lookup jump past the return to the throw, with id still
    // holding that view's id. Only the first missing view in check order is reported. For example,
    // if both face_search_icon and start_line are missing, the message names face_search_icon
    // because it is checked earlier.
    missingId: {
      id = R.id.end_guideline;
      // findViewById searches rootView and all its descendants. Its generic result is cast to
      // Guideline at this assignment, so a view of another class under this id fails with
      // ClassCastException instead of the missing-view error.
      Guideline endGuideline = rootView.findViewById(id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.face_search_description;
      MaterialTextView faceSearchDescription = rootView.findViewById(id);
      if (faceSearchDescription == null) {
        break missingId;
      }

      id = R.id.face_search_error;
      View faceSearchError = rootView.findViewById(id);
      if (faceSearchError == null) {
        break missingId;
      }
      // The included card is bound into its own CardInlineErrorBinding right after its null check.
      // Any exception from that nested bind therefore ends binding before later ids are checked.
      CardInlineErrorBinding binding_faceSearchError = CardInlineErrorBinding.bind(faceSearchError);

      id = R.id.face_search_header;
      MaterialTextView faceSearchHeader = rootView.findViewById(id);
      if (faceSearchHeader == null) {
        break missingId;
      }

      id = R.id.face_search_icon;
      ImageView faceSearchIcon = rootView.findViewById(id);
      if (faceSearchIcon == null) {
        break missingId;
      }

      id = R.id.face_search_switch;
      TriStateSwitchCompat faceSearchSwitch = rootView.findViewById(id);
      if (faceSearchSwitch == null) {
        break missingId;
      }

      id = R.id.people_history_error;
      View peopleHistoryError = rootView.findViewById(id);
      if (peopleHistoryError == null) {
        break missingId;
      }
      CardInlineErrorBinding binding_peopleHistoryError = CardInlineErrorBinding.bind(peopleHistoryError);

      id = R.id.person_attribute_switch;
      TriStateSwitchCompat personAttributeSwitch = rootView.findViewById(id);
      if (personAttributeSwitch == null) {
        break missingId;
      }

      id = R.id.person_attributes_description;
      MaterialTextView personAttributesDescription = rootView.findViewById(id);
      if (personAttributesDescription == null) {
        break missingId;
      }

      id = R.id.person_attributes_error;
      View personAttributesError = rootView.findViewById(id);
      if (personAttributesError == null) {
        break missingId;
      }
      CardInlineErrorBinding binding_personAttributesError = CardInlineErrorBinding.bind(personAttributesError);

      id = R.id.person_attributes_group;
      Group personAttributesGroup = rootView.findViewById(id);
      if (personAttributesGroup == null) {
        break missingId;
      }

      id = R.id.person_attributes_header;
      MaterialTextView personAttributesHeader = rootView.findViewById(id);
      if (personAttributesHeader == null) {
        break missingId;
      }

      id = R.id.person_attributes_icon;
      ImageView personAttributesIcon = rootView.findViewById(id);
      if (personAttributesIcon == null) {
        break missingId;
      }

      id = R.id.person_history_description;
      MaterialTextView personHistoryDescription = rootView.findViewById(id);
      if (personHistoryDescription == null) {
        break missingId;
      }

      id = R.id.person_history_header;
      MaterialTextView personHistoryHeader = rootView.findViewById(id);
      if (personHistoryHeader == null) {
        break missingId;
      }

      id = R.id.person_history_icon;
      ImageView personHistoryIcon = rootView.findViewById(id);
      if (personHistoryIcon == null) {
        break missingId;
      }

      id = R.id.person_history_switch;
      TriStateSwitchCompat personHistorySwitch = rootView.findViewById(id);
      if (personHistorySwitch == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      Guideline startGuideline = rootView.findViewById(id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.start_line;
      // Looked up as plain View, so only presence is checked here, not class.
      View startLine = rootView.findViewById(id);
      if (startLine == null) {
        break missingId;
      }

      id = R.id.vehicle_history_description;
      MaterialTextView vehicleHistoryDescription = rootView.findViewById(id);
      if (vehicleHistoryDescription == null) {
        break missingId;
      }

      id = R.id.vehicle_history_error;
      View vehicleHistoryError = rootView.findViewById(id);
      if (vehicleHistoryError == null) {
        break missingId;
      }
      CardInlineErrorBinding binding_vehicleHistoryError = CardInlineErrorBinding.bind(vehicleHistoryError);

      id = R.id.vehicle_history_header;
      MaterialTextView vehicleHistoryHeader = rootView.findViewById(id);
      if (vehicleHistoryHeader == null) {
        break missingId;
      }

      id = R.id.vehicle_history_icon;
      ImageView vehicleHistoryIcon = rootView.findViewById(id);
      if (vehicleHistoryIcon == null) {
        break missingId;
      }

      id = R.id.vehicle_history_switch;
      TriStateSwitchCompat vehicleHistorySwitch = rootView.findViewById(id);
      if (vehicleHistorySwitch == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The argument order must match the constructor's
      // parameter list exactly.
      return new ItemCameraCvFeatureSettingsBinding((ConstraintLayout) rootView, endGuideline,
          faceSearchDescription, binding_faceSearchError, faceSearchHeader, faceSearchIcon,
          faceSearchSwitch, binding_peopleHistoryError, personAttributeSwitch,
          personAttributesDescription, binding_personAttributesError, personAttributesGroup,
          personAttributesHeader, personAttributesIcon, personHistoryDescription,
          personHistoryHeader, personHistoryIcon, personHistorySwitch, startGuideline, startLine,
          vehicleHistoryDescription, binding_vehicleHistoryError, vehicleHistoryHeader,
          vehicleHistoryIcon, vehicleHistorySwitch);
    }
    // getResourceName gives the full package:type/entry name, so the message names the id rather
    // than showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers declare nothing. It propagates out of bind and
    // inflate unless caught.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
