/*
 * Shows a paged grid of people thumbnails detected on one camera or on several cameras, with a
 * time filter and an appearance filter. onViewCreated first builds the view model, which sets the
 * page limit and the default time range, and then wires the recycler. Wiring the recycler writes
 * the camera ids into the request manager and starts observing the paged list and the initial-load
 * status. Calendar and appearance-filter changes write into the view model's request manager or
 * time range and then call reloadDataSource, which clears the shown rows and asks the view model
 * to reload. The layout manager and sticky-header decoration are cached per view, dropped in
 * onDestroyView, and the grid column count is saved in onStop.
 */
package com.meltelin.android.camera.people.view

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.material.chip.Chip
import com.google.android.material.textview.MaterialTextView
import com.meltelin.android.R
import com.meltelin.android.camera.people.view.filter.PeopleFilterState
import com.meltelin.android.camera.people.viewmodel.PeopleHistoryViewModel
import com.meltelin.android.di.annotations.Injectable
import com.meltelin.android.navigation.BottomNavigationHelper
import com.meltelin.android.skyline.CommonCardChipType
import com.meltelin.android.util.feature.FeatureFlagsManager
import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.cameras.apis.domain.Status
import com.meltelin.cameras.people.DetectedObject
import com.meltelin.common.persist.PermissionState
import com.meltelin.core_infra.util.DateTimeUtil
import com.meltelin.core_ui.analytics.AnalyticsInteraction
import com.meltelin.core_ui.extensions.vibrator.performHapticFeedback
import com.meltelin.core_ui.picker.calendar.VKCalendarPickerBottomSheet
import com.meltelin.core_ui.recycler.SelectionCallback
import com.meltelin.core_ui.recycler.VRecyclerView
import com.meltelin.core_ui.util.ScreenshotHelper
import javax.inject.Inject
import org.threeten.bp.ZonedDateTime

/**
 * Open so subclasses can override pageLimit and stickHeaderView; it acts as the adapter's
 * SelectionCallback and receives the calendar sheet's button callbacks.
 */
