/*
 * Binds a header layout with a version text and a logo image on a ConstraintLayout root. The two
 * inflate overloads lead into bind, which resolves both views by id and throws on the first one it
 * cannot find, so a built holder has both fields set.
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

/**
 * Generated class from viewBinding to replace findViewById<T>(R.id.*)
 */
public final class LayoutSettingsHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView appVersion;

  @NonNull
  public final ImageView headerLogo;

  private LayoutSettingsHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView appVersion, @NonNull ImageView headerLogo) {
    this.rootView = rootView;
    this.appVersion = appVersion;
    this.headerLogo = headerLogo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSettingsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSettingsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns the header's own root, which bind needs.
    // The optional attach follows and requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_settings_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSettingsHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.app_version;
      MaterialTextView appVersion = rootView.findViewById(id);
      if (appVersion == null) {
        break missingId;
      }

      id = R.id.header_logo;
      ImageView headerLogo = rootView.findViewById(id);
      if (headerLogo == null) {
        break missingId;
      }

      // Reached only when both lookups found a view, and the root must be a ConstraintLayout for
      // this cast to succeed.
      return new LayoutSettingsHeaderBinding((ConstraintLayout) rootView, appVersion, headerLogo);
    }
    // If header_logo is missing but app_version is present, id holds header_logo here and the
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
