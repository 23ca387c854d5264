/*
 * Binds the skyline_card_menu_archive_detail layout, a ChipGroup root holding four Chip children
 * for delete, download, share and visibility. The inflate overloads inflate the layout without
 * attaching it, optionally add it to the parent, then pass the root to bind. bind resolves the
 * chips in that order and returns only when all four exist; otherwise it throws with the resource
 * name of the first id it could not find.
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

public final class SkylineCardMenuArchiveDetailBinding implements ViewBinding {
  /**
   * Stored as a ChipGroup so that getRoot can return that type, not a plain View.
   */
  @NonNull
  private final ChipGroup rootView;

  @NonNull
  public final Chip actionDelete;

  @NonNull
  public final Chip actionDownload;

  @NonNull
  public final Chip actionShare;

  @NonNull
  public final Chip actionVisibility;

  private SkylineCardMenuArchiveDetailBinding(@NonNull ChipGroup rootView,
      @NonNull Chip actionDelete, @NonNull Chip actionDownload, @NonNull Chip actionShare,
      @NonNull Chip actionVisibility) {
    this.rootView = rootView;
    this.actionDelete = actionDelete;
    this.actionDownload = actionDownload;
    this.actionShare = actionShare;
    this.actionVisibility = actionVisibility;
  }

  @Override
  @NonNull
  public ChipGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static SkylineCardMenuArchiveDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkylineCardMenuArchiveDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false on purpose. With true, inflate returns the parent, and bind
    // would search and cast the parent instead of this menu's ChipGroup.
    View root = inflater.inflate(R.layout.skyline_card_menu_archive_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkylineCardMenuArchiveDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Each failed lookup leaves its id in id before breaking out. For example, if action_share is
    // the only missing chip, action_delete and action_download resolve, and the exception then
    // names action_share.
    missingId: {
      id = R.id.action_delete;
      Chip actionDelete = rootView.findViewById(id);
      if (actionDelete == null) {
        break missingId;
      }

      id = R.id.action_download;
      Chip actionDownload = rootView.findViewById(id);
      if (actionDownload == null) {
        break missingId;
      }

      id = R.id.action_share;
      Chip actionShare = rootView.findViewById(id);
      if (actionShare == null) {
        break missingId;
      }

      id = R.id.action_visibility;
      Chip actionVisibility = rootView.findViewById(id);
      if (actionVisibility == null) {
        break missingId;
      }

      // rootView must be the ChipGroup itself. Passing a child view or a wrapper gives a
      // ClassCastException here, even when all four chips were found beneath it.
      return new SkylineCardMenuArchiveDetailBinding((ChipGroup) rootView, actionDelete,
          actionDownload, actionShare, actionVisibility);
    }
    // getResourceName gives the full resource name, so the message shows which entry is missing
    // rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
