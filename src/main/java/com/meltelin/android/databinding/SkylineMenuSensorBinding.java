/*
 * Binds the skyline_menu_sensor layout, whose root is a horizontal scroll view, to typed fields.
 * inflate builds the view tree and hands it to bind. bind looks up the chip group and the camera
 * chip by id and throws with the name of the first id it cannot find. The root is both getRoot's
 * result and the skylineMainMenuScrollView field, so the two are always the same object.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.ChipGroup;
import com.meltelin.android.R;
import com.meltelin.core_ui.view.Chip;

public final class SkylineMenuSensorBinding implements ViewBinding {
  @NonNull
  private final HorizontalScrollView rootView;

  @NonNull
  public final ChipGroup chipContainer;

  @NonNull
  public final Chip sensorContextCamera;

  @NonNull
  public final HorizontalScrollView skylineMainMenuScrollView;

  private SkylineMenuSensorBinding(@NonNull HorizontalScrollView rootView,
      @NonNull ChipGroup chipContainer, @NonNull Chip sensorContextCamera,
      @NonNull HorizontalScrollView skylineMainMenuScrollView) {
    this.rootView = rootView;
    this.chipContainer = chipContainer;
    this.sensorContextCamera = sensorContextCamera;
    this.skylineMainMenuScrollView = skylineMainMenuScrollView;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SkylineMenuSensorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkylineMenuSensorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets the parent supply layout params without adding the
    // view, and the add happens below only when asked, so passing true requires a non-null parent.
    View root = inflater.inflate(R.layout.skyline_menu_sensor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkylineMenuSensorBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any null lookup leaves this labeled block by break, so the return inside it is reached only
    // when every view was found, and the code after the block runs only for a missing view.
    missingId: {
      id = R.id.chip_container;
      ChipGroup chipContainer = rootView.findViewById(id);
      if (chipContainer == null) {
        break missingId;
      }

      id = R.id.sensor_context_camera;
      Chip sensorContextCamera = rootView.findViewById(id);
      if (sensorContextCamera == null) {
        break missingId;
      }

      // This is not a lookup: the root itself is this field, and the cast throws
      // ClassCastException if the root is not a HorizontalScrollView.
      HorizontalScrollView skylineMainMenuScrollView = (HorizontalScrollView) rootView;

      return new SkylineMenuSensorBinding((HorizontalScrollView) rootView, chipContainer,
          sensorContextCamera, skylineMainMenuScrollView);
    }
    // id still holds the last id tried. If chip_container is found but sensor_context_camera is
    // not, the message names sensor_context_camera.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
