/*
 * Binds the views of the layout_admin_ui_camera_debug layout to typed fields: a CardView root, two
 * SwitchCompat toggles and a title TextView. inflate creates the layout and, if asked, adds it to
 * a parent. bind then looks up each child by id and fails loudly if any is absent, so every public
 * field is non-null once a binding exists.
 */
package com.meltelin.cameras.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.meltelin.cameras.R;

public final class LayoutAdminUiCameraDebugBinding implements ViewBinding {
  /**
   * Holds the inflated root, which bind requires to be a CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final SwitchCompat showCodec;

  @NonNull
  public final SwitchCompat showModel;

  @NonNull
  public final TextView uiSettingsTitle;

  private LayoutAdminUiCameraDebugBinding(@NonNull CardView rootView,
      @NonNull SwitchCompat showCodec, @NonNull SwitchCompat showModel,
      @NonNull TextView uiSettingsTitle) {
    this.rootView = rootView;
    this.showCodec = showCodec;
    this.showModel = showModel;
    this.uiSettingsTitle = uiSettingsTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAdminUiCameraDebugBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot use a parent to interpret the root's layout attributes,
    // and the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAdminUiCameraDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, but the parent is still passed so the root's layout params
    // are generated for it. Attachment is done by hand just below. If attachToParent is true,
    // parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.layout_admin_ui_camera_debug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAdminUiCameraDebugBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so on a miss id still names the failing view. Breaking
    // out of the block skips to the error path below. Views are checked in the order show_codec,
    // show_model, ui_settings_title.
    missingId: {
      id = R.id.show_codec;
      SwitchCompat showCodec = rootView.findViewById(id);
      if (showCodec == null) {
        break missingId;
      }

      id = R.id.show_model;
      SwitchCompat showModel = rootView.findViewById(id);
      if (showModel == null) {
        break missingId;
      }

      id = R.id.ui_settings_title;
      TextView uiSettingsTitle = rootView.findViewById(id);
      if (uiSettingsTitle == null) {
        break missingId;
      }

      // The cast assumes the root passed in is a CardView, and any other root type throws
      // ClassCastException.
      return new LayoutAdminUiCameraDebugBinding((CardView) rootView, showCodec, showModel,
          uiSettingsTitle);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the exception names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
