/*
 * Drives two filter chips on a sites screen. One chip toggles the grid between two and three
 * columns. The other opens a SitesFilterFragment for device type and status. Each chip's icon and
 * label are set from in-memory state that starts from SitesPreferences, and user changes are
 * posted as a SitesFilterEvent on the default EventBus with the new value in a Bundle. Grid
 * density is written back to preferences only in onStop, so a toggle persists only if onStop is
 * called after it.
 */
package com.meltelin.android.sites.filter

import android.content.Context
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.google.android.material.chip.Chip
import com.meltelin.android.R
import com.meltelin.android.sites.comms.SitesFilterEvent
import com.meltelin.core_ui.extensions.view.setDebouncingOnClickListener
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus

class SitesFilterController @Inject constructor(private val sitesPreferences: SitesPreferences) {

    /**
     * Current grid density, changed by chip clicks and saved only in onStop.
     */
    private var gridDensity: SitesPreferences.GridDensity =
        sitesPreferences.gridDensity

    /**
     * Stays false until the first updateSitesFilter call, which forces the status chip to render
     * once even when the state equals the stored default.
     */
    private var initialized = false
    /**
     * Each incoming state in updateSitesFilter is compared against this stored state. It starts
     * from the saved device type and status.
     */
    private var sitesFilterState =
        SitesFilterState(
            deviceType = sitesPreferences.deviceType,
            status = sitesPreferences.deviceStatus
        )

    fun onGridToggleCreated(chip: Chip, context: Context) {
        initDensityGridFilter(chip, context)
    }

    fun onStatusFilterCreated(chip: Chip, context: Context, fragmentManager: FragmentManager) {
        initCameraStatusFilter(chip, context, fragmentManager)
    }

    fun onStop() {
        sitesPreferences.updatePreferences(gridDensity)
    }

    private fun initDensityGridFilter(chip: Chip, context: Context) {
        updateGridDensity(gridDensity, chip, context)

        // A click flips TWO to THREE or THREE to TWO. Any other density stays as it is but is
        // still posted.
        chip.setDebouncingOnClickListener {
            when (gridDensity) {
                SitesPreferences.GridDensity.TWO -> updateGridDensity(
                    SitesPreferences.GridDensity.THREE,
                    chip,
                    context,
                )
                SitesPreferences.GridDensity.THREE -> updateGridDensity(
                    SitesPreferences.GridDensity.TWO,
                    chip,
                    context,
                )
                else -> Unit
            }
            // Reads the field after updateGridDensity, so the event carries the new value: THREE
            // after a click from TWO.
            postSitesFilterEvent(gridDensity)
        }
    }

    private fun updateGridDensity(
        gridDensity: SitesPreferences.GridDensity,
        chip: Chip,
        context: Context,
    ) {
        // Stored before the when, so the field changes even for densities that leave the chip
        // untouched.
        this.gridDensity = gridDensity

        when (gridDensity) {
            SitesPreferences.GridDensity.TWO -> {
                chip.chipIcon = ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_grid_toggle_two_across,
                )
                chip.text = context.getString(R.string.rows_of, 2)
            }
            SitesPreferences.GridDensity.THREE -> {
                chip.chipIcon = ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_grid_toggle_three_across_large,
                )
                chip.text = context.getString(R.string.rows_of, 3)
            }
            else -> Unit
        }
    }

    private fun initCameraStatusFilter(chip: Chip, context: Context, fragmentManager: FragmentManager) {
        // Renders the chip from stored state without posting, because nothing has changed yet.
        updateSitesFilter(sitesFilterState, chip, context, false)
        chip.setDebouncingOnClickListener {
            // Each click builds a new dialog seeded from getSitesFilterState.
            val sitesFilterFragment = SitesFilterFragment.newInstance(
                sitesFilterState = getSitesFilterState(),
            )
            sitesFilterFragment.show(fragmentManager, null)

            // Dialog updates re-render the chip and post an event if the state changed.
            sitesFilterFragment.onFilterStateUpdate = { sitesFilterState ->
                updateSitesFilter(sitesFilterState, chip, context, true)
            }
        }
    }

    fun updateSitesFilter(sitesFilterState: SitesFilterState, chip: Chip, context: Context, postEvent: Boolean) {
        // Skips all work when the incoming state equals the stored one, except on the first call.
        if (!initialized || this.sitesFilterState != sitesFilterState) {
            initialized = true
            this.sitesFilterState = SitesFilterState.newInstance(sitesFilterState)

            with(sitesFilterState) {
                // This when is an expression with no else, so it must cover every status; adding a
                // status needs a branch here.
                val viewingStringRes = when (status) {
                    SitesPreferences.DeviceStatus.SHOW_ALL -> R.string.viewing_x
                    SitesPreferences.DeviceStatus.HIDE_OFFLINE_DEVICES -> R.string.viewing_online_x
                }

                // ALL_DEVICES uses asStringRes only with SHOW_ALL. For example, ALL_DEVICES with
                // HIDE_OFFLINE_DEVICES puts chipStringRes into viewing_online_x.
                val deviceTypeString = when (deviceType) {
                    SitesPreferences.DeviceType.ALL_DEVICES -> {
                        if (status == SitesPreferences.DeviceStatus.SHOW_ALL) {
                            context.getString(deviceType.asStringRes)
                        } else {
                            context.getString(deviceType.chipStringRes)
                        }
                    }
                    else -> context.getString(deviceType.chipStringRes)
                }

                chip.chipIcon = ContextCompat.getDrawable(
                    context,
                    deviceType.chipDrawableRes,
                )

                chip.text = context.getString(
                    viewingStringRes,
                    deviceTypeString,
                )
            }

            // Posts only when the state changed or this is the first call, and postEvent is true.
            if (postEvent) {
                postSitesFilterEvent(sitesFilterState)
            }
        }
    }

    private fun postSitesFilterEvent(gridDensity: SitesPreferences.GridDensity) {
        postSitesFilterEvent(
            SitesFilterEvent(
                SitesFilterEvent.Type.GRID_DENSITY,
                args = Bundle().apply {
                    // The density goes into the Bundle as a Parcelable under the literal key
                    // GRID_DENSITY.
                    putParcelable("GRID_DENSITY", gridDensity)
                }
            )
        )
    }

    private fun postSitesFilterEvent(sitesFilterState: SitesFilterState) {
        postSitesFilterEvent(
            SitesFilterEvent(
                SitesFilterEvent.Type.DEVICE_STATUS_AND_TYPE,
                args = Bundle().apply {
                    putParcelable("SITES_FILTER_STATE", sitesFilterState)
                }
            )
        )
    }

    private fun postSitesFilterEvent(sitesFilterEvent: SitesFilterEvent) {
        // Posts to the process-wide default EventBus, so every registered SitesFilterEvent
        // subscriber receives it.
        EventBus.getDefault().post(sitesFilterEvent)
    }

    /**
     * Returns newInstance of the stored state, not the field itself.
     */
    fun getSitesFilterState() = SitesFilterState.newInstance(sitesFilterState)
}
