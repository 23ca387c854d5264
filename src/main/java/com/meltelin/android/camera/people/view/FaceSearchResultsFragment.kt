/*
 * Shows the search results for one face, either a detected person or an image the user uploaded,
 * as a paged thumbnail grid that switches between a single-camera and a cross-camera search. Two
 * view models are built, one per mode, and only the active mode's paged list and load state are
 * observed; toggling swaps those observers and posts EnableCrossCameraMode for the history
 * controller. Filter, calendar and camera changes all run through updateSearchResult and
 * updateViewModelResults, which write request parameters into the view models before
 * reloadDataSource restarts loading. Event-bus timeline events, received only between onStart and
 * onStop, select and scroll to the matching thumbnail.
 */
package com.meltelin.android.camera.people.view

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.text.InputType
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextSwitcher
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView.NO_POSITION

import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.chip.Chip
import com.google.android.material.textview.MaterialTextView
import com.meltelin.android.R
import com.meltelin.android.camera.people.PhotoUtil
import com.meltelin.android.camera.people.comms.PendingVideoEvent
import com.meltelin.android.camera.people.view.filter.PeopleFilterState
import com.meltelin.android.camera.people.viewmodel.CrossCameraCompatViewModel
import com.meltelin.android.camera.people.viewmodel.CrossCameraPlayerData
import com.meltelin.android.camera.people.viewmodel.CrossCameraPlayerViewModel
import com.meltelin.android.camera.people.viewmodel.MultiCameraFaceSearchViewModel
import com.meltelin.android.camera.people.viewmodel.SingleCameraFaceSearchViewModel
import com.meltelin.android.developer.DeveloperPreferences
import com.meltelin.android.di.annotations.Injectable
import com.meltelin.android.identity.viewmodel.MultiIdentityHyperZoomViewModel
import com.meltelin.android.identity.viewmodel.SingleIdentityHyperZoomViewModel
import com.meltelin.android.navigation.BottomNavigationHelper
import com.meltelin.android.search.helper.SearchChipHelper
import com.meltelin.android.sites.comms.SitesItemEvent
import com.meltelin.android.skyline.SkylineNavigator
import com.meltelin.android.skyline.viewmodel.SkylineViewModel
import com.meltelin.android.timeline.EnableCrossCameraMode
import com.meltelin.android.timeline.TimelineCrossCamEvent
import com.meltelin.android.timeline.TimelineSingleCamEvent
import com.meltelin.android.util.feature.FeatureFlagsManager
import com.meltelin.cameras.apis.AttributesFilter
import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.cameras.apis.domain.Status
import com.meltelin.cameras.helpers.CameraHelper
import com.meltelin.cameras.people.DetectedObject
import com.meltelin.common.AppState
import com.meltelin.common.extensions.context.requireApplicationContext
import com.meltelin.common.extensions.models.getNameOrUnknown
import com.meltelin.common.models.cameras.Camera
import com.meltelin.common.persist.PermissionState
import com.meltelin.common.util.CrashLogger
import com.meltelin.common.util.FragmentCallback
import com.meltelin.core_infra.crosscamera.api.CrossCameraRequestBody
import com.meltelin.core_infra.faces.model.SeenPerson
import com.meltelin.core_infra.identity.api.IdentityHyperzoomFilter
import com.meltelin.core_infra.identity.model.IdentityHyperzoom
import com.meltelin.core_infra.util.DateTimeUtil
import com.meltelin.core_infra.util.TimeConstants
import com.meltelin.core_ui.analytics.AnalyticsInteraction
import com.meltelin.core_ui.extensions.vibrator.performHapticFeedback
import com.meltelin.core_ui.extensions.view.setDebouncingOnClickListener
import com.meltelin.core_ui.picker.calendar.VKCalendarPickerBottomSheet
import com.meltelin.core_ui.recycler.SelectionCallback
import com.meltelin.core_ui.recycler.VRecyclerView
import com.meltelin.core_ui.util.ScreenshotHelper
import com.meltelin.core_ui.view.VEditText
import com.meltelin.core_ui.view.animation.ConstraintSet
import com.meltelin.core_ui.views.appbar.BlockableAppBarLayoutBehavior

import de.hdodenhof.circleimageview.CircleImageView

import javax.inject.Inject

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.threeten.bp.ZonedDateTime

/**
 * The hosting arguments must carry either a UNIQUE_FACE parcelable or a USER_UPLOADED_IMAGE_URI,
 * otherwise onAttach throws; newInstance only wraps the given bundle.
 */