open class PeopleHistoryFragment : BaseFaceSearchFragment(R.layout.fragment_people_history), Injectable,
    SelectionCallback, VKCalendarPickerBottomSheet.CalendarButtonCallback {

    @Inject
    lateinit var featureFlagsManager: FeatureFlagsManager

    override val analyticsInteraction: AnalyticsInteraction
        get() = AnalyticsInteraction.PEOPLE_HISTORY
    override val bottomCardDepth: Int = 1

    /**
     * Set once in onAttach from the arguments bundle and used only to pick the camera ids sent to
     * the request manager.
     */
    private var isMultiCameraSearch: Boolean = false
    protected lateinit var peopleHistoryViewModel: PeopleHistoryViewModel

    /**
     * One adapter instance lives for the whole fragment and is shared by the layout manager, the
     * sticky-header decoration and the grid toggle chip.
     */
    protected val thumbnailAdapter = ThumbnailAdapter()
    /**
     * Backing caches for the two lazy getters below; both stay null until first use and are
     * cleared in onDestroyView so a recreated view never reuses them.
     */
    private var currentLayoutManager: ThumbnailLayoutManager? = null
    private var currentStickyHeaderItemDecoration: VStickyHeaderItemDecoration? = null
    /**
     * This is created on first use because requireContext() is unavailable until the fragment is
     * attached.
     */
    protected val layoutManager: ThumbnailLayoutManager
        get() = currentLayoutManager ?: ThumbnailLayoutManager(
            requireContext(),
            thumbnailAdapter,
            searchResultPreferences.peopleHistoryGridAcross()
        ).also { currentLayoutManager = it }
    /**
     * This is created on first use because stickHeaderView calls requireView(), which only works
     * after the view exists.
     */
    private val stickyHeaderItemDecoration: VStickyHeaderItemDecoration
        get() = currentStickyHeaderItemDecoration ?: VStickyHeaderItemDecoration(
            thumbnailAdapter,
            layoutManager,
            stickHeaderView
        ).also { currentStickyHeaderItemDecoration = it }

    companion object {
        const val FRAGMENT_TAG = "CameraPeopleHistoryFragment"
        /**
         * Default value of pageLimit, which becomes the request manager's limit.
         */
        private const val PAGE_LIMIT = 1000
        /**
         * onRequestPermissionsResult ignores any result whose request code differs from this one.
         */
        const val STORAGE_PERMISSION_REQUEST_CODE = 44632

        /**
         * The bundle may carry the boolean IS_MULTI_CAMERA_SEARCH, which onAttach reads.
         */
        fun newInstance(args: Bundle) =
            PeopleHistoryFragment().apply {
                arguments = args
            }
    }

    override fun getCardMenuLayoutId(): Int = R.layout.skyline_card_menu_people_history
    override fun getCardMenuParentLayout(): ViewGroup =
        requireView().findViewById<HorizontalScrollView>(R.id.people_history_card_menu_container)

    /**
     * Lazy, so the injected featureFlagsManager must already be set on the first read; the value
     * is then fixed for this fragment instance.
     */
    override val enableAppearanceFilter: Boolean by lazy {
        !featureFlagsManager.disableAttributeFilters()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A missing bundle and a missing key both give false, meaning single-camera search.
        isMultiCameraSearch = arguments?.getBoolean("IS_MULTI_CAMERA_SEARCH", false) ?: false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before setUpList, because setUpList reads peopleHistoryViewModel, which is
        // lateinit and throws if it is read before it is assigned.
        initializeViewModels()
        setUpList()
    }

    override fun onStop() {
        // Saves the current column count so the next layout manager starts with it; for example,
        // after toggling to 3 columns, peopleHistoryGridAcross() returns 3 on the next visit.
        searchResultPreferences.updatePeopleHistoryGridAcross(layoutManager.columns)
        super.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The next view gets its own layout manager and header decoration.
        currentStickyHeaderItemDecoration = null
        currentLayoutManager = null
    }

    private fun setUpList() {
        (requireView().findViewById<VRecyclerView>(R.id.recycler_view).itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // The layout manager is set before the decoration is added, and the decoration's getter
        // reuses this same cached layout manager.
        requireView().findViewById<VRecyclerView>(R.id.recycler_view).layoutManager = layoutManager
        requireView().findViewById<VRecyclerView>(R.id.recycler_view).adapter = thumbnailAdapter
        requireView().findViewById<VRecyclerView>(R.id.recycler_view).addItemDecoration(stickyHeaderItemDecoration)

        requireView().findViewById<VRecyclerView>(R.id.recycler_view).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // On any vertical movement that ends at the very top, the title goes back to the
                // screen name. Scrolling down elsewhere lets the decoration update the header
                // text, and scrolling up away from the top changes nothing.
                if (dy != 0 && !recyclerView.canScrollVertically(-1)) {
                    requireView().findViewById<MaterialTextView>(R.id.title).text =
                        getString(R.string.people_history)
                } else if (dy > 0) {
                    stickyHeaderItemDecoration.updateHeaderText(true)
                }
            }
        })
        requireView().findViewById<MaterialTextView>(R.id.camera_name_header).text = camera.name
        // The camera ids are already in the request manager by the time the LiveData observers are
        // attached.
        updateRequestParams()
        startObservers()
        // Only tall items whose data is a DetectedObject react to taps. With A selected, tapping B
        // sets B as selected and rebinds B and then A; tapping A again rebinds nothing.
        thumbnailAdapter.setOnItemClickListener { item ->
            ((item as? ThumbnailItem.ThumbnailTallItem)?.data as? DetectedObject)?.let {
                showHistorySelection(it.cameraId, it.timeMillis)
                performHapticFeedback(vibratorService)
                val prevSelectedItemId = lastSelectedItemId
                lastSelectedItemId = item.id
                if (prevSelectedItemId != lastSelectedItemId) {
                    thumbnailAdapter.notifyItemWithIdUpdated(item.id)
                    if (prevSelectedItemId != null) {
                        thumbnailAdapter.notifyItemWithIdUpdated(prevSelectedItemId)
                    }
                }
            }
        }
        // Returns true for every long press, so the event is consumed even when the item is not a
        // downloadable tall item.
        thumbnailAdapter.setOnItemLongClickListener { item ->
            Log.d(logTag, "Button long click - $item")
            ((item as? ThumbnailItem.ThumbnailTallItem)?.data as? DetectedObject)?.let {
                startDownloadThumbnail(it.cameraId, it.timeMillis, item as ThumbnailItem.ThumbnailTallItem)
            }
            true
        }
        // Lets the adapter ask this fragment, through lastSelected, which item id is selected.
        thumbnailAdapter.selectionCallback = this
    }

    /**
     * Initialize the view models
     */
    private fun initializeViewModels() {
        // The view model is scoped to this fragment, so it survives view recreation while the
        // fragment itself stays alive.
        peopleHistoryViewModel = ViewModelProvider(this, viewModelFactory)[PeopleHistoryViewModel::class.java]
        peopleHistoryViewModel.requestManager.limit = pageLimit
        // Sets the starting range to getDefaultStartTime() with no end time, through
        // refreshTimeFilter.
        resetWhenFilter()
    }

    /**
     * update Request Params
     */
    private fun updateRequestParams() {
        peopleHistoryViewModel.requestManager.cameraIds = getCameraIds(isMultiCameraSearch)
    }

    /**
     * Observe view model LiveData
     */
    private fun startObservers() {
        // Marks the view model as loading before either observer is attached.
        peopleHistoryViewModel.setLoading()
        peopleHistoryViewModel.getPeopleHistoryLiveData().observe(
            viewLifecycleOwner,
            object : Observer<PagedList<ThumbnailItem>?> {
                override fun onChanged(t: PagedList<ThumbnailItem>?) {
                    thumbnailAdapter.submitList(t)
                }
            })
        // Reports the initial load's status, which toggles the progress bar, empty view and filter
        // chips.
        peopleHistoryViewModel.getInitialLoadLiveData().observe(viewLifecycleOwner, initialObserver)
    }

    /**
     * Reload data source.
     */
    fun reloadDataSource() {
        // The rows are cleared and the adapter is notified before the reload, so old thumbnails do
        // not remain on screen while the new list is built.
        requireView().findViewById<VRecyclerView>(R.id.recycler_view).removeAllViewsInLayout()
        thumbnailAdapter.notifyDataSetChanged()
        peopleHistoryViewModel.reload()
    }

    /**
     * Open Calendar Picker Bottom Sheet
     */
    override fun openCalendar() {
        var startTime = peopleHistoryViewModel.getStartTime()
        var endTime = peopleHistoryViewModel.getEndTime()

        // When no range exists at all, the picker opens at the start of today in epoch seconds,
        // with no end. When only one bound is null, both values are passed through as they are.
        if (startTime == null && endTime == null) {
            startTime = DateTimeUtil.getStartOfDay(ZonedDateTime.now()).toEpochSecond()
        }

        VKCalendarPickerBottomSheet.newInstance(startTime, endTime)
            .show(childFragmentManager, "filter-calendar")
    }

    override fun getInitialLoadObserver(): Observer<LiveDataWrapper<Any>> {
        return object : Observer<LiveDataWrapper<Any>> {
            override fun onChanged(liveData: LiveDataWrapper<Any>?) {
                // Both placeholders are hidden first, and each status then shows only what it
                // needs. The !! throws if a null wrapper is emitted.
                requireView().findViewById<ProgressBar>(R.id.empty_progress).visibility = View.GONE
                requireView().findViewById<MaterialTextView>(R.id.empty_view).visibility = View.GONE
                when (liveData!!.status) {
                    Status.SUCCESS -> {
                        enableSearchFilters(true)
                        requireView().findViewById<VRecyclerView>(R.id.recycler_view).visibility = View.VISIBLE
                        onSearchResultLoaded()
                    }
                    Status.LOADING -> {
                        // Filter chips stay disabled while a load is running and are enabled again
                        // on success or on error.
                        enableSearchFilters(false)
                        requireView().findViewById<MaterialTextView>(R.id.title).text = getString(R.string.people_history)
                        requireView().findViewById<MaterialTextView>(R.id.people_visual_search_title).text =
                            getString(R.string.people_history)
                        requireView().findViewById<ProgressBar>(R.id.empty_progress).visibility = View.VISIBLE
                        onSearchResultLoading()
                    }
                    Status.ERROR -> {
                        enableSearchFilters(true)
                        requireView().findViewById<MaterialTextView>(R.id.empty_view).visibility = View.VISIBLE
                        onSearchResultError()
                    }
                    else -> {
                        // Do nothing
                    }
                }
            }
        }
    }

    /**
     * Handle user changes to the attributes filter
     */
    override fun onApplyChanges(peopleFilterState: PeopleFilterState) {
        super.onApplyChanges(peopleFilterState)
        Log.d(logTag, "PeopleFilter: $peopleFilterState")
        // filterState is always updated, but the chips, the request manager and the data change
        // only when an attribute differs from the previous state.
        val prevState = filterState
        filterState = peopleFilterState
        if (isAttributeChanged(prevState, peopleFilterState)) {
            handleFilterChips(peopleFilterState)
            // The new attributes are copied into the request manager before reloadDataSource, so
            // the reload uses them.
            peopleFilterState.copyStateTo(peopleHistoryViewModel.requestManager)
            // Handle Card Chips on filter change
            cardChipMenuController.onAppearanceFilterChanged(requireContext(), peopleFilterState)
            reloadDataSource()
        }
    }

    /**
     * Handles case where the user decided to reset time filter
     */
    override fun resetWhenFilter() {
        super.resetWhenFilter()
        // A null end time leaves the range open-ended.
        refreshTimeFilter(getDefaultStartTime(), null)
    }

    override fun handleCalendarChips(startTimeSec: Long, endTimeSec: Long) {
        // intentionally empty
    }

    override fun onCalendarCancelButtonClick() {
        // intentionally empty
    }

    override fun onCalendarApplyButtonClick(startTimeSec: Long, endTimeSec: Long) {
        val startTime = peopleHistoryViewModel.getStartTime()
        val endTime = peopleHistoryViewModel.getEndTime()
        // The same range applied again does nothing. With a stored range of 100..200, applying
        // 100..200 is ignored, while applying 100..300 updates the chips and reloads.
        if (startTime != startTimeSec || endTime != endTimeSec) {
            handleCalendarChips(startTimeSec, endTimeSec)
            // Handle Card Chips on WHEN item selection
            cardChipMenuController.onWhenFilterChanged(requireContext(), startTimeSec, endTimeSec)
            refreshTimeFilter(startTimeSec, endTimeSec)
        }
    }

    override fun refreshTimeFilter(startTimeSec: Long?, endTimeSec: Long?) {
        // The time range is stored before the reload so the new request carries it.
        peopleHistoryViewModel.updateTime(startTimeSec, endTimeSec)
        reloadDataSource()
    }

    /**
     * Returns the id of the last selected item
     */
    override val lastSelected: String? get() = lastSelectedItemId

    /**
     * Calls to scroll to top of the recycler
     */
    override fun onSameBottomTabTap() {
        BottomNavigationHelper.scrollToTop(
            layoutManager as LinearLayoutManager,
            requireView().findViewById(R.id.recycler_view)
        )
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == STORAGE_PERMISSION_REQUEST_CODE) {
            // Only a grant retries the pending download, and only when both the last uri and the
            // last date-time are set. A denial shows a short toast and a permanent denial shows a
            // long one.
            when (ScreenshotHelper.updatePermissionState(requireActivity(), permissions)) {
                PermissionState.GRANTED -> {
                    lastDownloadedUri?.let { uri ->
                        lastZonedDateTime?.let { dateTime -> downloadImage(uri, dateTime) }
                    }
                }
                PermissionState.DENIED -> {
                    Toast.makeText(requireActivity(), R.string.download_thumbnail_permission_required, Toast.LENGTH_SHORT)
                        .show()
                }
                PermissionState.PERMANENTLY_DENIED -> {
                    Toast.makeText(
                        requireActivity(),
                        R.string.storage_permission_was_previously_denied,
                        Toast.LENGTH_LONG
                    ).show()
                }
                else -> {}
            }
        }
    }

    override fun delegateAnalyticsReporting(): Boolean = true

    /**
     * Read once in initializeViewModels, so an override takes effect only when the view model is
     * set up.
     */
    open val pageLimit: Int = PAGE_LIMIT

    /**
     * The header text shown by the sticky decoration, which by default is the title view that
     * onScrolled also resets; it needs the view to exist.
     */
    open val stickHeaderView: TextView
        get() = requireView().findViewById(R.id.title)

    /**
     * Read lazily, once per fragment instance, so later preference changes do not update this
     * value.
     */
    override val initialGridAcross: Int by lazy {
        searchResultPreferences.peopleHistoryGridAcross()
    }

    override fun onCardMenuInflated(menuContainer: ViewGroup) {
        // Every child of the container is expected to be a Chip, and the cast throws for any other
        // view.
        for (i in 0 until menuContainer.childCount) {
            val chip = menuContainer.getChildAt(i) as Chip
            when (chip.id) {
                R.id.card_menu_filter -> {
                    // When attribute filters are disabled, the filter chip is neither shown nor
                    // registered, and it keeps its inflated visibility.
                    if (!featureFlagsManager.disableAttributeFilters()) {
                        chip.visibility = View.VISIBLE
                        cardChipMenuController.registerCommonChip(
                            chip,
                            CommonCardChipType.APPEARANCE,
                            { openFilter(true) },
                            { resetAppearanceFilter() }
                        )
                    }
                }
                R.id.card_menu_filter_calendar -> {
                    cardChipMenuController.registerCommonChip(
                        chip,
                        CommonCardChipType.WHEN,
                        { openCalendar() },
                        { resetWhenFilter() }
                    )
                }

                /* Grid Toggle*/
                R.id.card_menu_grid_toggle -> {
                    // The grid toggle gets the shared recycler, adapter and cached layout manager,
                    // starting from the saved column count.
                    cardChipMenuController.registerGridToggleChip(
                        requireContext(),
                        chip,
                        searchResultPreferences.peopleHistoryGridAcross(),
                        requireView().findViewById(R.id.recycler_view),
                        thumbnailAdapter,
                        layoutManager
                    )
                }
            }
        }
    }
}
