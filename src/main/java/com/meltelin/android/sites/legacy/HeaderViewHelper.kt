package com.meltelin.android.sites.legacy

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.google.android.material.textview.MaterialTextView
import com.meltelin.android.R
import com.meltelin.common.AppState
import com.meltelin.common.models.cameras.CameraGroup
import com.meltelin.core_infra.admin.repository.AdminCache
import com.meltelin.core_ui.view.Chip

object HeaderViewHelper {
  private const val SEPARATOR = " | "
  private const val FRONT = 0

  /**
   * Rebinds a reused header from the item and the current edit state, so each view's visibility is
   * assigned again here.
   */
  internal fun onBindHeader(
    header: View, item: HeaderSitesItem, editModeInterface: EditModeInterface,
    editModeOnly: Boolean = false
  ) {
    val isEditMode = editModeInterface.isEditModeEnabled()
    // When we're in edit mode only, we don't care about admin status
    // We're going to be picking which sites we want
    val isAdmin = if (editModeOnly) {
      true
    } else {
      // Counts as admin only when the lookup found the site and reports admin rights; an unfound
      // site is treated as non-admin.
      AdminCache.isSiteAdmin(item.cameraGroup).let { it.isAdmin && it.foundId }
    }
    val editSingleSelectionMode = editModeInterface.editSingleSelectionMode()

    // Header text, shown when not in edit mode
    header.findViewById<MaterialTextView>(R.id.skyline_header_text).apply {
      text = item.headerText
      visibility = if (!isEditMode) View.VISIBLE else View.GONE
    }

    // Sub header showing the chain of parent site names
    header.findViewById<MaterialTextView>(R.id.skyline_sub_header_text).apply {
      // Only shown outside of select-only mode when the site has a parent
      val showSubHeader = !editModeOnly && !item.cameraGroup.parentGroupName.isBlank()
      visibility = if (showSubHeader) View.VISIBLE else View.GONE
      if (showSubHeader) {
        val idSequence = StringBuilder()
        var currentCameraGroup: CameraGroup? = item.cameraGroup
        // Walks up the parent chain, adding each parent name at the front so the text reads
        // root-first. For C under B under A, this gives "A | B". The walk ends when a parent ID is
        // absent or has no cached group.
        while (currentCameraGroup != null) {
          val parentName = currentCameraGroup.parentGroupName
          if (!parentName.isNullOrBlank()) {
            if (idSequence.isNotEmpty()) {
              // The separator goes in only between names, never before the first or after the
              // last.
              idSequence.insert(FRONT, SEPARATOR)
            }
            idSequence.insert(FRONT, parentName)
          }
          currentCameraGroup = currentCameraGroup.parentGroupId?.let {
            AppState.getCameraGroupById(it)
          }
        }
        text = idSequence
      }
    }

    // This is the header in the site list if the site list is in edit mode / selection mode
    header.findViewById<Chip>(R.id.editModeToggleButton).apply {
      text = item.headerText
    }

    header.findViewById<TextView>(R.id.cannotEditText).apply {
      text = context.getString(R.string.cannot_edit_site, item.cameraGroup.name)
    }

    header.findViewById<Chip>(R.id.editModeToggleButton).apply {
      // Shown in edit mode when the site can be edited
      visibility = if (isEditMode && isAdmin) View.VISIBLE else View.GONE
    }

    header.findViewById<Group>(R.id.cannotEditGroup).apply {
      visibility = if (isEditMode && !isAdmin) View.VISIBLE else View.GONE
    }

    // This is going to set whether the chip is checked in the list
    header.findViewById<Chip>(R.id.editModeToggleButton).apply {
      isChecked = editModeInterface.isCameraGroupSelected(item.cameraGroup)
    }

    if (!editModeOnly && item.offline > 0) {
      header.findViewById<Group>(R.id.offlineStatusGroup).apply {
        visibility = View.VISIBLE
        // At 100 or more, a fixed capped string replaces the number.
        if (item.offline >= 100) {
          header.findViewById<MaterialTextView>(R.id.offline_status_text).setText(R.string.status_int_max_value)
        } else {
          header.findViewById<MaterialTextView>(R.id.offline_status_text).text = item.offline.toString()
        }
      }
    } else {
      header.findViewById<Group>(R.id.offlineStatusGroup).apply {
        visibility = View.GONE
      }
      // This group is only ever hidden here; this method never shows it.
      header.findViewById<Group>(R.id.sensorOfflineStatusGroup).apply {
        visibility = View.GONE
      }
    }

    // If we're in single selection mode, don't toggle the state of the chip externally
    header.findViewById<Chip>(R.id.editModeToggleButton).apply {
      isEnabled = !editSingleSelectionMode
    }

    header.findViewById<ImageView>(R.id.skyline_favorites_image).apply {
      // If this cameragroup is a favorite, let's also display an indicator of the favorite status
      visibility = if (item.cameraGroup.isFavorite && !isEditMode) View.VISIBLE else View.GONE
    }

    header.findViewById<Chip>(R.id.editModeToggleButton).apply {
      // The favorites image is hidden in edit mode, so this chip icon marks favorites there.
      isChipIconVisible = item.cameraGroup.isFavorite
    }
  }
}