open class FaceSearchResultsFragment :
    BaseFaceSearchFragment(R.layout.fragment_face_search_results),
    FragmentCallback,
    Injectable,
    SelectionCallback,
    VKCalendarPickerBottomSheet.CalendarButtonCallback {

    /**
     * When true, an ERROR load state leaves the empty view and date header untouched in
     * handleResponseState.
     */
    open val ignoreEmptyState = false
    /**
     * True attaches AppBarOffsetListener to the app bar; false instead stretches the face image to
     * its parent and fixes the collapse container at profile_photo_min_height.
     */
    open val useProfileHeader = false
    /**
     * Assigned only in setUpFilterChips when isUsingCameraFilter is false, so every other use goes
     * through a null-safe call.
     */
    private var crossCameraButton: Chip? = null
    /**
     * When true, setUpFilterChips does not look up or wire the cross-camera chip.
     */
    open val isUsingCameraFilter = false

    /**
     * Handed to the multi-camera view model only, and sent along with every EnableCrossCameraMode
     * event this fragment posts.
     */
    @Inject
    lateinit var crossCameraPlayerViewModel: CrossCameraPlayerViewModel

    @Inject
    lateinit var featureFlagsManager: FeatureFlagsManager

    /**
     * Read in onAttach; it picks the view model classes and whether requests are built as
     * IdentityHyperzoomFilter or CrossCameraRequestBody.
     */
    open var isIdentityEndpointEnabled = false
    /**
     * One-shot flag: the first click on an IdentityHyperzoom thumbnail posts a delayed
     * EnableCrossCameraMode and then clears it.
     */
    open var firstViewHistoryEvent = false
    /**
     * Passed as the initial shouldAddChip value, and decides whether the first search ends at the
     * face's timestamp or falls back to end of today.
     */
    open val initWithSeeMostRecentOption = true
    open var enableAppBarOffsetUpdates = true
    /**
     * Comes from the UNIQUE_FACE argument; its personId, blobLocation and bucket feed the search
     * requests.
     */
    private var face: SeenPerson? = null
    /**
     * Used for the header image when face is null, and encoded into the request image in
     * updateSearchResult.
     */
    private var userUploadedImageUri: Uri? = null
    /**
     * Epoch seconds of the chosen range; null makes getFinalStartTimeSeconds and
     * getFinalEndTimeSeconds fall back to day boundaries. resetWhenFilter clears both.
     */
    private var selectedStartTime: Long? = null
    private var selectedEndTime: Long? = null
    /**
     * Starts from the IS_MULTI_CAMERA_SEARCH argument and is flipped by each click on the
     * cross-camera chip.
     */
    private var isMultiCameraSearch = false
    /**
     * While non-null, revertToInitialCamera skips re-selecting the argument camera.
     */
    private var pendingVideoEvent: PendingVideoEvent? = null
    /**
     * A cross-camera event whose item was not yet in the list; handleResponseState replays it
     * after the next load state.
     */
    private var crossCamEvent: TimelineCrossCamEvent? = null
    override val bottomCardDepth: Int = 2
    /**
     * Read from preferences once; onStop writes the layout manager's current column count back.
     */
    override val initialGridAcross: Int by lazy {
        searchResultPreferences.profileGridAcross()
    }
    private val skylineViewModel: SkylineViewModel by activityViewModels()
    /**
     * Set by TimelineSingleCamEvent; getCurrentCamera falls back to the base camera while it is
     * null.
     */
    private var selectedCamera: Camera? = null
    /**
     * Camera of the last selected thumbnail, compared against the argument camera in
     * revertToInitialCamera.
     */
    private var lastSelectedCameraId: String? = null
    /**
     * Makes updateLastSeenTime run on the first successful load only, for the lifetime of this
     * fragment instance.
     */
    private var lastSeenInitialized = false
    /**
     * Both lateinit view models are assigned in initializeViewModels during onViewCreated;
     * touching them earlier throws.
     */
    private lateinit var multiCameraFaceSearchViewModel: CrossCameraCompatViewModel
    private lateinit var singleCameraFaceSearchViewModel: CrossCameraCompatViewModel

    protected val thumbnailAdapter = ThumbnailAdapter()
    /**
     * Created once per fragment instance and reused by every view this fragment inflates.
     */
    protected val layoutManager: ThumbnailLayoutManager by lazy {
        ThumbnailLayoutManager(
            requireContext(),
            thumbnailAdapter,
            searchResultPreferences.profileGridAcross()
        )
    }
    override val enableAppearanceFilter by lazy { !featureFlagsManager.disableAttributeFilters() }
    /**
     * A single observer instance shared by both view models, so removeObserver can detach exactly
     * what startObserver attached.
     */
    private val thumbnailItemObserver = getThumbnailItemObserver()
    /**
     * Kept so a successful load can refresh the sticky header text.
     */
    private var stickyHeaderItemDecoration: VStickyHeaderItemDecoration? = null

    override val analyticsInteraction = AnalyticsInteraction.CROSS_CAMERA_SEARCH

    /**
     * TextSwitcher.setText swaps to its other child view, which the factory from initTextSwitcher
     * must already have created.
     */
    open fun updateHeader(headerText: String) {
        requireView().findViewById<TextSwitcher>(R.id.camera_name_header)
            .setText(headerText)
    }

    /**
     * Colors every child of the switcher, so the text shown after the next switch keeps the same
     * color.
     */
    open fun updateHeaderColor(@ColorRes color: Int) {
        val header = requireView().findViewById<TextSwitcher>(R.id.camera_name_header)
        val count = header.childCount
        for (index in 0 until count) {
            (header.getChildAt(index) as? TextView)?.setTextColor(
                ContextCompat.getColor(requireContext(), color)
            )
        }
    }

    private fun getCurrentCamera(): Camera {
        return selectedCamera ?: camera
    }

    /**
     * The identity flag is read before super.onAttach. With no arguments nothing is checked; with
     * arguments that hold neither a face nor an image URI this throws.
     */
    override fun onAttach(context: Context) {
        isIdentityEndpointEnabled = getIdentityEndpointEnabled(context)
        super.onAttach(context)
        arguments?.let { bundle ->
            face = bundle.getParcelable("UNIQUE_FACE")
            userUploadedImageUri = bundle.getParcelable("USER_UPLOADED_IMAGE_URI")
            isMultiCameraSearch = bundle.getBoolean("IS_MULTI_CAMERA_SEARCH")
            if (face == null && userUploadedImageUri == null) {
                throw IllegalArgumentException("Face was null with null userImage and null uploadedImageUri. Try newInstance")
            }
        }
        Log.d(
            logTag,
            "Face: $face, userImage: $userUploadedImageUri"
        )
    }

    /**
     * Order matters: the text switcher factory must exist before headers are set, and the view
     * models must exist before setupList starts loading and toggles the search mode.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configureHeader()
        initTextSwitcher()
        initializeViewModels()
        // The chips are looked up later by these string-resource tags, e.g. the cross-camera chip
        // in setUpFilterChips and the when chip in handleCalendarChips.
        setUpFilterChips(
            listOf(
                R.string.cross_camera_filter_tag,
                R.string.when_filter_tag,
                R.string.grid_toggle_filter_tag
            )
        )
        setupList()
        if (useProfileHeader) {
            requireView().findViewById<AppBarLayout>(R.id.app_bar)
                .addOnOffsetChangedListener(AppBarOffsetListener(this))
        } else {
            requireView().findViewById<CircleImageView>(R.id.face_image).run {
                layoutParams = layoutParams.apply {
                    height = ViewGroup.LayoutParams.MATCH_PARENT
                }
            }
            requireView().findViewById<ConstraintLayout>(R.id.collapse_container).run {
                layoutParams = layoutParams.apply {
                    height = this@FaceSearchResultsFragment.resources
                        .getDimension(R.dimen.profile_photo_min_height).toInt()
                }
            }
        }
    }

    /**
     * Supplies an empty card menu layout, so onCardMenuInflated has nothing to bind.
     */
    override fun getCardMenuLayoutId() = R.layout.skyline_menu_empty

    override fun onCardMenuInflated(menuContainer: ViewGroup) {
    }

    /**
     * Every initial-load state from the observed view model goes to handleResponseState.
     */
    override fun getInitialLoadObserver(): Observer<LiveDataWrapper<Any>> {
        return Observer { liveDataLoadState ->
            handleResponseState(liveDataLoadState)
        }
    }

    /**
     * Re-tapping the current bottom tab scrolls this grid back to the top.
     */
    override fun onSameBottomTabTap() {
        BottomNavigationHelper.scrollToTop(
            layoutManager,
            requireView().findViewById<VRecyclerView>(R.id.recycler_view)
        )
    }

    override fun delegateAnalyticsReporting(): Boolean {
        return true
    }

    override fun onStart() {
        super.onStart()
        eventBus.register(this)
    }

    override fun onStop() {
        super.onStop()
        // Saves the current column count so the next instance opens with the same grid width.
        searchResultPreferences.updateProfileGridAcross(layoutManager.columns)
        eventBus.unregister(this)
    }

    override fun onDestroyView() {
        // Temporary images are removed first; revertToInitialCamera runs after
        // super.onDestroyView.
        PhotoUtil.deleteTempImages(requireApplicationContext())
        // The lazy layout manager outlives the view; detached here, the next view's list can take it.
        requireView().findViewById<VRecyclerView>(R.id.recycler_view).layoutManager = null
        super.onDestroyView()
        revertToInitialCamera()
    }

    /**
     * Both view models come from ViewModelProvider scoped to this fragment; the identity flag
     * decides whether hyperzoom or face-search classes are used for each mode.
     */
    private fun initializeViewModels() {
        val multiCameraViewModelClass = if (isIdentityEndpointEnabled) {
            MultiIdentityHyperZoomViewModel::class.java
        } else {
            MultiCameraFaceSearchViewModel::class.java
        }
        val singleCameraViewModelClass = if (isIdentityEndpointEnabled) {
            SingleIdentityHyperZoomViewModel::class.java
        } else {
            SingleCameraFaceSearchViewModel::class.java
        }
        multiCameraFaceSearchViewModel =
            ViewModelProvider(this, viewModelFactory)[multiCameraViewModelClass].apply {
                crossCameraPlayerViewModel = this@FaceSearchResultsFragment.crossCameraPlayerViewModel
            }
        singleCameraFaceSearchViewModel =
            ViewModelProvider(this, viewModelFactory)[singleCameraViewModelClass].apply {
                crossCameraPlayerViewModel = null
            }
        // With shouldAddChip false, resetFilter defaults to true, so this already clears the date
        // range and issues a search before setupList runs.
        enableFetchLatestOption(shouldAddChip = initWithSeeMostRecentOption)

        // Both request managers hide their first header.
        multiCameraFaceSearchViewModel.requestManager?.hideFirstHeader = true
        singleCameraFaceSearchViewModel.requestManager?.hideFirstHeader = true
    }

    /**
     * Turns the identity_name_header edit text into a read-only label for the sticky header: width
     * wraps its content, padding, background and hint are removed, long text ends in an ellipsis,
     * and TYPE_NULL plus a null key listener stop editing.
     */
    open fun getStickyHeader(): TextView {
        requireView().findViewById<VEditText>(R.id.identity_name_header).run {
            layoutParams = layoutParams.apply {
                width = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            setPadding(0, 0, 0, 0)
            background = null
            hint = null
            ellipsize = TextUtils.TruncateAt.END

            inputType = InputType.TYPE_NULL
            keyListener = null

            // Clones the collapse container's constraints, pins the label's end to the container's
            // end and applies the result back to the container.
            ConstraintSet().run {
                clones(requireView().findViewById(R.id.collapse_container))
                endToEndOf(
                    requireView().findViewById<VEditText>(R.id.identity_name_header).id,
                    requireView().findViewById<ConstraintLayout>(R.id.collapse_container).id
                )
                appliesTo(requireView().findViewById(R.id.collapse_container))
            }
            return this
        }
    }

    open fun configureHeader() {
        // The date header stays hidden by default; handleResponseState still blanks its text on
        // LOADING and ERROR.
        requireView().findViewById<MaterialTextView>(R.id.date_header).visibility = View.GONE
    }

    open fun initTextSwitcher() {
        // The found switcher is handed to its own factory, which builds the child views that
        // updateHeader and updateHeaderColor use.
        requireView().findViewById<TextSwitcher>(R.id.camera_name_header)?.let { headerSwitcher ->
            headerSwitcher.setFactory(TextSwitcherViewFactory(headerSwitcher))
        }
    }

    override fun setUpFilterChips(filters: List<Int>) {
        super.setUpFilterChips(filters)
        if (!isUsingCameraFilter) {
            crossCameraButton =
                filterChipGroup.findViewWithTag(R.string.cross_camera_filter_tag)
            // When the camera filter is not used, a chip with the cross-camera tag must exist in
            // the group or the !! throws.
            crossCameraButton!!.setDebouncingOnClickListener {
                // Each click flips the mode first, so toggleFaceSearch always gets the new mode.
                isMultiCameraSearch = !isMultiCameraSearch
                toggleFaceSearch(isMultiCameraSearch, it as? ImageButton)
            }
        }
    }

    open fun setupList() {
        requireView().findViewById<VRecyclerView>(R.id.recycler_view).run {
            // Item animations are turned off for this list.
            itemAnimator = null
            layoutManager = this@FaceSearchResultsFragment.layoutManager
            adapter = thumbnailAdapter
            // The sticky header decoration reads from the same adapter and linear layout manager,
            // and shows the label built by getStickyHeader.
            VStickyHeaderItemDecoration(
                thumbnailAdapter,
                layoutManager as LinearLayoutManager,
                getStickyHeader()
            ).apply {
                addItemDecoration(this)
                stickyHeaderItemDecoration = this
            }
        }
        // After the list is wired: the multi-camera model starts loading, the header image loads,
        // observers are attached for the current mode, then the first search is issued with its
        // seeded date range.
        multiCameraFaceSearchViewModel.startLoading(this)
        loadHeaderImage(face)
        toggleFaceSearch(isMultiCameraSearch)
        onFaceSearchRequested()
        // Thumbnail clicks select and open history; a chip item click turns the chip off, which
        // clears the date range and searches again.
        thumbnailAdapter.setOnItemClickListener { item ->
            if (item is ThumbnailItem.ThumbnailTallItem) {
                itemOnClick(item)
            } else if (item is ThumbnailItem.ChipItem) {
                enableFetchLatestOption(shouldAddChip = false)
            }
        }
        thumbnailAdapter.selectionCallback = this

        requireView().findViewById<ImageView>(R.id.camera_icon).apply {
            visibility = View.VISIBLE
        }
    }

    /**
     * Selection happens first; then history opens at the item's camera and time, whichever of the
     * two data types it carries.
     */
    open fun itemOnClick(item: ThumbnailItem.ThumbnailTallItem) {
        selectPosition(item)
        (item.data as? DetectedObject)?.let { detectedObject ->
            showHistorySelection(detectedObject.cameraId, detectedObject.timeMillis)
        }
        (item.data as? IdentityHyperzoom)?.let { hyperzoom ->
            showHistorySelection(hyperzoom.cameraId, hyperzoom.timeMs)
            // The first time only, a cross-camera mode event with cleanup = false is posted 300 ms
            // later on the view; if the view is gone, nothing is posted.
            if (firstViewHistoryEvent) {
                view?.postDelayed({
                    eventBus.post(
                        EnableCrossCameraMode(
                            isMultiCameraSearch,
                            crossCameraPlayerViewModel,
                            cleanup = false,
                            historyControllerTag
                        )
                    )
                }, 300L)
                firstViewHistoryEvent = false
            }
        }
        // A tall item's secondary text, when present, replaces the camera name header.
        item.secondaryText?.let { headerText ->
            updateHeader(headerText)
        }
    }

    /**
     * Clears the player data and leaves cross-camera mode. Then, when the argument camera differs
     * from the last selected thumbnail's camera, no pending video event was seen and the
     * controller tag is "MainTLController", the argument camera is pushed back as the sites item
     * event.
     */
    private fun revertToInitialCamera() {
        crossCameraPlayerViewModel.clearData()
        // cleanup = true leaves cross-camera mode and resets the cross-camera state for this
        // controller.
        eventBus.post(
            EnableCrossCameraMode(
                enable = false,
                crossCameraPlayerViewModel,
                cleanup = true,
                historyControllerTag
            )
        )
        (arguments?.getParcelable<Parcelable>(SkylineNavigator.ArgumentExtra.EXTRA_CAMERA.name) as? Camera)?.let { camera ->
            val shouldSelectIfNeeded = !lastSelectedCameraId.isNullOrEmpty() && camera.id != lastSelectedCameraId
            // An empty or null lastSelectedCameraId means nothing was selected, so no event is
            // sent.
            if (shouldSelectIfNeeded && pendingVideoEvent == null && historyControllerTag == "MainTLController") {
                skylineViewModel.sitesItemEvent.value =
                    SitesItemEvent.getEvent(camera, false, FRAGMENT_TAG, -1L)
            }
        }
    }

    /**
     * Open so a subclass can decide the endpoint choice in place of the developer preference.
     */
    open fun getIdentityEndpointEnabled(context: Context) =
        DeveloperPreferences.isCrossCameraIdentityEndpointEnabled(context)

    /**
     * Uses the default thread mode and only records the latest event for revertToInitialCamera.
     */
    @Subscribe
    fun onPendingVideoEvent(event: PendingVideoEvent) {
        pendingVideoEvent = event
    }

    /**
     * Events for other history controllers are ignored, and single-camera mode ignores all of
     * them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTimelineCrossCamEvent(event: TimelineCrossCamEvent) {
        if (event.controllerTag != historyControllerTag) {
            return
        }
        if (isMultiCameraSearch) {
            // The lookup runs in a posted runnable, under a lock on this fragment, after pending
            // list work. A found item is selected with force = !onScreenOnly and is scrolled to
            // only if the selection actually changed.
            requireView().findViewById<VRecyclerView>(R.id.recycler_view).post {
                synchronized(this@FaceSearchResultsFragment) {
                    val adapterPosition = getAdapterPosition(event.data, event.position)
                    if (adapterPosition >= 0) {
                        val oldItemId = lastSelectedItemId
                        if (selectPosition(adapterPosition, !event.onScreenOnly)) {
                            scrollToPosition(adapterPosition, event.onScreenOnly, oldItemId)
                        }
                    } else {
                        // Stored for replay from handleResponseState once more results have
                        // loaded.
                        crossCamEvent = event
                    }
                }
            }
        }
    }

    /**
     * Switches the single-camera target to the event's camera, updates the header and re-runs only
     * the single-camera search.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTimelineSingleCamEvent(event: TimelineSingleCamEvent) {
        Log.d(logTag, "onTimelineSingleCamEvent: ${event.data}")
        selectedCamera = event.data.camera
        getCurrentCamera().name?.let {
            updateHeader(it)
        }
        updateSearchResult(filterState, face?.personId ?: "", updateSingleCameraOnly = true)
    }

    /**
     * The start index is offset by position from the end: with 10 items and position 3 the scan
     * covers indices 6 down to 0 and returns the first tall item whose camera and second the
     * player data contains.
     */
    private fun getAdapterPosition(data: CrossCameraPlayerData, position: Int): Int {
        // Searches backwards from the end of the list for the item the player data points at
        val currentPagedList = thumbnailAdapter.currentList ?: return NO_POSITION
        val itemCount = currentPagedList.size
        // An empty list or a position above the item count returns NO_POSITION; when position
        // equals the count, the start index is -1 and the loop does not run.
        if (0 != itemCount && itemCount >= position) {
            for (index in itemCount - 1 - position downTo FIRST_ITEM_INDEX) {
                currentPagedList[index].let { item ->
                    if ((item is ThumbnailItem.ThumbnailTallItem) &&
                        (
                            ((item.data as? DetectedObject)?.let {
                                data.contains(it.cameraId, it.timeSec)
                            } == true) ||
                                ((item.data as? IdentityHyperzoom)?.let {
                                    data.contains(it.cameraId, it.timeSec)
                                } == true)
                            )
                    ) {
                        return index
                    }
                }
            }
        }
        return NO_POSITION
    }

    /**
     * Linear scan from the start for the tall item carrying this id, defaulting to the last
     * selected one; a null id, null list or no match gives NO_POSITION.
     */
    private fun findItemById(itemId: String? = lastSelectedItemId): Int {
        if (itemId == null) {
            return NO_POSITION
        }
        val currentPagedList = thumbnailAdapter.currentList ?: return NO_POSITION
        val itemCount = currentPagedList.size
        for (index in 0..itemCount - 1) {
            currentPagedList[index].let { item ->
                if ((item is ThumbnailItem.ThumbnailTallItem) && (item.itemId == itemId)) {
                    return index
                }
            }
        }
        return NO_POSITION
    }

    /**
     * Only tall items can be selected; any other item type at that position returns false.
     */
    private fun selectPosition(position: Int, force: Boolean): Boolean {
        (thumbnailAdapter.currentList?.get(position) as? ThumbnailItem.ThumbnailTallItem)?.let { item ->
            return selectPosition(item, force)
        }
        return false
    }

    /**
     * Returns true only when the selection changed or force is set. Items whose data is neither
     * DetectedObject nor IdentityHyperzoom return false and leave the selection alone.
     */
    private fun selectPosition(
        item: ThumbnailItem.ThumbnailTallItem,
        force: Boolean = false
    ): Boolean {
        if (!isAdded()) {
            return false
        }
        val isOnline = item.isOnline
        val data = item.data
        // The camera id is taken from a DetectedObject, or else from an IdentityHyperzoom.
        val selectedCameraId = (data as? DetectedObject)?.cameraId.let { detectedObject ->
            detectedObject ?: (data as? IdentityHyperzoom)?.cameraId
        }
        if (selectedCameraId != null) {
            // The last ids are updated and haptic feedback fires even when the same item is tapped
            // again.
            val oldItemId = lastSelectedItemId
            lastSelectedCameraId = selectedCameraId
            lastSelectedItemId = item.id
            vibratorService.performHapticFeedback()
            // Ignore matches when the selected item is already selected
            if (force || oldItemId != lastSelectedItemId) {
                // Both the new and the previous item are re-bound so their selected state redraws.
                thumbnailAdapter.notifyItemWithIdUpdated(item.id)
                if (oldItemId != null) thumbnailAdapter.notifyItemWithIdUpdated(oldItemId)
                // In cross-camera mode the header shows the selected item's camera name, and the
                // chip is enabled only when that item is online.
                if (isMultiCameraSearch) {
                    val camera = AppState.getCameraById(selectedCameraId)
                    updateHeader(camera.getNameOrUnknown(requireContext()))
                    crossCameraButton?.isEnabled = isOnline
                }
                return true
            }
        }
        return false
    }

    /**
     * The face exemplar URI is built from the face's location and bounding box; without a face the
     * uploaded URI is used, and with neither this throws.
     */
    private fun loadHeaderImage(face: SeenPerson?) {
        val uri = face?.let {
            CameraHelper.getFaceExemplarUri(
                face.location,
                face.boundingBoxCoordinates
            )
        } ?: userUploadedImageUri ?: throw IllegalArgumentException("uri was null!")
        Glide.with(requireContext())
            .load(uri)
            .placeholder(R.drawable.ic_no_profile_pic_light)
            .thumbnail()
            .into(requireView().findViewById<CircleImageView>(R.id.face_image))
    }

    /**
     * Each mode detaches the other mode's observers and attaches its own, after scrolling to the
     * top; then the header, camera icon and chip are styled cyan for all cameras or grey for one.
     */
    private fun toggleFaceSearch(isCrossCameraSearch: Boolean, view: ImageButton? = null) {
        Log.d(logTag, "toggleFaceSearch isCrossCameraSearch= $isCrossCameraSearch")
        scrollToTop()
        if (isCrossCameraSearch) {
            removeObserver(isCrossCameraSearch)
            startObserver(isCrossCameraSearch)
            updateHeaderColor(R.color.accent_cyan_medium)
            view?.setImageResource(R.drawable.ic_card_menu_cross_camera_active)
            requireView().findViewById<ImageView>(R.id.camera_icon)
                .setImageResource(R.drawable.ic_camera_multi_small)
            requireView().findViewById<ImageView>(R.id.camera_icon)
                .setColorFilter(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.accent_cyan_medium
                    )
                )
            crossCameraButton?.chipIcon = ContextCompat.getDrawable(
                requireContext(),
                R.drawable.ic_card_menu_cross_camera_active
            )
            crossCameraButton?.text = getString(R.string.all_cameras)
        } else {
            removeObserver(isCrossCameraSearch)
            startObserver(isCrossCameraSearch)
            // In single-camera mode the header goes back to the current camera's name, when it has
            // one.
            getCurrentCamera().name?.let { updateHeader(it) }
            updateHeaderColor(R.color.grey_level_3)
            view?.setImageResource(R.drawable.ic_card_menu_cross_camera_inactive)
            requireView().findViewById<ImageView>(R.id.camera_icon)
                .setImageResource(R.drawable.ic_camera_small)
            requireView().findViewById<ImageView>(R.id.camera_icon)
                .setColorFilter(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.grey_level_3
                    )
                )
            crossCameraButton?.chipIcon =
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_camera_menu)
            crossCameraButton?.text = getString(R.string.one_camera)
        }
        // cleanup = false switches modes without resetting the cross-camera state.
        eventBus.post(
            EnableCrossCameraMode(
                isCrossCameraSearch,
                crossCameraPlayerViewModel,
                cleanup = false,
                historyControllerTag
            )
        )
    }

    /**
     * Stops any fling, jumps to item 0 with no offset and expands the app bar with animation; does
     * nothing once the fragment is detached.
     */
    private fun scrollToTop() {
        if (!isAdded) {
            return
        }
        requireView().findViewById<VRecyclerView>(R.id.recycler_view).stopScroll()
        (requireView().findViewById<VRecyclerView>(R.id.recycler_view).layoutManager
            as LinearLayoutManager).scrollToPositionWithOffset(0, 0)
        requireView().findViewById<AppBarLayout>(R.id.app_bar).setExpanded(true, true)
    }

    /**
     * With onScreenOnly set, the list moves only while the previously selected item is still
     * visible, so a list scrolled away from the selection stays where it is.
     */
    private fun scrollToPosition(position: Int, onScreenOnly: Boolean, lastItemId: String?) {
        if (!isAdded) {
            return
        }
        if (!onScreenOnly || selectedViewOnScreen(lastItemId)) {
            requireView().findViewById<VRecyclerView>(R.id.recycler_view).stopScroll()
            (
                requireView().findViewById<VRecyclerView>(R.id.recycler_view).layoutManager
                    as LinearLayoutManager
                ).scrollToPositionWithOffset(position, 0)
        }
    }

    /**
     * Walks the visible range inclusively: first 4 and last 7 check items 4, 5, 6 and 7. Positions
     * without an id are skipped, and a null lastItemId never matches.
     */
    private fun selectedViewOnScreen(lastItemId: String?): Boolean {
        var firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
        val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
        if (firstVisibleItem != NO_POSITION && lastVisibleItem != NO_POSITION &&
            firstVisibleItem <= lastVisibleItem
        ) {
            while (true) {
                val itemId = thumbnailAdapter.getPagerItemId(firstVisibleItem)
                if (itemId != null) {
                    if (itemId == lastItemId) {
                        return true
                    }
                }
                if (firstVisibleItem == lastVisibleItem) {
                    break
                }
                firstVisibleItem++
            }
        }
        return false
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Only this request code is handled. A grant retries the last download, and only when both
        // the URI and the date are set; denial shows a short toast, permanent denial a long one.
        when (requestCode) {
            44633 -> {
                when (ScreenshotHelper.updatePermissionState(requireActivity(), permissions)) {
                    PermissionState.GRANTED -> {
                        lastDownloadedUri?.let { uri ->
                            lastZonedDateTime?.let {
                                downloadImage(uri, it)
                            }
                        }
                    }
                    PermissionState.DENIED -> Toast.makeText(
                        requireActivity(),
                        R.string.download_thumbnail_permission_required,
                        Toast.LENGTH_SHORT
                    ).show()
                    PermissionState.PERMANENTLY_DENIED -> Toast.makeText(
                        requireActivity(),
                        R.string.storage_permission_was_previously_denied,
                        Toast.LENGTH_LONG
                    ).show()
                    else -> Unit
                }
            }
        }
    }

    /**
     * The new filter state is always stored, but chips update and both searches re-run only when
     * an attribute changed.
     */
    override fun onApplyChanges(peopleFilterState: PeopleFilterState) {
        super.onApplyChanges(peopleFilterState)
        Log.d(logTag, "PeopleFilter: $peopleFilterState")
        val oldFilterState = this.filterState
        this.filterState = peopleFilterState
        if (isAttributeChanged(oldFilterState, peopleFilterState)) {
            handleFilterChips(peopleFilterState)
            updateSearchResult(peopleFilterState, face?.personId ?: "", false)
        }
    }

    /**
     * With no range chosen, the picker opens at the start of today with no end.
     */
    override fun openCalendar() {
        var from = selectedStartTime
        val to = selectedEndTime
        if (from == null && to == null) {
            from = DateTimeUtil.getStartOfDay(ZonedDateTime.now()).toEpochSecond()
        }
        VKCalendarPickerBottomSheet.newInstance(from, to)
            .show(childFragmentManager, "filter-calendar")
    }

    /**
     * The chip is turned off without resetting the range. A search runs only when the range
     * differs or was unset: stored 100..200 and applied 100..200 does nothing, while applied
     * 100..300 stores it and searches.
     */
    override fun onCalendarApplyButtonClick(from: Long, to: Long) {
        val oldFrom = selectedStartTime
        val oldTo = selectedEndTime
        enableFetchLatestOption(shouldAddChip = false, resetFilter = false)
        if (oldFrom == null || oldFrom != from ||
            oldTo == null || oldTo != to
        ) {
            selectedStartTime = from
            selectedEndTime = to
            handleCalendarChips(from, to)
            updateSearchResult(filterState, face?.personId ?: "", false)
        }
    }
    /**
     * Only the identity request manager receives the new camera ids before both view models
     * reload.
     */
    override fun onCameraFilterApply(selectedCameraIds: List<String>) {
        super.onCameraFilterApply(selectedCameraIds)
        multiCameraFaceSearchViewModel.identityRequestManager?.updateCameraIds(getCameraIds(true))
        reloadDataSource()
    }

    override fun onCalendarCancelButtonClick() {
    }

    /**
     * Sets the same flag on all four request managers that exist; turning it off with resetFilter
     * clears the date range and searches again.
     */
    private fun enableFetchLatestOption(shouldAddChip: Boolean, resetFilter: Boolean = true) {
        multiCameraFaceSearchViewModel.requestManager?.shouldAddChip = shouldAddChip
        singleCameraFaceSearchViewModel.requestManager?.shouldAddChip = shouldAddChip
        multiCameraFaceSearchViewModel.identityRequestManager?.shouldAddChip = shouldAddChip
        singleCameraFaceSearchViewModel.identityRequestManager?.shouldAddChip = shouldAddChip
        if (!shouldAddChip && resetFilter) {
            resetWhenFilter()
        }
    }

    override fun handleCalendarChips(from: Long, to: Long) {
        // Whether a range is set comes from the stored fields, not the arguments: without one the
        // chip shows its default text, is not selected and has no close icon.
        val isDateFilterSet = selectedStartTime != null && selectedEndTime != null
        filterChipGroup
            .findViewWithTag<Chip>(R.string.when_filter_tag)?.let { chip ->
                chip.text = SearchChipHelper.getWhenFilterText(
                    requireContext(),
                    startTimeSec = from,
                    endTimeSec = to,
                    getDefault = !isDateFilterSet
                )
                chip.isCloseIconVisible = isDateFilterSet
                chip.isSelected = isDateFilterSet
            }
    }

    /**
     * Start and end fall back to day boundaries when unset; only the first element of the encoded
     * uploaded image is sent.
     */
    private fun updateSearchResult(
        peopleFilterState: PeopleFilterState,
        personId: String = "",
        updateSingleCameraOnly: Boolean = false
    ) {
        val fromTime = getFinalStartTimeSeconds()
        val toTime = getFinalEndTimeSeconds()
        val compressedImageData = PhotoUtil.uriToEncodedImage(
            userUploadedImageUri,
            requireContext().contentResolver,
            logTag,
            80
        )
        updateViewModelResults(
            fromTime,
            toTime,
            personId,
            compressedImageData.first,
            attributesFilter = peopleFilterState.toAttributeFilter(),
            updateSingleCameraOnly = updateSingleCameraOnly
        )
    }

    private fun updateViewModelResults(
        startTimeInSec: Long,
        endTimeInSec: Long,
        personId: String = "",
        newUserImage: String = "",
        uploadedImageLocation: String = "",
        uploadedImageBucket: String = "",
        attributesFilter: AttributesFilter? = null,
        updateSingleCameraOnly: Boolean = false
    ) {
        // Without a current organization nothing is updated or reloaded; an exception is logged
        // instead.
        AppState.currentOrg?.id?.let { orgId ->
            if (isIdentityEndpointEnabled) {
                // The multi-camera filter uses the ids from getCameraIds(true), the single-camera
                // one the current camera's ids; both use the same person and time range.
                multiCameraFaceSearchViewModel.identityRequestManager?.filter =
                    IdentityHyperzoomFilter(
                        cameraIds = getCameraIds(true),
                        personIds = listOf(personId),
                        startTimeSec = startTimeInSec,
                        endTimeSec = endTimeInSec
                    )
                singleCameraFaceSearchViewModel.identityRequestManager?.filter =
                    IdentityHyperzoomFilter(
                        cameraIds = getCameraIds(false, getCurrentCamera()),
                        personIds = listOf(personId),
                        startTimeSec = startTimeInSec,
                        endTimeSec = endTimeInSec
                    )
            } else {
                // One body is built for cross-camera search; the single-camera request is a copy
                // that differs only in camera ids. Without a face, location and bucket come from
                // the uploaded-image arguments.
                val crossCameraRequestBody = CrossCameraRequestBody(
                    cameraIds = getCameraIds(true),
                    targetCameraId = camera.id,
                    startTimeSec = startTimeInSec,
                    endTimeSec = endTimeInSec,
                    organizationId = orgId,
                    image = newUserImage,
                    searchImageLocation = face?.blobLocation ?: uploadedImageLocation,
                    searchImageBucket = face?.bucket ?: uploadedImageBucket,
                    attributesFilter = attributesFilter
                )
                val crossCameraRequestBodyForSingleCamera =
                    crossCameraRequestBody.copy(
                        cameraIds = getCameraIds(false, getCurrentCamera())
                    )
                // A single-camera-only update leaves the multi-camera parameters as they were.
                if (!updateSingleCameraOnly) {
                    multiCameraFaceSearchViewModel.requestManager?.updateParams(
                        crossCameraRequestBody
                    )
                }
                singleCameraFaceSearchViewModel.requestManager?.updateParams(
                    crossCameraRequestBodyForSingleCamera
                )
            }
            // Reload honours the same flag, so a single-camera-only update restarts only that
            // model.
            reloadDataSource(updateSingleCameraOnly)
        } ?: CrashLogger.logException(
            Throwable("$logTag - updateViewModelResults failed because OrgId is null!")
        )
    }

    /**
     * Seeds the initial range under imageCallLock: start of the default day, and an end at the
     * face's timestamp converted from milliseconds to seconds when the most-recent option is on. A
     * deep copy of the filter state is searched with.
     */
    private fun onFaceSearchRequested() {
        Log.d(logTag, "onFaceSearchRequested: face= $face")
        synchronized(imageCallLock) {
            val personId = face?.personId ?: ""
            val attributesFilter = filterState.deepCopy()

            val defaultTime = BaseFaceSearchFragment.getDefaultZonedDateTime()
            selectedStartTime = DateTimeUtil.getStartOfDay(defaultTime).toEpochSecond()
            selectedEndTime =
                if (initWithSeeMostRecentOption) face?.timestamp?.div(TimeConstants.ONE_SECOND_IN_MILLIS) else null
            updateSearchResult(attributesFilter, personId)
        }
    }

    /**
     * Falls back to the start of the default day when no start is chosen.
     */
    private fun getFinalStartTimeSeconds(): Long {
        var toTime =
            selectedStartTime
        if (toTime == null) {
            toTime = DateTimeUtil.getStartOfDay(BaseFaceSearchFragment.getDefaultZonedDateTime())
                .toEpochSecond()
        }
        return toTime
    }

    /**
     * Falls back to the end of today in the device zone when no end is chosen.
     */
    private fun getFinalEndTimeSeconds(): Long {
        var fromTime =
            selectedEndTime
        if (fromTime == null) {
            fromTime = DateTimeUtil.getEndOfDay(ZonedDateTime.now()).toEpochSecond()
        }
        return fromTime
    }

    /**
     * Lists that arrive after the fragment is detached are logged and dropped rather than
     * submitted.
     */
    private fun getThumbnailItemObserver(): Observer<PagedList<ThumbnailItem>> {
        return Observer<PagedList<ThumbnailItem>> { t ->
            if (!isAdded) {
                Log.w(logTag, "Fragment is no longer added after updateSearchResult")
                return@Observer
            }
            thumbnailAdapter.submitList(t)
        }
    }

    /**
     * Progress and empty views are hidden first; app bar scrolling and nested scrolling are
     * enabled only on SUCCESS.
     */
    open fun handleResponseState(liveDataLoadState: LiveDataWrapper<out Any>) {
        requireView().findViewById<ProgressBar>(R.id.empty_progress).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.empty_view).visibility = View.GONE
        val header = requireView().findViewById<AppBarLayout>(R.id.app_bar)
        val behavior = (header.layoutParams as CoordinatorLayout.LayoutParams).behavior
        (behavior as BlockableAppBarLayoutBehavior).setShouldScroll(
            liveDataLoadState.status == Status.SUCCESS
        )
        requireView().findViewById<VRecyclerView>(R.id.recycler_view).isNestedScrollingEnabled =
            liveDataLoadState.status == Status.SUCCESS

        when (liveDataLoadState.status) {
            Status.LOADING -> {
                // A new load jumps to the top, shows the progress bar and blanks the date header.
                scrollToTop()
                requireView().findViewById<ProgressBar>(R.id.empty_progress).visibility =
                    View.VISIBLE
                requireView().findViewById<MaterialTextView>(R.id.date_header).text = ""
            }
            Status.ERROR -> {
                if (!ignoreEmptyState) {
                    requireView().findViewById<TextView>(R.id.empty_view).visibility = View.VISIBLE
                    requireView().findViewById<MaterialTextView>(R.id.date_header).text = ""
                }
            }
            Status.SUCCESS -> {
                requireView().findViewById<VRecyclerView>(R.id.recycler_view).visibility =
                    View.VISIBLE
                requireView().findViewById<VRecyclerView>(R.id.recycler_view)
                    .post {
                        // Posted so it runs after the list has laid out its items; last-seen time
                        // is set once, then the sticky header text is refreshed.
                        if (!lastSeenInitialized && isAdded) {
                            updateLastSeenTime()
                            lastSeenInitialized = true
                        }
                        stickyHeaderItemDecoration?.updateHeaderText(true)
                    }
            }
            else -> Unit
        }
        // Replayed for any status. The handler posts its lookup, so the field is cleared before
        // the lookup runs, and an item still missing stores the event again.
        crossCamEvent?.run {
            onTimelineCrossCamEvent(this)
            crossCamEvent = null
        }
        // Keeps the last selected thumbnail in view after each load state, when it is found in the
        // list.
        val position = findItemById()
        if (position != NO_POSITION) {
            scrollToPosition(position, onScreenOnly = false, lastItemId = lastSelectedItemId)
        }
    }

    /**
     * Hook for subclasses, run once after the first successful load; empty here.
     */
    open fun updateLastSeenTime() {
    }

    /**
     * Clears the list's child views and re-binds the adapter, then always reloads the
     * single-camera model; the multi-camera model is reloaded only when not limited to single
     * camera.
     */
    private fun reloadDataSource(updateSingleCameraOnly: Boolean = false) {
        requireView().findViewById<VRecyclerView>(R.id.recycler_view).removeAllViewsInLayout()
        thumbnailAdapter.notifyDataSetChanged()

        singleCameraFaceSearchViewModel.reload()
        singleCameraFaceSearchViewModel.startLoading(this)
        if (!updateSingleCameraOnly) {
            multiCameraFaceSearchViewModel.reload()
            multiCameraFaceSearchViewModel.startLoading(this)
        }
    }

    /**
     * Observes through viewLifecycleOwner, so the observers end with the view.
     */
    private fun startObserver(isCrossCameraSearch: Boolean) {
        if (!isCrossCameraSearch) {
            singleCameraFaceSearchViewModel.crossCameraLiveData.observe(
                viewLifecycleOwner,
                thumbnailItemObserver
            )
            singleCameraFaceSearchViewModel.initialLoadLiveData.observe(
                viewLifecycleOwner,
                initialObserver
            )
        } else {
            multiCameraFaceSearchViewModel.crossCameraLiveData.observe(
                viewLifecycleOwner,
                thumbnailItemObserver
            )
            multiCameraFaceSearchViewModel.initialLoadLiveData.observe(
                viewLifecycleOwner,
                initialObserver
            )
        }
    }

    /**
     * Detaches the mode not named: true removes the single-camera observers, false the
     * multi-camera ones.
     */
    private fun removeObserver(isCrossCameraSearch: Boolean) {
        if (isCrossCameraSearch) {
            singleCameraFaceSearchViewModel.crossCameraLiveData.removeObserver(
                thumbnailItemObserver
            )
            singleCameraFaceSearchViewModel.initialLoadLiveData.removeObserver(
                initialObserver
            )
        } else {
            multiCameraFaceSearchViewModel.crossCameraLiveData.removeObserver(
                thumbnailItemObserver
            )
            multiCameraFaceSearchViewModel.initialLoadLiveData.removeObserver(
                initialObserver
            )
        }
    }

    /**
     * Clears both dates so the default range applies, then re-runs both searches.
     */
    override fun resetWhenFilter() {
        selectedEndTime = null
        selectedStartTime = null
        updateSearchResult(filterState, face?.personId ?: "", false)
    }

    /**
     * Grid width changes are delegated with this fragment's adapter, layout manager and list.
     */
    override fun updateGrid(across: Int, chip: Chip?) {
        SearchChipHelper.updateGrid(
            requireContext(),
            across,
            thumbnailAdapter,
            layoutManager,
            chip,
            requireView().findViewById<VRecyclerView>(R.id.recycler_view)
        )
    }

    /**
     * Exposes the last selected thumbnail's id to the base class.
     */
    override val lastSelected get() = lastSelectedItemId

    override fun onBackPressed() {
    }

    companion object {
        /**
         * Sent as the source tag in the sites item event from revertToInitialCamera.
         */
        const val FRAGMENT_TAG = "FaceSearchResultsFragment"
        /**
         * Lower bound of the backward scan in getAdapterPosition.
         */
        private const val FIRST_ITEM_INDEX = 0

        fun newInstance(args: Bundle): FaceSearchResultsFragment {
            val fragment = FaceSearchResultsFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
