/*
 * Shows a motion-search grid over the parent's camera player and lists the motion events that
 * match the chosen cells as paged thumbnails. When the user changes the selection on the overlay,
 * onCellsSelected calls runMotionQuery, which builds a request from the camera, the time window,
 * the sensitivity and the cells, hands it to the view model's request manager and reloads. Two
 * observers then feed the paged list into the adapter and switch the progress, empty and intro
 * views by load status. The calendar chip changes the time window through refreshTimeFilter, which
 * reruns the query with the last selected cells. The overlay is attached in onStart and detached
 * in onStop.
 */
package com.meltelin.android.motionsearch

import android.content.Context
import android.os.Bundle
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.google.android.material.textview.MaterialTextView
import com.meltelin.android.R
import com.meltelin.android.camera.people.view.ThumbnailAdapter
import com.meltelin.android.camera.people.view.ThumbnailItem
import com.meltelin.android.camera.people.view.ThumbnailLayoutManager
import com.meltelin.android.camera.people.view.VStickyHeaderItemDecoration
import com.meltelin.android.di.annotations.Injectable
import com.meltelin.android.motionsearch.viewmodel.MotionViewModel
import com.meltelin.android.navigation.BottomNavigationHelper
import com.meltelin.android.search.helper.SearchChipHelper
import com.meltelin.android.skyline.SkylineNavigator
import com.meltelin.android.skyline.SkylineTimelineController
import com.meltelin.android.skyline.comms.ViewHistoryEvent
import com.meltelin.android.widget.VKFragment
import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.cameras.apis.domain.Status
import com.meltelin.cameras.overlays.MotionSearchOverlay
import com.meltelin.cameras.util.Cell
import com.meltelin.cameras.views.CameraPlayerZoomView
import com.meltelin.common.extensions.primitive.isTrue
import com.meltelin.common.models.cameras.Camera
import com.meltelin.common.util.CrashLogger
import com.meltelin.core_infra.motion.api.MotionEvent
import com.meltelin.core_infra.motion.api.MotionRequestBody
import com.meltelin.core_infra.motion.api.MotionSensitivityThreshold
import com.meltelin.core_infra.util.DateTimeUtil
import com.meltelin.core_infra.util.TimeConstants
import com.meltelin.core_infra.vehicle.repository.VehicleRequestManager
import com.meltelin.core_ui.analytics.AnalyticsInteraction
import com.meltelin.core_ui.bottomsheet.BottomCardController
import com.meltelin.core_ui.extensions.vibrator.performHapticFeedback
import com.meltelin.core_ui.picker.calendar.VKCalendarPickerBottomSheet
import com.meltelin.core_ui.recycler.SelectionCallback
import com.meltelin.core_ui.recycler.VRecyclerView
import org.threeten.bp.ZonedDateTime

/**
 * Needs a camera parcelable in its arguments and a parent fragment that is a
 * SkylineNavigator.NavigationContextProvider; onAttach throws without either.
 */
