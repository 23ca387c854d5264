/*
 * Binds the main menu layout, whose root is a HorizontalScrollView holding a ChipGroup of chips.
 * It exposes the root, the chip group and eight chips as typed fields. inflate builds the tree and
 * forwards it to bind. bind resolves each child by id in alphabetical field order and throws on
 * the first absent one. The scroll-view field is the root itself rather than a looked-up child.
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

public final class SkylineMenuMainBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object as skylineMainMenuScrollView, so both fields refer
   * to one view.
   */
  @NonNull
  private final HorizontalScrollView rootView;

  @NonNull
  public final Chip cameraDetails;

  /**
   * This is the ChipGroup found by id beneath the scrolling root. The chips are located by
   * searching from the root, so this field need not be their direct parent in code.
   */
  @NonNull
  public final ChipGroup chipContainer;

  @NonNull
  public final Chip faceSearch;

  @NonNull
  public final Chip fullScreen;

  @NonNull
  public final Chip help;

  @NonNull
  public final Chip motionSearch;

  @NonNull
  public final Chip people;

  /**
   * This points to the root itself. bind fills it by casting rootView, with no lookup by id.
   */
  @NonNull
  public final HorizontalScrollView skylineMainMenuScrollView;

  @NonNull
  public final Chip troubleshoot;

  @NonNull
  public final Chip vehicle;

  private SkylineMenuMainBinding(@NonNull HorizontalScrollView rootView,
      @NonNull Chip cameraDetails, @NonNull ChipGroup chipContainer, @NonNull Chip faceSearch,
      @NonNull Chip fullScreen, @NonNull Chip help, @NonNull Chip motionSearch,
      @NonNull Chip people, @NonNull HorizontalScrollView skylineMainMenuScrollView,
      @NonNull Chip troubleshoot, @NonNull Chip vehicle) {
    this.rootView = rootView;
    this.cameraDetails = cameraDetails;
    this.chipContainer = chipContainer;
    this.faceSearch = faceSearch;
    this.fullScreen = fullScreen;
    this.help = help;
    this.motionSearch = motionSearch;
    this.people = people;
    this.skylineMainMenuScrollView = skylineMainMenuScrollView;
    this.troubleshoot = troubleshoot;
    this.vehicle = vehicle;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SkylineMenuMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, leaving the scroll view detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkylineMenuMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters during inflation. Adding the root to it
    // happens through addView below, and only on request.
    View root = inflater.inflate(R.layout.skyline_menu_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkylineMenuMainBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so a break reports exactly the view that failed. For
    // example, if every view up to people exists but troubleshoot does not, id holds
    // R.id.troubleshoot, and the vehicle chip is never searched.
    missingId: {
      id = R.id.camera_details;
      Chip cameraDetails = rootView.findViewById(id);
      if (cameraDetails == null) {
        break missingId;
      }

      id = R.id.chip_container;
      // This is the only child looked up as a ChipGroup rather than a Chip. Its id must resolve to
      // a ChipGroup in the layout.
      ChipGroup chipContainer = rootView.findViewById(id);
      if (chipContainer == null) {
        break missingId;
      }

      id = R.id.face_search;
      Chip faceSearch = rootView.findViewById(id);
      if (faceSearch == null) {
        break missingId;
      }

      id = R.id.full_screen;
      Chip fullScreen = rootView.findViewById(id);
      if (fullScreen == null) {
        break missingId;
      }

      id = R.id.help;
      Chip help = rootView.findViewById(id);
      if (help == null) {
        break missingId;
      }

      id = R.id.motion_search;
      Chip motionSearch = rootView.findViewById(id);
      if (motionSearch == null) {
        break missingId;
      }

      id = R.id.people;
      Chip people = rootView.findViewById(id);
      if (people == null) {
        break missingId;
      }

      // The root itself fills this field. It cannot be missing, so there is no null check and id
      // is not updated.
      HorizontalScrollView skylineMainMenuScrollView = (HorizontalScrollView) rootView;

      id = R.id.troubleshoot;
      Chip troubleshoot = rootView.findViewById(id);
      if (troubleshoot == null) {
        break missingId;
      }

      id = R.id.vehicle;
      Chip vehicle = rootView.findViewById(id);
      if (vehicle == null) {
        break missingId;
      }

      // The root is cast again here, and this call is reached only after all nine lookups have
      // returned non-null. Every @NonNull field is therefore filled.
      return new SkylineMenuMainBinding((HorizontalScrollView) rootView, cameraDetails,
          chipContainer, faceSearch, fullScreen, help, motionSearch, people,
          skylineMainMenuScrollView, troubleshoot, vehicle);
    }
    // getResourceName converts the failing id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
