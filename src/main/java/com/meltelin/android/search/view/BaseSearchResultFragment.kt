/*
 * Builds the filter chip row for a search result screen and routes chip taps to hooks that
 * subclasses override; in this class most of those hooks do nothing. The camera is read from
 * arguments in onAttach and the chip group is found in onViewCreated, so the chip setup methods
 * and enableSearchFilters must run after the view is created. A camera selection goes from
 * CameraFilterFragment back through onCameraFilterApply, which stores the ids in cameraFilterState
 * and relabels the camera chips. People filter calls are passed to a FilterablePeopleFilter
 * delegate.
 */
package com.meltelin.android.search.view

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.view.forEach
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.ChangeBounds
import androidx.transition.Fade
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.meltelin.android.R
import com.meltelin.android.camera.people.view.filter.FilterablePeopleFilter
import com.meltelin.android.camera.people.view.filter.PeopleFilterBottomSheet
import com.meltelin.android.camera.people.view.filter.PeopleFilterInterface
import com.meltelin.android.camera.people.view.filter.PeopleFilterState
import com.meltelin.android.search.helper.SearchChipHelper
import com.meltelin.android.search.preference.SearchResultPreferences
import com.meltelin.android.sites.filter.CameraFilterConfig
import com.meltelin.android.sites.filter.CameraFilterFragment
import com.meltelin.android.sites.filter.CameraFilterListener
import com.meltelin.android.sites.filter.CameraFilterState
import com.meltelin.android.skyline.CardChipMenuController
import com.meltelin.android.skyline.SkylineNavigator
import com.meltelin.android.widget.VKFragment
import com.meltelin.common.AppState
import com.meltelin.common.models.cameras.Camera
import com.meltelin.common.util.CrashLogger
import com.meltelin.core_infra.util.DateTimeUtil
import com.meltelin.core_ui.extensions.view.setDebouncingOnClickListener
import javax.inject.Inject
import org.threeten.bp.ZonedDateTime

