/*
 * Fills a site header view from a HeaderSitesItem and the current edit mode. Outside edit mode it
 * shows the title, an optional parent-group path found by walking parent ids through AppState, the
 * favorite star, and offline camera and sensor counters that respect the device filter. In edit
 * mode the title gives way to the toggle chip, or to a cannot-edit group when the user is not a
 * confirmed site admin. With editModeOnly set, the admin lookup, the parent path and the offline
 * counters are skipped, and the user counts as admin.
 */
package com.meltelin.android.sites.view.items

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.meltelin.android.R
import com.meltelin.android.databinding.HolderSitesItemHeaderBinding
import com.meltelin.android.sites.filter.SitesPreferences.DeviceStatus
import com.meltelin.android.sites.filter.SitesPreferences.DeviceType
import com.meltelin.android.sites.legacy.EditModeInterface
import com.meltelin.common.AppState
import com.meltelin.common.models.cameras.CameraGroup
import com.meltelin.core_infra.admin.repository.AdminCache
import com.meltelin.core_ui.viewbinding.requireContext

object HeaderViewHelper {

    private const val FRONT = 0
    private const val SEPARATOR = " | "

    internal fun onBindHeader(
        header: HolderSitesItemHeaderBinding,
        item: HeaderSitesItem,
        editModeInterface: EditModeInterface,
        editModeOnly: Boolean = false
    ) {
        val editMode = editModeInterface.isEditModeEnabled()
        // Stays true when editModeOnly is set, so the chip is always offered; otherwise both
        // isAdmin and foundId must hold.
        var isAdmin = true
        if (!editModeOnly) {
            val siteAdmin = AdminCache.isSiteAdmin(item.cameraGroup)
            isAdmin = siteAdmin.isAdmin && siteAdmin.foundId
        }
        header.skylineHeaderText.text = item.headerText
        header.skylineHeaderText.visibility =
            if (editMode) View.GONE else View.VISIBLE
        val hasParentGroup = !editModeOnly && !item.cameraGroup.parentGroupName.isNullOrBlank()
        header.skylineSubHeaderText.visibility =
            if (hasParentGroup) View.VISIBLE else View.GONE
        if (hasParentGroup) {
            // Build the parent chain from the top-most group down, separated by SEPARATOR
            val hierarchy = StringBuilder()
            var cg: CameraGroup? = item.cameraGroup
            // Each pass prepends the current group's parentGroupName, then loads the parent by
            // parentGroupId; the loop ends when the id is null or the lookup returns null. For
            // example, a group whose parent name is "B", where B's group has parent name "A",
            // yields "A | B".
            do {
                cg?.parentGroupName?.let {
                    if (it.isNotBlank()) {
                        if (hierarchy.isNotEmpty()) {
                            hierarchy.insert(FRONT, SEPARATOR)
                        }
                        hierarchy.insert(FRONT, it)
                    }
                }
                val groupId = cg?.parentGroupId
                cg = if (groupId != null) {
                    AppState.getCameraGroupById(groupId)
                } else {
                    null
                }
            } while (cg != null)
            header.skylineSubHeaderText.text = hierarchy
        }
        header.editModeToggleButton.text = item.headerText
        header.cannotEditText.text =
            header.requireContext().getString(
                R.string.cannot_edit_site,
                item.cameraGroup.name
            )
        header.editModeToggleButton.visibility =
            if (editMode && isAdmin) View.VISIBLE else View.GONE
        header.cannotEditGroup.visibility =
            if (editMode && !isAdmin) View.VISIBLE else View.GONE
        header.editModeToggleButton.isChecked =
            editModeInterface.isCameraGroupSelected(item.cameraGroup)
        val deviceType = item.sitesFilterState.deviceType
        val status = item.sitesFilterState.status
        // The camera count is forced to 0 when only sensors are shown or offline devices are
        // hidden, which hides its counter; the sensor count below mirrors this for cameras-only.
        val cameraOfflineNum = if (deviceType == DeviceType.SENSORS_ONLY ||
            status == DeviceStatus.HIDE_OFFLINE_DEVICES
        ) {
            0
        } else {
            item.cameraStatusInt.offline
        }
        val sensorOfflineNum = if (deviceType == DeviceType.CAMERAS_ONLY ||
            status == DeviceStatus.HIDE_OFFLINE_DEVICES
        ) {
            0
        } else {
            item.sensorStatusInt.offline
        }
        // With editModeOnly set, the counters keep whatever visibility they already had.
        if (!editModeOnly) {
            updateHeaderOfflineStatus(
                header.offlineStatusGroup,
                header.offlineStatusText,
                cameraOfflineNum
            )
            updateHeaderOfflineStatus(
                header.sensorOfflineStatusGroup,
                header.sensorOfflineStatusText,
                sensorOfflineNum
            )
        }
        header.skylineFavoritesImage.visibility = if (item.cameraGroup.isFavorite && !editMode)
            View.VISIBLE else View.GONE
        // The chip's favorite icon follows isFavorite in every mode, unlike the star, which is
        // hidden in edit mode.
        header.editModeToggleButton.isChipIconVisible = item.cameraGroup.isFavorite
    }

    private fun updateHeaderOfflineStatus(
        group: Group,
        textView: TextView,
        offlineCount: Int
    ) {
        // Zero or negative counts hide the group. Counts from 1 to 99 show the number, such as
        // "7", and 100 or more, such as 150, shows the status_int_max_value string instead.
        if (offlineCount > 0) {
            group.visibility = View.VISIBLE
            if (offlineCount >= 100) {
                textView.setText(R.string.status_int_max_value)
            } else {
                textView.text = offlineCount.toString()
            }
        } else {
            group.visibility = View.GONE
        }
    }
}
