/*
 * Binds a site group header row and sends its taps either to edit-mode selection or to a menu
 * callback supplied by the caller. Each bind first lets HeaderViewHelper fill the shared header
 * views. It then sets up the context menu button and the edit chip's click and close-icon
 * handlers. Last, it refreshes the chip's checked state and its selected-camera badge. Selection
 * state lives in EditModeInterface, and the handlers query it again when tapped.
 */
package com.meltelin.android.sites.legacy

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.annotation.ColorRes
import com.meltelin.android.R
import com.meltelin.android.util.DebouncingOnClickListener
import com.meltelin.common.extensions.view.setVisibleIf
import com.meltelin.common.models.cameras.CameraGroup
import com.meltelin.core_infra.admin.repository.AdminCache
import com.meltelin.core_ui.drawable.TextDrawable
import com.meltelin.core_ui.recycler.AdapterViewHolder
import com.meltelin.core_ui.view.Chip

class PreviewHeaderViewHolder private constructor(
  override val containerView: View, private val editModeInterface: EditModeInterface,
  private val headerMenuClick: ((CameraGroup, Int) -> Boolean)?
) :
  AdapterViewHolder<HeaderSitesItem>(containerView) {
  /**
   * Last bound item, cleared on recycle, so updateSelected does nothing on an unbound holder.
   */
  private var currentItem: HeaderSitesItem? = null
  private var wasEditMode: Boolean = false

  override fun onBind(
    item: HeaderSitesItem, position: Int
  ) {
    HeaderViewHelper.onBindHeader(this.itemView, item, editModeInterface, item.selectModeOnly)
    currentItem = item
    // Hidden by default. Only the branch below can show it, for a non-favorite group outside edit
    // mode where the user is a site admin.
    itemView.findViewById<ImageButton>(R.id.context_menu).visibility = View.GONE

    wasEditMode = editModeInterface.isEditModeEnabled()
    if (!item.cameraGroup.isFavorite &&
        !wasEditMode
    ) {
      itemView.findViewById<ImageButton>(R.id.context_menu).setVisibleIf(
        AdminCache.isSiteAdmin(
          item.cameraGroup
        ).isAdmin
      )
    }

    // Listeners are replaced on each bind so they capture this item and position. The menu
    // callback runs only outside edit mode.
    itemView.findViewById<ImageButton>(R.id.context_menu)
      .setOnClickListener(DebouncingOnClickListener {
        if (editModeInterface.isEditModeEnabled()) return@DebouncingOnClickListener
        headerMenuClick?.invoke(item.cameraGroup, position)
      })

    // The close icon holds the count badge, so tapping it toggles the whole group just as tapping
    // the chip does, and then reports the group and position.
    itemView.findViewById<Chip>(R.id.editModeToggleButton)
      .setOnCloseIconClickListener {
        if (!editModeInterface.isEditModeEnabled()) return@setOnCloseIconClickListener
        val cameraGroup = item.cameraGroup
        if (editModeInterface.isCameraGroupSelected(cameraGroup)) {
          editModeInterface.removeCameraGroup(cameraGroup)
        } else {
          editModeInterface.addCameraGroup(cameraGroup)
        }
        headerMenuClick?.invoke(cameraGroup, position)
      }

    itemView.findViewById<Chip>(R.id.editModeToggleButton)
      .setOnClickListener(DebouncingOnClickListener {
        if (!editModeInterface.isEditModeEnabled()) return@DebouncingOnClickListener
        val cameraGroup = item.cameraGroup
        if (editModeInterface.isCameraGroupSelected(cameraGroup)) {
          editModeInterface.removeCameraGroup(cameraGroup)
        } else {
          editModeInterface.addCameraGroup(cameraGroup)
        }
        headerMenuClick?.invoke(cameraGroup, position)
      })
    updateSelected()
  }

  /**
   * Outside edit mode, or with no bound item, the chip is left as it is. For example, with 3
   * cameras selected in a selected group the badge shows 3 in cyan, and with 0 the close icon is
   * hidden.
   */
  fun updateSelected() {
    if (editModeInterface.isEditModeEnabled()) {
      currentItem?.cameraGroup?.let { item ->
        val chip = itemView.findViewById<Chip>(R.id.editModeToggleButton)
        chip.isChecked = editModeInterface.isCameraGroupSelected(item)

        val selectedCameraCount = editModeInterface.getSelectedCameraCount(item)

        // Determine the color based on camera group selection state
        val isSelected = editModeInterface.isCameraGroupSelected(item)
        @ColorRes val selectedTextColor =
          if (isSelected) R.color.accent_cyan_light else R.color.grey_level_4

        // Show the selected count only when not in single selection mode
        if (!editModeInterface.editSingleSelectionMode()) {
          // Custom close icon based on the count of cameras
          chip.closeIcon =
            TextDrawable(itemView.context, selectedCameraCount.toString(), selectedTextColor)
          // In single selection mode this block is skipped, so the close icon keeps its earlier
          // visibility.
          chip.isCloseIconVisible = selectedCameraCount > 0
        }
      }
    }
  }

  override fun onRecycled() {
    super.onRecycled()
    // Dropping the item stops a recycled holder from refreshing a stale group.
    currentItem = null
  }

  companion object {
    /**
     * Inflates the header layout without attaching it, since RecyclerView attaches holders itself.
     */
    fun create(
      parent: ViewGroup, editModeInterface: EditModeInterface,
      headerMenuClick: ((CameraGroup, Int) -> Boolean)?
    ): PreviewHeaderViewHolder {
      return PreviewHeaderViewHolder(
        LayoutInflater.from(parent.context)
          .inflate(R.layout.holder_sites_item_header, parent, false), editModeInterface,
        headerMenuClick = headerMenuClick
      )
    }
  }
}
