/*
 * Connects the fragment_security layout to typed fields. Either inflate overload builds the view
 * tree and passes its root to bind. bind looks up each required view by id in a fixed order and
 * stops at the first one that is absent. The private constructor runs only when every lookup
 * succeeds, so every public field of a built object is non-null. The auto-lock item is wrapped in
 * its own ItemPreferenceBinding rather than kept as a bare view. The root ConstraintLayout is
 * stored twice, as rootView and as securitySettingsContainer.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.meltelin.android.R;
import com.meltelin.core_ui.databinding.ItemPreferenceBinding;

/** A view binding class, which references views from the fragment_security.xml layout file. */
public final class FragmentSecurityBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; bind also stores this same object in
   * securitySettingsContainer.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding for the included item with id auto_lock_preference_item; the item's own views
   * are reached through this object, not through fields of this class.
   */
  @NonNull
  public final ItemPreferenceBinding autoLockPreferenceItem;

  /** A reference to the view id {@code back_arrow}. */
  @NonNull
  public final ImageView backArrow;

  /** A reference to the view id {@code description}. */
  @NonNull
  public final MaterialTextView description;

  /** A reference to the view id {@code fingerprint_image}. */
  @NonNull
  public final ImageView fingerprintImage;

  /** A reference to the view id {@code go_to_settings_container}. */
  @NonNull
  public final LinearLayout goToSettingsContainer;

  /** A reference to the view id {@code go_to_settings_description}. */
  @NonNull
  public final MaterialTextView goToSettingsDescription;

  /** A reference to the view id {@code go_to_settings_group}. */
  @NonNull
  public final Group goToSettingsGroup;

  /** A reference to the view id {@code guideline_end}. */
  @NonNull
  public final Guideline guidelineEnd;

  /** A reference to the view id {@code guideline_start}. */
  @NonNull
  public final Guideline guidelineStart;

  /** A reference to the view id {@code header}. */
  @NonNull
  public final MaterialTextView header;

  /** A reference to the view id {@code security_settings_container}. */
  @NonNull
  public final ConstraintLayout securitySettingsContainer;

  /** A reference to the view id {@code setting_option}. */
  @NonNull
  public final MaterialTextView settingOption;

  /** A reference to the view id {@code settings_title}. */
  @NonNull
  public final MaterialTextView settingsTitle;

  /** A reference to the view id {@code title}. */
  @NonNull
  public final MaterialTextView title;

  /**
   * Private, so instances come only from bind after all lookups have passed; it stores the
   * references without checking them again.
   */
  private FragmentSecurityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemPreferenceBinding autoLockPreferenceItem, @NonNull ImageView backArrow,
      @NonNull MaterialTextView description, @NonNull ImageView fingerprintImage,
      @NonNull LinearLayout goToSettingsContainer,
      @NonNull MaterialTextView goToSettingsDescription, @NonNull Group goToSettingsGroup,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull MaterialTextView header, @NonNull ConstraintLayout securitySettingsContainer,
      @NonNull MaterialTextView settingOption, @NonNull MaterialTextView settingsTitle,
      @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.autoLockPreferenceItem = autoLockPreferenceItem;
    this.backArrow = backArrow;
    this.description = description;
    this.fingerprintImage = fingerprintImage;
    this.goToSettingsContainer = goToSettingsContainer;
    this.goToSettingsDescription = goToSettingsDescription;
    this.goToSettingsGroup = goToSettingsGroup;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.header = header;
    this.securitySettingsContainer = securitySettingsContainer;
    this.settingOption = settingOption;
    this.settingsTitle = settingsTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSecurityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSecurityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than the
    // parent; a non-null parent only supplies layout params, and attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.fragment_security, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this call throws NullPointerException before
      // any binding is made.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSecurityBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.auto_lock_preference_item;
      View autoLockPreferenceItem = rootView.findViewById(id);
      if (autoLockPreferenceItem == null) {
        break missingId;
      }
      // Called only after the null check, so ItemPreferenceBinding.bind always receives the found
      // view.
      ItemPreferenceBinding binding_autoLockPreferenceItem = ItemPreferenceBinding.bind(autoLockPreferenceItem);

      id = R.id.back_arrow;
      ImageView backArrow = rootView.findViewById(id);
      if (backArrow == null) {
        break missingId;
      }

      id = R.id.description;
      MaterialTextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.fingerprint_image;
      ImageView fingerprintImage = rootView.findViewById(id);
      if (fingerprintImage == null) {
        break missingId;
      }

      id = R.id.go_to_settings_container;
      LinearLayout goToSettingsContainer = rootView.findViewById(id);
      if (goToSettingsContainer == null) {
        break missingId;
      }

      id = R.id.go_to_settings_description;
      MaterialTextView goToSettingsDescription = rootView.findViewById(id);
      if (goToSettingsDescription == null) {
        break missingId;
      }

      id = R.id.go_to_settings_group;
      Group goToSettingsGroup = rootView.findViewById(id);
      if (goToSettingsGroup == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = rootView.findViewById(id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = rootView.findViewById(id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.header;
      MaterialTextView header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      // This view is not looked up: the root itself serves as the container. A root that is not a
      // ConstraintLayout throws ClassCastException here, before the lookups that follow run.
      ConstraintLayout securitySettingsContainer = (ConstraintLayout) rootView;

      id = R.id.setting_option;
      MaterialTextView settingOption = rootView.findViewById(id);
      if (settingOption == null) {
        break missingId;
      }

      id = R.id.settings_title;
      MaterialTextView settingsTitle = rootView.findViewById(id);
      if (settingsTitle == null) {
        break missingId;
      }

      // This id comes from the com.hbb20 library's R class rather than the app's own, but
      // findViewById still searches only this root's subtree.
      id = com.hbb20.R.id.title;
      MaterialTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view; the root is cast again for the
      // rootView field.
      return new FragmentSecurityBinding((ConstraintLayout) rootView,
          binding_autoLockPreferenceItem, backArrow, description, fingerprintImage,
          goToSettingsContainer, goToSettingsDescription, goToSettingsGroup, guidelineEnd,
          guidelineStart, header, securitySettingsContainer, settingOption, settingsTitle, title);
    }
    // Reached only through a break, with id still holding the lookup that failed. getResourceName
    // turns it into a name such as com.meltelin.android:id/header, so the message reports only the
    // first missing view, not all of them.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