abstract class BaseSearchResultFragment : VKFragment(),
    PeopleFilterInterface,
    PeopleFilterBottomSheet.PeopleFilterListener,
    CameraFilterListener,
    SearchResultStatusCallback {

    companion object {
        /**
         * Fragment tag for the camera filter dialog in childFragmentManager; both code paths that
         * open the dialog use it.
         */
        private const val CAMERA_FILTER_TAG = "camera_filter"
    }

    /**
     * Assigned in onAttach; if the argument is absent it holds an empty Camera(), so later reads
     * such as camera.organization.id see default values instead of failing.
     */
    lateinit var camera: Camera
    protected lateinit var filterChipGroup: ChipGroup

    /**
     * Delegate for the people filter interface
     */
    private val filterablePeopleFilter = FilterablePeopleFilter()
    /**
     * Not assigned here; openFilter reads it, so a subclass must set it before the appearance chip
     * is tapped, or Kotlin throws UninitializedPropertyAccessException.
     */
    protected lateinit var filterState: PeopleFilterState

    @Inject
    lateinit var searchResultPreferences: SearchResultPreferences

    /**
     * Camera selection shared by the camera filter chips.
     */
    protected val cameraFilterState = CameraFilterState()

    // Filter chips
    protected var whenFilterChip: Chip? = null
    protected var appearanceFilterChip: Chip? = null
    protected var cameraFilterChip: Chip? = null

    /**
     * When false, setUpFilterChips skips the appearance tag, even if the list contains it.
     */
    open val enableAppearanceFilter: Boolean = false
    /**
     * Column count given to updateGrid right after the grid chip is set up.
     */
    open val initialGridAcross = 2

    /**
     * Created on first use, for example the first resetWhenFilter call.
     */
    protected val cardChipMenuController: CardChipMenuController by lazy {
        CardChipMenuController()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A missing camera argument is logged through CrashLogger rather than thrown, and the
        // screen goes on with a blank Camera().
        camera = arguments?.getParcelable<Camera>(SkylineNavigator.ArgumentExtra.EXTRA_CAMERA.name) ?: Camera().also {
            CrashLogger.logException(IllegalStateException("$logTag - camera is null!"))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view's layout must contain this chip_group id, or the lateinit is set to null via
        // platform typing and later chip calls fail.
        filterChipGroup = view.findViewById(com.meltelin.common.R.id.chip_group)
    }

    override fun showBottomSheet(
        childFragmentManager: FragmentManager,
        filterState: PeopleFilterState,
        genderEnabled: Boolean,
    ) {
        filterablePeopleFilter.showBottomSheet(childFragmentManager, filterState, genderEnabled)
    }

    override fun isAttributeChanged(
        oldFilter: PeopleFilterState?,
        newFilter: PeopleFilterState?,
    ): Boolean = filterablePeopleFilter.isAttributeChanged(oldFilter, newFilter)

    /**
     * resetAppearanceFilter calls this with a fresh PeopleFilterState, so clearing the appearance
     * chip has no effect unless a subclass overrides it.
     */
    override fun onApplyChanges(peopleFilterState: PeopleFilterState) {
        // no-op
    }

    override fun onCameraFilterApply(selectedCameraIds: List<String>) {
        // Stored first so the next dialog, built from cameraFilterState, opens with the current
        // selection.
        cameraFilterState.cameraIds = selectedCameraIds

        // Update Camera Chip
        filterChipGroup.findViewWithTag<Chip>(R.string.camera_filter_tag)?.apply {
            // Label examples: [] gives the camera string; ["a"] gives the name AppState finds for
            // "a"; ["a","b","c"] gives "3 " plus the cameras string.
            text = if (selectedCameraIds.isEmpty()) {
                getString(R.string.camera)
            } else if (selectedCameraIds.size == 1) {
                AppState.getCameraById(selectedCameraIds.firstOrNull() ?: "")?.name
            } else {
                "${selectedCameraIds.size} ${getString(R.string.cameras)}"
            }
            // Close icon and selected state follow whether anything is selected, so clearing with
            // an empty list hides the icon and deselects the chip.
            isCloseIconVisible = selectedCameraIds.isNotEmpty()
            isSelected = selectedCameraIds.isNotEmpty()
        }

        // Update Cross Camera Chip
        filterChipGroup.findViewWithTag<Chip>(R.string.cross_camera_filter_tag)?.apply {
            text = if (selectedCameraIds.isEmpty()) {
                getString(R.string.all_cameras)
            } else if (selectedCameraIds.size == 1) {
                AppState.getCameraById(selectedCameraIds.firstOrNull() ?: "")?.name
            } else {
                "${selectedCameraIds.size} ${getString(R.string.cameras)}"
            }
            isCloseIconVisible = selectedCameraIds.isNotEmpty()
            isSelected = selectedCameraIds.isNotEmpty()
        }
    }

    /**
     * Empty status callbacks that subclasses may override.
     */
    override fun onSearchResultLoading() {}
    override fun onSearchResultLoaded() {}
    override fun onSearchResultError() {}

    open fun openCalendar() {}
    open fun refreshTimeFilter(startTimeSec: Long?, endTimeSec: Long?) {}

    /**
     * Start and end of the current day, computed from ZonedDateTime.now() in the system default
     * zone and returned as epoch seconds.
     */
    open fun getDefaultStartTime(): Long = DateTimeUtil.getStartOfDay(ZonedDateTime.now()).toEpochSecond()
    open fun getDefaultEndTime(): Long = DateTimeUtil.getEndOfDay(ZonedDateTime.now()).toEpochSecond()

    /**
     * In multi-camera mode the ids come from the organization of the fragment's own camera, and
     * targetCamera is not used; otherwise the result is the single id of targetCamera. Example: an
     * organization with three cameras returns three ids in multi mode and [targetCamera.id] in
     * single mode.
     */
    open fun getCameraIds(isMultiCameraSearch: Boolean, targetCamera: Camera = camera): List<String> {
        val selectedCameraIds = mutableListOf<String>()

        // get all cameraIds in the organization when searching across all cameras
        if (isMultiCameraSearch) {
            AppState.getCamerasByOrgId(camera.organization.id).forEach {
                selectedCameraIds += it.id
            }
        } else {
            selectedCameraIds += targetCamera.id
        }
        return selectedCameraIds
    }

    protected fun resetAppearanceFilter() {
        // Clears the appearance filter by passing an empty state to onApplyChanges.
        onApplyChanges(PeopleFilterState())
    }

    protected fun openFilter(genderEnabled: Boolean) {
        showBottomSheet(childFragmentManager, filterState, genderEnabled)
    }

    open fun updateGrid(across: Int, chip: Chip? = null) {}

    override fun enableSearchFilters(enable: Boolean) {
        filterChipGroup.forEach {
            it.isEnabled = enable
        }
        // Each child chip is disabled and the whole group is dimmed to 30% alpha; enabling
        // restores full opacity.
        filterChipGroup.alpha = if (enable) 1f else 0.3f
    }

    /**
     * Inflates the requested filter chips into the chip group and sets up their listeners
     */
    open fun setUpFilterChips(list: List<Int>) {
        // Keeps the existing left and right padding and sets top and bottom from dimension
        // resources.
        filterChipGroup.setPadding(
            filterChipGroup.paddingLeft,
            resources.getDimension(R.dimen.org_search_chip_group_padding_top).toInt(),
            filterChipGroup.paddingRight,
            resources.getDimension(R.dimen.org_search_chip_group_padding_bottom).toInt(),
        )

        // Chips are inflated in list order. Tags not handled below are ignored, and a repeated tag
        // inflates a second chip.
        list.forEach { chipTag ->
            when (chipTag) {
                R.string.when_filter_tag -> {
                    val whenChip = SearchChipHelper.inflateChipByTag(
                        requireActivity(),
                        R.string.when_filter_tag,
                        filterChipGroup,
                    )
                    whenChip.setOnClickListener { openCalendar() }
                    // Closing the when chip restores its default label, resets the time filter and
                    // clears the close icon and selection.
                    whenChip.setOnCloseIconClickListener {
                        whenChip.text = getString(R.string.`when`)
                        resetWhenFilter()
                        whenChip.isCloseIconVisible = false
                        whenChip.isSelected = false
                    }
                }

                R.string.appearance_filter_tag -> {
                    if (enableAppearanceFilter) {
                        val appearanceChip = SearchChipHelper.inflateChipByTag(
                            requireActivity(),
                            R.string.appearance_filter_tag,
                            filterChipGroup,
                        )
                        // Opens the people filter with gender off; setUpAppearanceChip opens it
                        // with gender on.
                        appearanceChip.setOnClickListener { openFilter(false) }
                        appearanceChip.setOnCloseIconClickListener { resetAppearanceFilter() }
                    }
                }

                // Both camera tags share one setup, and the chip is inflated with whichever tag
                // matched.
                R.string.camera_filter_tag, R.string.cross_camera_filter_tag -> {
                    val cameraChip = SearchChipHelper.inflateChipByTag(
                        requireActivity(),
                        chipTag,
                        filterChipGroup,
                    )
                    cameraChip.setDebouncingOnClickListener {
                        // Each tap builds a new dialog from the shared cameraFilterState and
                        // registers this fragment, so the result comes back through
                        // onCameraFilterApply.
                        CameraFilterFragment.newInstance(cameraFilterState, CameraFilterConfig()).apply {
                            setCameraFilterListener(this@BaseSearchResultFragment)
                        }.show(childFragmentManager, CAMERA_FILTER_TAG)
                    }
                    // Clearing goes through the same path as an empty selection from the dialog.
                    cameraChip.setOnCloseIconClickListener { onCameraFilterApply(emptyList()) }
                }

                R.string.grid_toggle_filter_tag -> {
                    val gridChip = SearchChipHelper.inflateChipByTag(
                        requireActivity(),
                        R.string.grid_toggle_filter_tag,
                        filterChipGroup,
                    )
                    // The toggle compares the chip text with the two-rows label: a match asks for
                    // 3 columns and anything else asks for 2. It works only if updateGrid changes
                    // the chip text.
                    gridChip.text = getString(R.string.rows_of, 2)
                    gridChip.setDebouncingOnClickListener {
                        // Grid toggle
                        when (gridChip.text) {
                            getString(R.string.rows_of, 2) -> updateGrid(across = 3, chip = gridChip)
                            else -> updateGrid(across = 2, chip = gridChip)
                        }
                    }
                    // Applies the starting column count once, right after setup.
                    updateGrid(initialGridAcross, chip = gridChip)
                }
            }
        }
    }

    /**
     * Does the same grid toggling for a chip created outside setUpFilterChips and can also animate
     * a RecyclerView.
     */
    open fun setUpGridChip(
        initialGridAcross: Int,
        chip: Chip,
        recyclerView: RecyclerView? = null,
    ) {
        chip.setDebouncingOnClickListener {
            // Grid toggle
            when (chip.text) {
                getString(R.string.rows_of, 2) -> updateGrid(across = 3, chip = chip)
                else -> updateGrid(across = 2, chip = chip)
            }

            // Animate grid item size
            recyclerView?.let {
                val transitionSet = TransitionSet().apply {
                    // Bounds changes run first, then new items fade in.
                    ordering = TransitionSet.ORDERING_SEQUENTIAL
                    addTransition(ChangeBounds())
                        .addTransition(Fade(Fade.IN))
                }

                // The transition is started in the same click as updateGrid, before the next
                // layout pass, so the resulting size change is animated.
                TransitionManager.beginDelayedTransition(it, transitionSet)
            }
        }
        updateGrid(initialGridAcross, chip = chip)
    }

    open fun setUpWhenChip(chip: Chip) {
        chip.setOnClickListener { openCalendar() }
        // Unlike the when chip built in setUpFilterChips, closing this chip only calls
        // resetWhenFilter and leaves its text and state alone.
        chip.setOnCloseIconClickListener { resetWhenFilter() }
    }

    open fun resetWhenFilter() {
        // Sends the reset to cardChipMenuController with -1L for both times and true as the flag;
        // requireContext throws if the fragment is detached.
        cardChipMenuController.onWhenFilterChanged(requireContext(), -1L, -1L, true)
    }

    open fun setUpAppearanceChip(chip: Chip) {
        // Opens the people filter with gender enabled.
        chip.setOnClickListener { openFilter(true) }
        chip.setOnCloseIconClickListener { resetAppearanceFilter() }
    }

    open fun setUpCameraFilterChip(chip: Chip) {
        // Behaves the same as the camera chip built in setUpFilterChips.
        chip.setDebouncingOnClickListener {
            CameraFilterFragment.newInstance(cameraFilterState, CameraFilterConfig()).apply {
                setCameraFilterListener(this@BaseSearchResultFragment)
            }.show(childFragmentManager, CAMERA_FILTER_TAG)
        }
        chip.setOnCloseIconClickListener { onCameraFilterApply(emptyList()) }
    }
}