class MotionSearchFragment : VKFragment(),
                             Injectable,
                             BottomCardController.BottomTabListener,
                             VKCalendarPickerBottomSheet.CalendarButtonCallback,
                             SelectionCallback {
    /**
     * Implementing this is optional for the parent, because onAttach uses a safe cast. The start
     * and stop methods fire on every overlay enable and disable, including repeated ones.
     */
    interface MotionSearchCallback {
        fun onStartMotionSearch()
        fun onStopMotionSearch()
    }

    /**
     * One overlay instance is attached to and detached from the player, and isOverlayEnabled
     * checks for this same instance.
     */
    private val motionSearchOverlay = MotionSearchOverlay()
    /**
     * Lazy because requireContext throws before the fragment is attached.
     */
    private val vibratorService by lazy {
        requireContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    }

    private lateinit var camera : Camera

    private lateinit var motionViewModel: MotionViewModel

    private var motionSearchCallback : MotionSearchCallback? = null

    private val thumbnailAdapter = ThumbnailAdapter()
    /**
     * Lazy because it needs the context and resources; the column count comes from an integer
     * resource. It lives as long as the fragment, so it is reused across views, and the sticky
     * header decoration and scroll-to-top share it.
     */
    private val layoutManager: ThumbnailLayoutManager by lazy {
        ThumbnailLayoutManager(requireContext(),
                               thumbnailAdapter,
                               resources.getInteger(R.integer.motion_search_results_column_count))
    }

    /**
     * The last cells chosen on the overlay, kept so that a time-filter change reruns the query
     * with the same cells; empty until the first selection.
     */
    private var selectedCells: List<Cell> = listOf()
    /**
     * Start and end begin at the defaults and become null only when the calendar chip's close icon
     * is tapped; finalStartTimeSeconds and finalEndTimeSeconds then fall back to freshly computed
     * defaults.
     */
    private var startTimeSec: Long? = getDefaultStartTime()
    private var endTimeSec: Long? = getDefaultEndTime()
    /**
     * Sent as its stringValue in every request; setUpList sets it back to HIGH on each view
     * creation.
     */
    private var sensitivityThreshold = MotionSensitivityThreshold.HIGH

    private var gridButton: Chip? = null
    private var whenFilterChip: Chip? = null

    private var cameraPlayerView: CameraPlayerZoomView? = null

    override val bottomCardDepth: Int get() {
        return 1
    }

    override val analyticsInteraction: AnalyticsInteraction get() {
        return AnalyticsInteraction.MOTION_SEARCH
    }

    override fun getCardMenuLayoutId(): Int {
        return R.layout.skyline_card_menu_motion_search
    }

    override fun getCardMenuParentLayout(): ViewGroup {
        return requireView().findViewById<HorizontalScrollView>(R.id.motion_search_card_menu_container)
    }

    /**
     * Chips are matched by id, and any other child of the menu is ignored. References to the chips
     * are kept so that the overlay and filter code can restyle them later.
     */
    override fun onCardMenuInflated(menuContainer: ViewGroup) {
        with(menuContainer) {
            children.forEach {
                when (it.id) {
                    R.id.card_menu_motion_grid -> {
                         with (it as Chip) {
                             gridButton = this
                             this.setOnClickListener {
                                 if (isOverlayEnabled()) {
                                     disableOverlay()
                                 } else {
                                     enableOverlay()
                                 }
                             }
                         }
                    }
                    R.id.card_menu_calendar -> {
                        with (it as Chip) {
                            this.setOnClickListener {
                                openCalendar()
                            }
                            this.setOnCloseIconClickListener {
                                startTimeSec = null
                                endTimeSec = null
                                // With both bounds null, the final getters compute the defaults at
                                // this moment, and reset = true hides the close icon and deselects
                                // the chip.
                                refreshTimeFilter(finalStartTimeSeconds, finalEndTimeSeconds, reset = true)
                            }
                            whenFilterChip = this
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs before any view exists, so camera, callback and player view are all set before
     * onViewCreated and the overlay methods use them.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        camera = arguments?.getParcelable(SkylineNavigator.ArgumentExtra.EXTRA_CAMERA.name)
            ?: throw IllegalStateException("MotionSearchFragment requires camera!")
        if (parentFragment is SkylineNavigator.NavigationContextProvider) {
            motionSearchCallback = parentFragment as? MotionSearchCallback
            cameraPlayerView = (parentFragment as SkylineNavigator.NavigationContextProvider).cameraPlayerView
        } else {
            throw IllegalStateException(
                "MotionSearchFragment must have a NavigationContextProvider to provide a Camera Player View!")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_camera_motion_search, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initializeViewModels()

        setUpList()
        if (motionViewModel.initialLoadLiveData.value != null) {
            startObservers()
        }

        // Only short items carrying a MotionEvent react. The overlay is turned off so the player
        // and timeline are usable again, and milliseconds become whole seconds by integer
        // division, e.g. 1700000123456 gives 1700000123. The id is stored for lastSelected before
        // every row is rebound, and the event asks for history playback at that second.
        thumbnailAdapter.setOnItemClickListener {
            if (it !is ThumbnailItem.ThumbnailShortItem) return@setOnItemClickListener
            if (it.data !is MotionEvent) return@setOnItemClickListener
            disableOverlay()
            val startTimeSeconds = (it.data as MotionEvent).timeMillis / TimeConstants.ONE_SECOND_IN_MILLIS
            lastSelectedId = it.id
            vibratorService.performHapticFeedback()
            thumbnailAdapter.notifyDataSetChanged()
            eventBus.post(ViewHistoryEvent(requireContext(), startTimeSeconds, camera))
        }

        motionSearchOverlay.setOnSelectionChangedListener {
            onCellsSelected(it)
        }
    }

    /**
     * The overlay is tied to the started state, so stopping always gives the player its cropping
     * back and gives the timeline its scrolling back.
     */
    override fun onStart() {
        super.onStart()
        enableOverlay()
    }

    override fun onStop() {
        super.onStop()
        disableOverlay()
    }

    /**
     * The lazy layoutManager outlives the view and is attached again in the next setUpList; a
     * RecyclerView layout manager can belong to only one RecyclerView at a time, so it is detached
     * here first.
     */
    override fun onDestroyView() {
        requireView().findViewById<VRecyclerView>(R.id.motion_search_results).layoutManager = null
        super.onDestroyView()
    }

    /**
     * Turns off timeline scrolling and video cropping and then attaches the overlay, so cells are
     * drawn on the uncropped player. It runs again in full even if the overlay is already
     * attached, as it is in onStart.
     */
    private fun enableOverlay() {
        motionSearchCallback?.onStartMotionSearch()
        gridButton?.chipIcon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_card_menu_grid_on)
        gridButton?.text = getString(R.string.grid_on)
        eventBus.post(SkylineTimelineController.TimelineConfig(
            false,
            enableScroll = false))
        cameraPlayerView?.isVideoCroppingEnabled = false
        cameraPlayerView?.setOverlay(motionSearchOverlay)
    }

    /**
     * Undoes enableOverlay in reverse order, telling the parent last. It also runs when the
     * overlay is already detached, and then it posts the config and calls the callback again.
     */
    private fun disableOverlay() {
        gridButton?.chipIcon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_card_menu_grid_off)
        gridButton?.text = getString(R.string.grid_off)
        cameraPlayerView?.setOverlay(null)
        cameraPlayerView?.isVideoCroppingEnabled = true
        eventBus.post(SkylineTimelineController.TimelineConfig(
            true,
            enableScroll = true))
        motionSearchCallback?.onStopMotionSearch()
    }

    /**
     * With no player view the result is false, so a grid tap then takes the enable branch.
     */
    private fun isOverlayEnabled() : Boolean {
        return cameraPlayerView?.isOverlayAttached(motionSearchOverlay).isTrue
    }

    /**
     * The window is read when the query runs, so a cleared filter uses the defaults as they are
     * now. updateParams must come before reload so that the reload uses the new body.
     */
    private fun runMotionQuery(
        cells: List<Cell>
    ) {
        val startTime = finalStartTimeSeconds
        val endTime = finalEndTimeSeconds
        CrashLogger.log("MotionSearchFragment - runMotionQuery")
        val body = MotionRequestBody(
            camera.id,
            startTime,
            endTime,
            sensitivityThreshold.stringValue,
            cells)
        motionViewModel.requestManager.updateParams(body)
        if (motionViewModel.initialLoadLiveData.value == null) {
            // Nothing has been loaded yet, so the observers still need to be set up
            startObservers()
        }
        motionViewModel.reload()
    }

    private fun onCellsSelected(cells: List<Cell>) {
        selectedCells = cells
        runMotionQuery(cells)
    }

    /**
     * Scoped to this fragment, so loaded data survives view recreation; the initial-load check in
     * onViewCreated depends on this.
     */
    private fun initializeViewModels() {
        motionViewModel = ViewModelProvider(this, viewModelFactory).get(MotionViewModel::class.java)
    }

    private fun setUpList() {
        // The with block only sets the threshold back to HIGH each time the view is created.
        with(sensitivityThreshold) {
            sensitivityThreshold = MotionSensitivityThreshold.HIGH
        }

        requireView().findViewById<VRecyclerView>(R.id.motion_search_results).layoutManager = layoutManager
        requireView().findViewById<VRecyclerView>(R.id.motion_search_results).adapter = thumbnailAdapter
        thumbnailAdapter.selectionCallback = this
        // Built here because it needs the adapter, layout manager and title view; it must be set
        // before the scroll listener below can use the lateinit field.
        stickyHeaderItemDecoration = VStickyHeaderItemDecoration(thumbnailAdapter,
                                                                 layoutManager,
                                                                 requireView().findViewById<MaterialTextView>(R.id.title))
        requireView().findViewById<VRecyclerView>(R.id.motion_search_results).addItemDecoration(stickyHeaderItemDecoration)
        requireView().findViewById<VRecyclerView>(R.id.motion_search_results).addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Any vertical movement that leaves the list at the very top sets the title
                    // back to the plain motion search string. Scrolling down elsewhere lets the
                    // decoration update the header, and scrolling up elsewhere leaves the title
                    // unchanged.
                    if ((dy != 0) && (!recyclerView.canScrollVertically(-1))) {
                        requireView().findViewById<MaterialTextView>(R.id.title).text = resources.getString(R.string.motion_search)
                    } else if (dy > 0) {
                        stickyHeaderItemDecoration.updateHeaderText(true)
                    }
                }
            })
        requireView().findViewById<MaterialTextView>(R.id.camera_name_header).text = camera.name
    }

    /**
     * Both observers are bound to viewLifecycleOwner, so they are removed when the view is
     * destroyed and must be started again for a new view.
     */
    private fun startObservers() {
        motionViewModel.motionSearchLiveData.observe(viewLifecycleOwner, Observer<PagedList<ThumbnailItem>> { pagedList ->
            thumbnailAdapter.submitList(pagedList)
        })
        motionViewModel.initialLoadLiveData.observe(viewLifecycleOwner, initialObserver)
    }

    /**
     * Kept in a field so that every call to startObservers passes the same observer instance.
     */
    private val initialObserver: Observer<LiveDataWrapper<Any>> = getInitialLoadObserver()

    private fun getInitialLoadObserver() : Observer<LiveDataWrapper<Any>> {
        return object: Observer<LiveDataWrapper<Any>> {
            /**
             * Every status first hides the empty text, the spinner and the intro group. SUCCESS
             * then shows the list, LOADING resets the title and shows the spinner, and ERROR shows
             * the empty text, while any other status leaves all three hidden. The intro is never
             * shown again after the first status.
             */
            override fun onChanged(wrapper: LiveDataWrapper<Any>) {
                // Reset view items to their default hidden/gone state
                requireView().findViewById<MaterialTextView>(R.id.empty_view).visibility = View.GONE
                requireView().findViewById<ProgressBar>(R.id.empty_progress).visibility = View.GONE
                requireView().findViewById<Group>(R.id.intro_view).visibility = View.GONE

                when (wrapper.status) {
                    Status.SUCCESS -> {
                        requireView().findViewById<VRecyclerView>(R.id.motion_search_results).visibility = View.VISIBLE
                    }
                    Status.LOADING -> {
                        requireView().findViewById<MaterialTextView>(R.id.title).text = resources.getString(R.string.motion_search)
                        requireView().findViewById<ProgressBar>(R.id.empty_progress).visibility = View.VISIBLE
                    }
                    Status.ERROR -> {
                        requireView().findViewById<MaterialTextView>(R.id.empty_view).visibility = View.VISIBLE
                    }
                    else -> Unit
                }
            }
        }
    }

    /**
     * Created in setUpList because it needs the view. setUpList runs from
     * onViewCreated.
     */
    private lateinit var stickyHeaderItemDecoration: VStickyHeaderItemDecoration

    /**
     * The id of the last tapped thumbnail, exposed through lastSelected for SelectionCallback;
     * null until the first tap.
     */
    private var lastSelectedId: String? = null
    override val lastSelected: String? get() {
        return lastSelectedId
    }

    override fun delegateAnalyticsReporting(): Boolean {
        return true
    }

    /**
     * Tapping this bottom tab again scrolls the results list back to its top.
     */
    override fun onSameBottomTabTap() {
        BottomNavigationHelper.scrollToTop(
            layoutManager as LinearLayoutManager,
            requireView().findViewById<VRecyclerView>(R.id.motion_search_results))
    }

    /**
     * The picker opens with the current bounds. Only when both are cleared does the start become
     * the start of today, with no end.
     */
    private fun openCalendar() {
        var start = startTimeSec
        val end = endTimeSec

        if (start == null && end == null) {
            start = DateTimeUtil.getStartOfDay(ZonedDateTime.now()).toEpochSecond()
        }
        VKCalendarPickerBottomSheet.newInstance(start, end).show(childFragmentManager, "filter-calendar")
    }

    /**
     * Reruns the query only when a bound differs from the stored one; e.g. a stored 1000 to 2000
     * applied again as 1000 to 2000 does nothing.
     */
    override fun onCalendarApplyButtonClick(startTimeSec: Long, endTimeSec: Long) {
        if (this.startTimeSec != startTimeSec || this.endTimeSec != endTimeSec) {
            refreshTimeFilter(startTimeSec, endTimeSec)
        }
    }

    /**
     * Cancelling leaves the filter and the current results unchanged.
     */
    override fun onCalendarCancelButtonClick() {

    }

    /**
     * Stores the bounds and reruns the query with the last cells, even if that list is empty,
     * before the chip text is updated. reset picks the chip's cleared look: no close icon and not
     * selected.
     */
    private fun refreshTimeFilter(start: Long, end: Long, reset: Boolean = false) {
        startTimeSec = start
        endTimeSec = end
        runMotionQuery(selectedCells)
        whenFilterChip?.apply {
            text = SearchChipHelper.getWhenFilterText(requireContext(), start, end, reset)
            isCloseIconVisible = !reset
            isSelected = !reset
        }
    }

    /**
     * The window actually sent: the stored bounds, or the defaults whenever a bound is null.
     */
    private val finalStartTimeSeconds: Long
        get() = startTimeSec ?: getDefaultStartTime()
    private val finalEndTimeSeconds: Long
        get() = endTimeSec ?: getDefaultEndTime()

    companion object {
        const val FRAGMENT_TAG = "MotionSearchFragment"
        // The start is the beginning of the day from VehicleRequestManager's default date, and the
        // end is the end of the current day; field initializers call both when the fragment is
        // constructed.
        fun getDefaultStartTime(): Long {
            return DateTimeUtil.getStartOfDay(VehicleRequestManager.getDefaultZonedDateTime()).toEpochSecond()
        }
        fun getDefaultEndTime(): Long {
            return DateTimeUtil.getEndOfDay(ZonedDateTime.now()).toEpochSecond()
        }
        // The bundle must carry the camera under the EXTRA_CAMERA name, or onAttach throws.
        fun newInstance(args: Bundle): MotionSearchFragment {
            val fragment = MotionSearchFragment()
            fragment.arguments = args
            return fragment
        }
    }

}
