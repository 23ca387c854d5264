/*
 * Binds the item_settings_main layout, exposing two icons, a text view and the root
 * ConstraintLayout under two names. bind checks the icons and the text ID under the root; the
 * container field is the root itself and is never looked up. A missing view stops construction
 * with an exception naming its ID.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.meltelin.android.R;

public final class ItemSettingsMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemIconEnd;

  @NonNull
  public final ImageView itemIconStart;

  /**
   * Same object as the root returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout itemSettingsTitledContainer;

  @NonNull
  public final MaterialTextView text;

  private ItemSettingsMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView itemIconEnd, @NonNull ImageView itemIconStart,
      @NonNull ConstraintLayout itemSettingsTitledContainer, @NonNull MaterialTextView text) {
    this.rootView = rootView;
    this.itemIconEnd = itemIconEnd;
    this.itemIconStart = itemIconStart;
    this.itemSettingsTitledContainer = itemSettingsTitledContainer;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingsMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingsMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_settings_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingsMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // Order of checks is item_icon_end, item_icon_start, then text, so that is also the priority
    // for which missing ID gets reported.
    missingId: {
      id = R.id.item_icon_end;
      ImageView itemIconEnd = rootView.findViewById(id);
      if (itemIconEnd == null) {
        break missingId;
      }

      id = R.id.item_icon_start;
      ImageView itemIconStart = rootView.findViewById(id);
      if (itemIconStart == null) {
        break missingId;
      }

      // Taken from the root directly, so it cannot trigger the missing-view branch.
      ConstraintLayout itemSettingsTitledContainer = (ConstraintLayout) rootView;

      // This ID comes from the com.hbb20 R class, not the app's own R, so the layout's text view
      // must carry that resource ID for the lookup to find it.
      id = com.hbb20.R.id.text;
      MaterialTextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      // rootView goes in twice, as the root and as itemSettingsTitledContainer.
      return new ItemSettingsMainBinding((ConstraintLayout) rootView, itemIconEnd, itemIconStart,
          itemSettingsTitledContainer, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
