/*
 * Binds a camera-edit menu layout with a LinearLayout root and four image buttons: auto focus,
 * manual focus, rotate and zoom. inflate builds the views and passes the root to bind. bind finds
 * each button in a fixed order and returns the binding only if all are present, otherwise it
 * throws naming the missing one.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltelin.android.R;

public final class SkylineMenuEditCamBinding implements ViewBinding {
  /**
   * The root is typed as LinearLayout. bind casts to that type, so the layout's top element must
   * be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton autoFocus;

  @NonNull
  public final ImageButton manualFocus;

  @NonNull
  public final ImageButton rotate;

  @NonNull
  public final ImageButton zoom;

  private SkylineMenuEditCamBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton autoFocus, @NonNull ImageButton manualFocus,
      @NonNull ImageButton rotate, @NonNull ImageButton zoom) {
    this.rootView = rootView;
    this.autoFocus = autoFocus;
    this.manualFocus = manualFocus;
    this.rotate = rotate;
    this.zoom = zoom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkylineMenuEditCamBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching. The caller adds the root to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkylineMenuEditCamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView call below, so a true attachToParent together with a null
    // parent cannot succeed.
    View root = inflater.inflate(R.layout.skyline_menu_edit_cam, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkylineMenuEditCamBinding bind(@NonNull View rootView) {
    int id;
    // Buttons are checked as auto focus, manual focus, rotate, then zoom, with id updated before
    // each lookup. A layout lacking only the zoom button passes three checks and fails with id
    // equal to R.id.zoom.
    missingId: {
      id = R.id.auto_focus;
      ImageButton autoFocus = rootView.findViewById(id);
      if (autoFocus == null) {
        break missingId;
      }

      id = R.id.manual_focus;
      ImageButton manualFocus = rootView.findViewById(id);
      if (manualFocus == null) {
        break missingId;
      }

      id = R.id.rotate;
      ImageButton rotate = rootView.findViewById(id);
      if (rotate == null) {
        break missingId;
      }

      id = R.id.zoom;
      ImageButton zoom = rootView.findViewById(id);
      if (zoom == null) {
        break missingId;
      }

      return new SkylineMenuEditCamBinding((LinearLayout) rootView, autoFocus, manualFocus, rotate,
          zoom);
    }
    // The numeric id is turned into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
