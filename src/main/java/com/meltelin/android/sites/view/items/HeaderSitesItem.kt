/*
 * Renders one site header row in a Groupie list for a CameraGroup. Most of the view setup is
 * delegated to HeaderViewHelper; this class then wires the context menu and the edit-mode toggle
 * chip. While bound, it keeps the binding so updateSelected can refresh the chip's checked state
 * and its selected-count badge when selection changes outside the row; unbind drops the binding,
 * which turns updateSelected into a no-op. Taps on the chip body and on its close icon run the
 * same toggle: the group is added to or removed from editModeInterface, then headerMenuClick is
 * called.
 */
package com.meltelin.android.sites.view.items

import android.view.View
import com.meltelin.android.R
import com.meltelin.android.databinding.HolderSitesItemHeaderBinding
import com.meltelin.android.sites.SitesFragment
import com.meltelin.android.sites.filter.SitesFilterState
import com.meltelin.android.sites.legacy.EditModeInterface
import com.meltelin.android.util.DebouncingOnClickListener
import com.meltelin.common.extensions.view.setVisibleIf
import com.meltelin.common.models.cameras.CameraGroup
import com.meltelin.core_infra.admin.repository.AdminCache
import com.meltelin.core_infra.sensors.repository.SensorStatusInt
import com.meltelin.core_ui.drawable.TextDrawable
import com.meltelin.core_ui.viewbinding.requireContext
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.GroupieViewHolder

class HeaderSitesItem(
    val headerText: String,
    val cameraStatusInt: SitesFragment.CameraStatusInt,
    val sensorStatusInt: SensorStatusInt,
    val sitesFilterState: SitesFilterState,
    val cameraGroup: CameraGroup,
    val selectModeOnly: Boolean = false,
    private val editModeInterface: EditModeInterface,
    private val headerMenuClick: ((cameraGroup: CameraGroup, position: Int) -> Boolean)?
) : SitesItem<HolderSitesItemHeaderBinding>() {

    override val ignoreSearchFilter = true

    // Hold the binding temporarily so we can access the binding when the value of isSelected changes from
    // outside this class.
    private var currentBinding: HolderSitesItemHeaderBinding? = null
    /**
     * Edit-mode state captured at the last bind. Within bind it decides whether the context menu
     * stays GONE or gets a visibility computed from admin and favorite status.
     */
    private var wasEditMode = false
    /**
     * Alias for this item, so the listener lambdas below can reach the item without a qualified
     * this.
     */
    private val item = this

    /**
     * The id comes from the group's hashCode, so it is only as stable and distinct as
     * CameraGroup's hashCode, while isSameAs matches on cameraGroup.id.
     */
    override fun getItemId() = cameraGroup.hashCode().toLong()

    override fun toString() = headerText

    override fun bind(viewBinding: HolderSitesItemHeaderBinding, position: Int) {
        currentBinding = viewBinding
        HeaderViewHelper.onBindHeader(viewBinding, item, editModeInterface, selectModeOnly)
        // The menu is hidden first so that it stays GONE in edit mode; outside edit mode it is
        // shown only for a site admin or a favorite group.
        viewBinding.contextMenu.visibility = View.GONE
        wasEditMode = editModeInterface.isEditModeEnabled()
        if (!wasEditMode) {
            viewBinding.contextMenu.setVisibleIf(
                AdminCache.isSiteAdmin(cameraGroup).isAdmin || cameraGroup.isFavorite
            )
        }
        // Menu clicks do nothing while edit mode is on; position is the adapter position captured
        // at this bind.
        viewBinding.contextMenu.setOnClickListener(DebouncingOnClickListener {
            if (!editModeInterface.isEditModeEnabled()) {
                headerMenuClick?.invoke(item.cameraGroup, position)
            }
        })
        // The close icon shows the selected-count badge, and tapping it toggles the group exactly
        // like tapping the chip body.
        viewBinding.editModeToggleButton.setOnCloseIconClickListener {
            if (!editModeInterface.isEditModeEnabled()) {
                return@setOnCloseIconClickListener
            }
            val cameraGroup = item.cameraGroup
            if (editModeInterface.isCameraGroupSelected(cameraGroup)) {
                editModeInterface.removeCameraGroup(cameraGroup)
            } else {
                editModeInterface.addCameraGroup(cameraGroup)
            }
            // The callback runs after the toggle, so it sees the updated selection, and its
            // Boolean result is ignored.
            headerMenuClick?.invoke(cameraGroup, position)
        }
        viewBinding.editModeToggleButton.setOnClickListener(DebouncingOnClickListener {
            if (!editModeInterface.isEditModeEnabled()) {
                return@DebouncingOnClickListener
            }
            val cameraGroup = item.cameraGroup
            if (editModeInterface.isCameraGroupSelected(cameraGroup)) {
                editModeInterface.removeCameraGroup(cameraGroup)
            } else {
                editModeInterface.addCameraGroup(cameraGroup)
            }
            headerMenuClick?.invoke(cameraGroup, position)
        })
        // Runs last so the badge reflects the current selection after HeaderViewHelper has set the
        // chip state.
        updateSelected()
    }

    /**
     * Does nothing when the row is unbound or edit mode is off. For example, with the group
     * selected and 3 selected cameras, the close icon shows "3" tinted accent_cyan_light; with 0
     * cameras the icon is hidden.
     */
    fun updateSelected() {
        currentBinding?.let { binding ->
            if (editModeInterface.isEditModeEnabled()) {
                val editButton = binding.editModeToggleButton
                editButton.isChecked = editModeInterface.isCameraGroupSelected(cameraGroup)
                val selectedCount = editModeInterface.getSelectedCameraCount(cameraGroup)
                val containsItem = editModeInterface.isCameraGroupSelected(cameraGroup)
                val closeIconColor: Int = if (containsItem) {
                    R.color.accent_cyan_light
                } else {
                    R.color.grey_level_4
                }
                binding.editModeToggleButton.closeIcon = TextDrawable(
                    binding.requireContext(),
                    selectedCount.toString(),
                    closeIconColor
                )
                binding.editModeToggleButton.isCloseIconVisible = selectedCount > 0
            }
        }
    }

    override fun unbind(viewHolder: GroupieViewHolder<HolderSitesItemHeaderBinding>) {
        super.unbind(viewHolder)
        // Cleared so that a later updateSelected cannot write into a view that has been recycled
        // for another item.
        currentBinding = null
    }

    override fun getLayout() = R.layout.holder_sites_item_header

    override fun initializeViewBinding(view: View): HolderSitesItemHeaderBinding {
        return HolderSitesItemHeaderBinding.bind(view)
    }

    override fun isSameAs(other: Item<*>): Boolean {
        // Identity is the group id alone, so a renamed group is treated as the same row with
        // changed content.
        return other is HeaderSitesItem && other.cameraGroup.id == cameraGroup.id
    }

    /**
     * Selection is not compared here.
     */
    override fun hasSameContentAs(other: Item<*>): Boolean {
        if (other !is HeaderSitesItem) {
            return false
        }
        // Edit mode, admin status and the parent chain are also not compared, so changes to them
        // alone do not trigger a rebind through this check.
        return cameraGroup.name == other.cameraGroup.name &&
            cameraGroup.size == other.cameraGroup.size &&
            cameraGroup.isFavorite == other.cameraGroup.isFavorite &&
            cameraStatusInt == other.cameraStatusInt &&
            sensorStatusInt == other.sensorStatusInt &&
            sitesFilterState == other.sitesFilterState
    }
}
