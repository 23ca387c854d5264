/*
 * Shows vehicle search results under a chip bar holding appearance, time, cross-camera and
 * grid-toggle filters, on top of VehicleFragment. onViewCreated shows the filter container, hides
 * the sticky title, inflates the chips and creates the empty-screen controller. The loading,
 * loaded and error callbacks later drive that controller. Chip callbacks redraw the appearance and
 * time chips from VehicleFilterState and vehicleViewModel. Applying a camera filter writes the
 * chosen ids, or the lazily computed defaults, into the cross-camera request manager and then
 * reloads.
 */
package com.meltelin.android.camera.vehicle.view

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.textview.MaterialTextView
import com.meltelin.android.R
import com.meltelin.android.camera.vehicle.view.filter.VehicleFilterState
import com.meltelin.android.di.annotations.Injectable
import com.meltelin.android.ftue.util.ListEmptyScreenController
import com.meltelin.android.search.helper.SearchChipHelper
import com.meltelin.android.sites.filter.CameraFilterListener

class SearchVehicleFragment : VehicleFragment(), Injectable, CameraFilterListener {

    override val historyControllerTag: String = "OrgSearchTimelineController"

    /**
     * Null until onViewCreated runs; the result callbacks use safe calls, so they do nothing
     * before then.
     */
    private var emptyScreenController: ListEmptyScreenController? = null


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Passing false keeps the filter chip container visible and the sticky search title
        // hidden.
        enableSearchHeaders(false)

        // The override below inflates the appearance chip itself and hands only the other three
        // tags to the parent.
        setUpFilterChips(
            listOf(
                R.string.appearance_filter_tag,
                R.string.when_filter_tag,
                R.string.cross_camera_filter_tag,
                R.string.grid_toggle_filter_tag
            )
        )

        // Must run after super.onViewCreated so the view exists; the view!! would throw if the
        // view were null.
        emptyScreenController = ListEmptyScreenController(
            this.logTag,
            this.view!!.findViewById<View>(R.id.empty_layout),
            this.getText(R.string.no_vehicles_found),
            "",
            this.getText(R.string.no_results_found_try_reducing_your_filters))
        emptyScreenController?.disablePlaceHolders = true
    }

    /**
     * True shows the sticky title and hides the filter container, and false does the reverse, so
     * only one of the two is visible.
     */
    private fun enableSearchHeaders(searchMode: Boolean = true) {
        val filterView = view!!.findViewById<ConstraintLayout>(R.id.collapse_container)
        filterView.visibility = if (searchMode) View.GONE else View.VISIBLE

        val stickyView = view!!.findViewById<MaterialTextView>(R.id.vehicle_visual_search_title)
        stickyView.visibility = if (searchMode) View.VISIBLE else View.GONE
    }

    override fun handleCalendarChips(startTimeSec: Long, endTimeSec: Long) {
        // A custom range counts only when both start and end are set. Then the chip shows its
        // close icon and selected state, and the helper receives false. If either is null, the
        // helper receives true and the chip is cleared.
        val customTimeSelected = vehicleViewModel.getStartTime() != null && vehicleViewModel.getEndTime() != null
        val whenFilterChip =
            this.view!!.findViewById<ChipGroup>(R.id.chip_group).findViewWithTag<Chip>(R.string.when_filter_tag)
        whenFilterChip?.let {
            whenFilterChip.text = SearchChipHelper.getWhenFilterText(
                requireContext(),
                startTimeSec,
                endTimeSec,
                !customTimeSelected
            )
            whenFilterChip.isCloseIconVisible = customTimeSelected
            whenFilterChip.isSelected = customTimeSelected
        }
    }

    override fun onCameraFilterApply(selectedCameraIds: List<String>) {
        super.onCameraFilterApply(selectedCameraIds)
        // An empty selection falls back to defaultCameraIds, so clearing the filter searches that
        // set rather than no cameras. The ids are written before reloadDataSource so the reload
        // uses them; if the view model or requestManager is null, nothing is written but the
        // reload still runs.
        if (selectedCameraIds.isEmpty()){
            crossCameraVehicleViewModel?.requestManager?.cameraIds = defaultCameraIds
        } else {
            crossCameraVehicleViewModel?.requestManager?.cameraIds = selectedCameraIds
        }
        reloadDataSource()
    }

    override fun handleFilterChips(vehicleFilterState: VehicleFilterState) {
        val moreFilterChip =
            this.view!!.findViewById<ChipGroup>(R.id.chip_group).findViewWithTag<Chip>(R.string.appearance_filter_tag)
        moreFilterChip?.let {
            moreFilterChip.text = vehicleFilterState.getDisplayName(requireContext())
            // For example, a count of 2 shows the close icon and selects the chip, while a count
            // of 0 clears both.
            moreFilterChip.isCloseIconVisible = vehicleFilterState.count > 0
            moreFilterChip.isSelected = vehicleFilterState.count > 0
        }
    }

    override fun setUpFilterChips(list: List<Int>) {
        // The appearance chip gets its own click and close listeners here; super receives only the
        // remaining three tags.
        val appearanceFilterChip = SearchChipHelper.inflateChipByTag(requireActivity(), R.string.appearance_filter_tag, this.view!!.findViewById<ChipGroup>(R.id.chip_group))
        appearanceFilterChip.setOnClickListener {
            openFilter()
        }
        appearanceFilterChip.setOnCloseIconClickListener {
            // Closing the chip resets the appearance filters by applying a freshly constructed
            // VehicleFilterState.
            onApplyChanges(VehicleFilterState())
        }

        super.setUpFilterChips(
            listOf(
                R.string.when_filter_tag,
                R.string.cross_camera_filter_tag,
                R.string.grid_toggle_filter_tag
            )
        )
    }


    override fun getStickHeaderView(): TextView {
        return view!!.findViewById<MaterialTextView>(R.id.vehicle_visual_search_title)
    }

    override fun onSearchResultLoading() {
        // Hides the separate progress bar so only the empty-screen controller shows loading.
        view!!.findViewById<ProgressBar>(R.id.empty_progress).visibility = View.GONE
        emptyScreenController?.onLoading()
    }

    override fun onSearchResultLoaded() {
        emptyScreenController?.onComplete()
    }

    override fun onSearchResultError() {
        view!!.findViewById<TextView>(R.id.empty_view).visibility = View.GONE
        // With no appearance filters (count 0) the controller's onNoResults screen is shown; with
        // any filter active it shows onSimpleNoResults instead.
        if (vehicleViewModel.vehicleFilterState.count == 0) {
            emptyScreenController?.onNoResults(false)
        } else {
            emptyScreenController?.onSimpleNoResults()
        }
    }


    /// Camera ids used when none are selected through filters.
    private val defaultCameraIds by lazy { getCameraIds(true)  }

    companion object {
        /**
         * Arguments are attached before returning so the no-argument constructor stays usable when
         * the system recreates the fragment.
         */
        fun newInstance(args: Bundle): SearchVehicleFragment {
            val fragment = SearchVehicleFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
