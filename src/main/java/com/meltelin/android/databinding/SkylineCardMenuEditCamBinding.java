/*
 * Binds the skyline_card_menu_edit_cam layout, a ChipGroup root with six Chip children for auto
 * focus, delete, identify, manual focus, rotate and zoom. The inflate overloads inflate the layout
 * unattached, optionally add it to the parent, and then call bind. bind resolves all six chips in
 * a fixed order and throws at the first id that is missing, so callers either get a binding with
 * every chip set or an exception naming the absent view.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.ChipGroup;
import com.meltelin.android.R;
import com.meltelin.core_ui.view.Chip;

public final class SkylineCardMenuEditCamBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot as a ChipGroup.
   */
  @NonNull
  private final ChipGroup rootView;

  @NonNull
  public final Chip autoFocus;

  @NonNull
  public final Chip cardMenuDelete;

  @NonNull
  public final Chip identify;

  @NonNull
  public final Chip manualFocus;

  @NonNull
  public final Chip rotate;

  @NonNull
  public final Chip zoom;

  private SkylineCardMenuEditCamBinding(@NonNull ChipGroup rootView, @NonNull Chip autoFocus,
      @NonNull Chip cardMenuDelete, @NonNull Chip identify, @NonNull Chip manualFocus,
      @NonNull Chip rotate, @NonNull Chip zoom) {
    this.rootView = rootView;
    this.autoFocus = autoFocus;
    this.cardMenuDelete = cardMenuDelete;
    this.identify = identify;
    this.manualFocus = manualFocus;
    this.rotate = rotate;
    this.zoom = zoom;
  }

  @Override
  @NonNull
  public ChipGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static SkylineCardMenuEditCamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkylineCardMenuEditCamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root, not the parent. The parent
    // still supplies layout params, and it receives the view below only when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.skyline_card_menu_edit_cam, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkylineCardMenuEditCamBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Six lookups run in order: auto_focus, card_menu_delete, identify, manual_focus, rotate,
    // zoom. If identify and zoom are both missing, the exception names identify, and the last
    // three ids are never looked up.
    missingId: {
      id = R.id.auto_focus;
      Chip autoFocus = rootView.findViewById(id);
      if (autoFocus == null) {
        break missingId;
      }

      id = R.id.card_menu_delete;
      Chip cardMenuDelete = rootView.findViewById(id);
      if (cardMenuDelete == null) {
        break missingId;
      }

      id = R.id.identify;
      Chip identify = rootView.findViewById(id);
      if (identify == null) {
        break missingId;
      }

      id = R.id.manual_focus;
      Chip manualFocus = rootView.findViewById(id);
      if (manualFocus == null) {
        break missingId;
      }

      id = R.id.rotate;
      Chip rotate = rootView.findViewById(id);
      if (rotate == null) {
        break missingId;
      }

      id = R.id.zoom;
      Chip zoom = rootView.findViewById(id);
      if (zoom == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order. Because all six values
      // have the Chip type, a swap would still compile but would wire the wrong fields.
      return new SkylineCardMenuEditCamBinding((ChipGroup) rootView, autoFocus, cardMenuDelete,
          identify, manualFocus, rotate, zoom);
    }
    // id is the value set just before the failing lookup, which getResourceName turns into a
    // readable name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
