/*
 * Shows a camera's vehicle detections as a paged list with a sticky header inside a bottom card. A
 * chip menu on the card sets a time range, an appearance filter and the grid width, and can
 * optionally switch to a search across all cameras. onAttach decides whether cross-camera mode is
 * available. onViewCreated then builds the view models and calls setupList, which wires up the
 * RecyclerView and calls toggleVehicle. toggleVehicle attaches one shared pair of observers to
 * either the per-camera or the cross-camera view model. Filter and time changes are written to
 * both view models before a reload. A tap posts a history event; a long press downloads a
 * thumbnail, first stashing the request if storage permission must be asked for.
 */
package com.meltelin.android.camera.vehicle.view

import android.content.Context
import android.os.Bundle
import android.os.Vibrator
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.bumptech.glide.load.model.GlideUrl
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.chip.Chip
import com.google.android.material.textview.MaterialTextView
import com.meltelin.android.R
import com.meltelin.android.camera.people.view.VStickHeaderInterface
import com.meltelin.android.camera.people.view.VStickyHeaderItemDecoration
import com.meltelin.android.camera.vehicle.view.filter.FilterableVehicleFilter
import com.meltelin.android.camera.vehicle.view.filter.VehicleFilterBottomSheet
import com.meltelin.android.camera.vehicle.view.filter.VehicleFilterInterface
import com.meltelin.android.camera.vehicle.view.filter.VehicleFilterState
import com.meltelin.android.camera.vehicle.viewmodel.CrossCameraVehicleViewModel
import com.meltelin.android.camera.vehicle.viewmodel.VehicleViewModel
import com.meltelin.android.developer.DeveloperPreferences
import com.meltelin.android.di.annotations.Injectable
import com.meltelin.android.navigation.BottomNavigationHelper
import com.meltelin.android.search.view.BaseSearchResultFragment
import com.meltelin.android.search.view.VisualSearchInterface
import com.meltelin.android.sites.comms.SitesItemEvent
import com.meltelin.android.skyline.CommonCardChipType
import com.meltelin.android.skyline.SkylineNavigator
import com.meltelin.android.skyline.comms.ViewHistoryEvent
import com.meltelin.android.skyline.viewmodel.SkylineViewModel
import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.cameras.apis.domain.Status
import com.meltelin.cameras.helpers.CameraHelper
import com.meltelin.common.AppState
import com.meltelin.common.extensions.view.setTextColorRes
import com.meltelin.common.helpers.DateTimeHelper
import com.meltelin.common.models.cameras.Camera
import com.meltelin.common.persist.PermissionState
import com.meltelin.core_infra.util.DateTimeUtil
import com.meltelin.core_infra.vehicle.api.VehicleObject
import com.meltelin.core_ui.bottomsheet.BottomCardController
import com.meltelin.core_ui.extensions.vibrator.performHapticFeedback
import com.meltelin.core_ui.picker.calendar.VKCalendarPickerBottomSheet
import com.meltelin.core_ui.recycler.SelectionCallback
import com.meltelin.core_ui.recycler.VRecyclerView
import com.meltelin.core_ui.util.ScreenshotHelper
import com.meltelin.core_ui.views.swiperefresh.SwipeRefreshLayout

import org.threeten.bp.ZonedDateTime

/**
 * The open hooks have these base versions: handleCalendarChips does nothing, handleFilterChips
 * updates the appearance chip, and getStickHeaderView returns the vehicle_history text.
 */
open class VehicleFragment : BaseSearchResultFragment(),
    Injectable,
    BottomCardController.BottomTabListener,
    SelectionCallback,
    VehicleFilterInterface,
    VehicleFilterBottomSheet.VehicleFilterListener,
    VKCalendarPickerBottomSheet.CalendarButtonCallback,
    VisualSearchInterface {

  /**
   * Set from developer preferences in onAttach, and forced to true when the arguments ask for a
   * cross-camera search. It gates the camera chip, the creation of crossCameraVehicleViewModel and
   * the camera revert in onDestroyView.
   */
  private var crossCameraVehicleHistoryEnabled = false

  /**
   * revertToInitialCamera compares this against the same literal, so with this value its check
   * passes; the tag is also sent with every ViewHistoryEvent.
   */
  override val historyControllerTag : String = "MainTLController"

  /**
   * Id of the last tapped vehicle row. The next tap compares against it to decide which rows to
   * rebind, and lastSelected exposes it.
   */
  private var lastSelectedItemId: String? = null

  /**
   * Picks the list source: false observes vehicleViewModel, true observes
   * crossCameraVehicleViewModel. It starts from the arguments and is flipped by the camera chip.
   */
  private var isCrossCameraSearch = false

  // Handles the filter bottom sheet and the comparison of filter states.
  private val filterableVehicleFilter = FilterableVehicleFilter()

  override val bottomCardDepth: Int = 1

  /**
   * Read once on first use; onStop writes the current column count back.
   */
  override val initialGridAcross: Int by lazy {
    searchResultPreferences.vehicleHistoryGridAcross()
  }

  /**
   * Built once per fragment instance, so it survives view recreation; onDestroyView detaches it
   * from the old RecyclerView.
   */
  protected val layoutManager: VehicleLayoutManager by lazy {
    VehicleLayoutManager(requireContext(), vehicleAdapter)
  }

  /**
   * One adapter per fragment instance, shared by the list, the layout manager, the sticky header
   * decoration and the grid toggle chip.
   */
  private val vehicleAdapter: VehicleAdapter by lazy { VehicleAdapter() }

  /**
   * Created in setupList for each view, because getStickHeaderView calls requireView.
   */
  private lateinit var stickyHeaderItemDecoration: VStickyHeaderItemDecoration

  private val vibratorService by lazy {
    requireContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
  }

  override fun getCardMenuParentLayout(): ViewGroup =
    requireView().findViewById<HorizontalScrollView>(R.id.vehicle_history_card_menu_container)

  /**
   * Casts every child of the menu to Chip, so a child of any other type throws. The calendar and
   * appearance chips get an open action and a clear action. The clear actions reset the time range
   * to null bounds or apply a default VehicleFilterState.
   */
  override fun onCardMenuInflated(menuContainer: ViewGroup) {
    for (i in 0 until menuContainer.childCount) {
      val chip = menuContainer.getChildAt(i) as Chip

      when (chip.id) {
        R.id.card_menu_filter_calendar -> cardChipMenuController.registerCommonChip(
            chip, CommonCardChipType.WHEN,
            { openCalendar() },
            { refreshTimeFilter(null, null) })

        R.id.camera -> {
          // The camera chip is only made visible and clickable when cross-camera history is
          // enabled; otherwise it keeps its layout visibility.
          if (crossCameraVehicleHistoryEnabled) {
            chip.isVisible = true
            chip.setOnClickListener {
              // The flag is flipped before toggleVehicle swaps observers. The chip icon is only
              // updated when the clicked view is an ImageButton.
              isCrossCameraSearch = !isCrossCameraSearch
              toggleVehicle(isCrossCameraSearch, it as? ImageButton)
            }
          }
        }
        R.id.card_menu_filter -> {
          cardChipMenuController.registerCommonChip(chip, CommonCardChipType.APPEARANCE,
              { openFilter() },
              { onApplyChanges(VehicleFilterState()) })
        }
        R.id.card_menu_grid_toggle -> {
          cardChipMenuController.registerGridToggleChip(requireContext(), chip, initialGridAcross,
              requireView().findViewById(R.id.recycler_view), vehicleAdapter, layoutManager)
        }
        else -> {
          // Nothing specific
        }
      }
    }
  }

  /**
   * Shared with the activity; revertToInitialCamera posts to its sitesItemEvent.
   */
  private val skylineViewModel: SkylineViewModel
      by activityViewModels()

  protected lateinit var vehicleViewModel: VehicleViewModel

  protected var crossCameraVehicleViewModel: CrossCameraVehicleViewModel? = null

  /**
   * Created once at construction and reused for both view models. Because the same instances are
   * passed to observe, removeObserver and removeCrossCameraObserver can detach them by identity.
   */
  private val vehicleObserver = getVehicleItemObserver()

  private val initialObserver = getInitialLoadObserver()

  /**
   * Stashed when a long-press download has to wait for storage permission.
   * onRequestPermissionsResult reads them if permission is granted.
   */
  private var lastDownloadedUri: GlideUrl? = null
  private var lastZonedDateTime: ZonedDateTime? = null

  override fun onAttach(context: Context) {
    super.onAttach(context)
    crossCameraVehicleHistoryEnabled = DeveloperPreferences.isCrossCameraVehicleHistoryEnabled(context)
    val bundle = arguments
    if (bundle != null) {
      // Absent key reads as false, leaving the preference value in charge.
      isCrossCameraSearch = bundle.getBoolean("IS_MULTI_CAMERA_SEARCH")
      if (isCrossCameraSearch) {
        crossCameraVehicleHistoryEnabled = true
      }
    }
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.fragment_vehicle, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // View models must exist before setupList, because setupList calls toggleVehicle, which
    // observes their LiveData.
    initializeViewModels()
    setupList()
    view.findViewById<SwipeRefreshLayout>(R.id.events_swipe_refresh)
        .setOnRefreshListener { reloadDataSource() }
  }

  override fun onStop() {
    // Saves the grid width so initialGridAcross restores it next time.
    searchResultPreferences.updateVehicleHistoryGridAcross(layoutManager.columns)
    super.onStop()
  }

  override fun onDestroyView() {
    // The lazy layout manager outlives the view; detached here, the next view's list can take it.
    requireView().findViewById<VRecyclerView>(R.id.recycler_view).layoutManager = null
    super.onDestroyView()
    // The adapter outlives the view, so its callback to this fragment is cleared here.
    vehicleAdapter.selectionCallback = null
    // Only when cross-camera history is enabled, the shared view model is told to return to this
    // fragment's camera.
    if (crossCameraVehicleHistoryEnabled) {
      revertToInitialCamera()
    }
  }

  private fun revertToInitialCamera() {
    // Sends the fragment's own camera with SCROLL_TO_ITEM false as a SitesItemEvent through the
    // activity-scoped view model.
    val arguments = Bundle()
    // Revert back to initial camera id
    if (historyControllerTag == "MainTLController") {
      arguments.putParcelable(SkylineNavigator.ArgumentExtra.EXTRA_CAMERA.name, camera)
      arguments.putBoolean("SCROLL_TO_ITEM", false)
      skylineViewModel.sitesItemEvent.value = SitesItemEvent(arguments, FRAGMENT_TAG)
    }
  }

  /**
   * Scrolls to the top and resets the header, then detaches the shared observers from one view
   * model and attaches them to the other. Detaching first keeps both sources from feeding the same
   * adapter. The header then shows "all cameras" in cyan or the camera name in grey.
   */
  private fun toggleVehicle(isCrossCameraSearch: Boolean, icon: ImageButton? = null) {
    Log.d(logTag, "toggleVehicle isCrossCameraSearch= $isCrossCameraSearch")
    scrollToTop()
    resetHeader()
    if (isCrossCameraSearch) {
      removeObserver()
      startCrossCameraObserver()
      icon?.setImageResource(R.drawable.ic_card_menu_cross_camera_active)
      requireView().findViewById<MaterialTextView>(R.id.camera_name_header).text =
        resources.getString(R.string.all_cameras)
      requireView().findViewById<MaterialTextView>(R.id.camera_name_header).setTextColorRes(R.color.accent_cyan_medium)
      requireView().findViewById<ImageView>(R.id.camera_icon)
          .setImageResource(R.drawable.ic_camera_multi_small)
      requireView().findViewById<ImageView>(R.id.camera_icon)
          .setColorFilter(ContextCompat.getColor(requireContext(), R.color.accent_cyan_medium));
    } else {
      removeCrossCameraObserver()
      startObserver()
      icon?.setImageResource(R.drawable.ic_card_menu_cross_camera_inactive)
      requireView().findViewById<MaterialTextView>(R.id.camera_name_header).text =
        camera.name
      requireView().findViewById<MaterialTextView>(R.id.camera_name_header).setTextColorRes(R.color.grey_level_3)
      requireView().findViewById<ImageView>(R.id.camera_icon)
          .setImageResource(R.drawable.ic_camera_small)
      requireView().findViewById<ImageView>(R.id.camera_icon)
          .setColorFilter(ContextCompat.getColor(requireContext(), R.color.grey_level_3))
    }
  }

  /**
   * Sets both header texts back to the vehicle history string. It runs on toggle, on LOADING, and
   * when the list is scrolled back to its top.
   */
  private fun resetHeader() {
    requireView().findViewById<MaterialTextView>(R.id.vehicle_history).text =
      resources.getString(R.string.vehicle_history)
    requireView().findViewById<MaterialTextView>(R.id.vehicle_visual_search_title).text =
      resources.getString(R.string.vehicle_history)
  }

  private fun scrollToTop() {
    // No-op when the fragment is not attached, so requireView below is not reached.
    if (!isAdded) return
    val view = requireView()
    view.findViewById<VRecyclerView>(R.id.recycler_view).stopScroll()
    (view.findViewById<VRecyclerView>(R.id.recycler_view).layoutManager as LinearLayoutManager)
        .scrollToPositionWithOffset(0, 0)
    view.findViewById<AppBarLayout>(R.id.app_bar).setExpanded(true)
  }

  private fun initializeViewModels() {
    vehicleViewModel = ViewModelProvider(this, viewModelFactory).get(VehicleViewModel::class.java)
    vehicleViewModel.requestManager.cameraIds = getCameraIds(false)
    if (crossCameraVehicleHistoryEnabled) {
      crossCameraVehicleViewModel =
          ViewModelProvider(this, viewModelFactory).get(CrossCameraVehicleViewModel::class.java)
    }
    crossCameraVehicleViewModel?.requestManager?.cameraIds = getCameraIds(true)
  }

  /**
   * Each new PagedList replaces the adapter's contents and stops the pull-to-refresh spinner.
   */
  private fun getVehicleItemObserver(): Observer<PagedList<BaseVehicleItem>> =
      Observer<PagedList<BaseVehicleItem>> { vehicles ->
        vehicleAdapter.submitList(vehicles)
        val swipeLayout = requireView().findViewById<SwipeRefreshLayout>(R.id.events_swipe_refresh)
        swipeLayout.isRefreshing = false
      }

  /**
   * Both placeholders are hidden first, then the status chooses what to show. LOADING disables the
   * filters and shows the progress bar; SUCCESS shows the list; ERROR shows the empty view.
   * Filters are re-enabled on SUCCESS and ERROR.
   */
  private fun getInitialLoadObserver(): Observer<LiveDataWrapper<Any>> =
      Observer<LiveDataWrapper<Any>> {
        requireView().findViewById<ProgressBar>(R.id.empty_progress).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.empty_view).visibility = View.GONE
        when (it.status) {
          Status.SUCCESS -> {
            enableSearchFilters(true)
            requireView().findViewById<VRecyclerView>(R.id.recycler_view).visibility = View.VISIBLE
            onSearchResultLoaded()
          }
          Status.LOADING -> {
            enableSearchFilters(false)
            resetHeader()
            requireView().findViewById<ProgressBar>(R.id.empty_progress).visibility = View.VISIBLE
            onSearchResultLoading()
          }
          Status.ERROR -> {
            enableSearchFilters(true)
            requireView().findViewById<TextView>(R.id.empty_view).visibility = View.VISIBLE
            onSearchResultError()
          }
        }
      }


  /**
   * Camera ids are set again before observing, so a reload after a toggle back uses the per-camera
   * ids. Observing through viewLifecycleOwner drops the observers when the view is destroyed.
   */
  private fun startObserver() {
    vehicleViewModel.requestManager.cameraIds = getCameraIds(false)
    vehicleViewModel.vehiclesItemLiveData.observe(viewLifecycleOwner, vehicleObserver)
    vehicleViewModel.initialLoadLiveData.observe(viewLifecycleOwner, initialObserver)
  }

  private fun removeObserver() {
    vehicleViewModel.vehiclesItemLiveData.removeObserver(vehicleObserver)
    vehicleViewModel.initialLoadLiveData.removeObserver(initialObserver)
  }

  private fun startCrossCameraObserver() {
    crossCameraVehicleViewModel?.requestManager?.cameraIds = getCameraIds(true)
    crossCameraVehicleViewModel?.vehiclesItemLiveData?.observe(viewLifecycleOwner, vehicleObserver)
    // Posting LOADING before observing means the shared initial observer first gets LOADING.
    // LiveData hands the latest value to a new observer, so it shows the progress bar and disables
    // the filters until the cross-camera model posts a result.
    crossCameraVehicleViewModel?.initialLoadLiveData?.value = LiveDataWrapper.loading()
    crossCameraVehicleViewModel?.initialLoadLiveData?.observe(viewLifecycleOwner, initialObserver)
  }

  private fun removeCrossCameraObserver() {
    crossCameraVehicleViewModel?.vehiclesItemLiveData?.removeObserver(vehicleObserver)
    crossCameraVehicleViewModel?.initialLoadLiveData?.removeObserver(initialObserver)
  }


  private fun setupList() {
    (requireView().findViewById<VRecyclerView>(R.id.recycler_view).itemAnimator as SimpleItemAnimator)
        .supportsChangeAnimations = false
    requireView().findViewById<VRecyclerView>(R.id.recycler_view).layoutManager = layoutManager
    requireView().findViewById<VRecyclerView>(R.id.recycler_view).adapter = vehicleAdapter

    // Needs the layout manager and adapter attached above, plus the header view returned by
    // getStickHeaderView.
    stickyHeaderItemDecoration = VStickyHeaderItemDecoration(
        vehicleAdapter as VStickHeaderInterface,
        layoutManager,
        getStickHeaderView())
    requireView().findViewById<VRecyclerView>(R.id.recycler_view).addItemDecoration(
        stickyHeaderItemDecoration)
    requireView().findViewById<VRecyclerView>(R.id.recycler_view).addOnScrollListener(object :
        RecyclerView.OnScrollListener() {
      override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Any movement that ends with no room to scroll up means the list is at its top, and the
        // header is reset. For example, an upward scroll of dy=-40 that reaches the top resets it.
        // Only downward scrolls that are not at the top update the sticky text.
        if (dy != 0 && !recyclerView.canScrollVertically(-1)) {
          resetHeader()
        } else if (dy > 0) {
          stickyHeaderItemDecoration.updateHeaderText(true)
        }
      }
    })

    // Attaches the observers for the first time, to whichever source isCrossCameraSearch selects.
    toggleVehicle(isCrossCameraSearch)
    // Runs whenever the cross-camera model exists, whichever source is being observed.
    crossCameraVehicleViewModel?.startLoading(viewLifecycleOwner)

    // Rows are rebound only when the selection moves. Tapping A then B rebinds B and A; tapping B
    // again rebinds nothing, though it still posts the history event and gives haptic feedback.
    vehicleAdapter.setOnItemClickListener { value ->
      if (value is BaseVehicleItem.VehicleItem) {
        val oldSelectedItemId = lastSelectedItemId
        lastSelectedItemId = value.id
        showHistorySelection(value.vehicle)
        performHapticFeedback(vibratorService)
        // Don't refresh the same item
        if (oldSelectedItemId != lastSelectedItemId) {
          vehicleAdapter.notifyItemWithIdUpdated(value.id)
          if (oldSelectedItemId != null) {
            vehicleAdapter.notifyItemWithIdUpdated(oldSelectedItemId)
          }
        }
      }
    }

    // Acts only on vehicle rows whose camera AppState knows. It builds the thumbnail URI and the
    // event time in that camera's zone. It always returns true, so the long press is consumed even
    // when nothing is done.
    vehicleAdapter.setOnItemLongClickListener { value ->
      if (value is BaseVehicleItem.VehicleItem) {
        val vehicle = value.vehicle
        val camera: Camera? = AppState.getCameraById(vehicle.cameraId)
        if (camera != null) {
          val imgUri = CameraHelper.getUriFromLocation(vehicle.location)
          val zoneId = camera.zoneId
          val timeSec: Long = vehicle.timeSec
          val time = DateTimeHelper.getZonedDateTimeSec(timeSec, zoneId)
          if (ScreenshotHelper.hasScreenshotPermissions(requireActivity())) {
            // Download event thumbnail
            downloadImage(imgUri, time)
          } else {
            // Ask for permission
            Log.w(logTag, "About to request permission for $imgUri")
            lastDownloadedUri = imgUri
            lastZonedDateTime = time
            ScreenshotHelper.requestScreenshotPermission(this, STORAGE_PERMISSION_REQUEST_CODE)
          }
        }
      }
      // Consume the event
      true
    }
    vehicleAdapter.selectionCallback = this
  }

  /**
   * The toast is shown from the callback whatever the success value is.
   */
  private fun downloadImage(imgUri: GlideUrl, time: ZonedDateTime) {
    Log.i(logTag, "going to download imgUri: $imgUri")
    ScreenshotHelper.downloadThumbnail(requireContext(), imgUri, camera, time) { success, file ->
      Log.d(logTag, "downloadThumbnail: success: $success, file: $file")
      Toast.makeText(requireActivity(), R.string.toast_download_started, Toast.LENGTH_SHORT).show()
    }
  }

  override fun onRequestPermissionsResult(
      requestCode: Int,
      permissions: Array<String>,
      grantResults: IntArray
  ) {
    // Only this fragment's request code is handled. On grant, the stashed download runs only if
    // both the URI and the time were set. The stash is not cleared afterwards.
    if (requestCode == STORAGE_PERMISSION_REQUEST_CODE) {
      when (ScreenshotHelper.updatePermissionState(requireActivity(), permissions)) {
        PermissionState.GRANTED -> {
          val downloadUrl = lastDownloadedUri
          val dateTime = lastZonedDateTime
          if (downloadUrl != null && dateTime != null) {
            downloadImage(downloadUrl, dateTime)
          }
        }
        PermissionState.DENIED -> {
          Toast
              .makeText(
                  requireActivity(),
                  R.string.download_thumbnail_permission_required,
                  Toast.LENGTH_SHORT)
              .show()
        }
        PermissionState.PERMANENTLY_DENIED -> {
          Toast
              .makeText(
                  requireActivity(),
                  R.string.storage_permission_was_previously_denied,
                  Toast.LENGTH_LONG)
              .show()
        }
        else -> {
          // Nothing here
        }
      }
    }
  }

  /**
   * Pushes the current filter into both view models before reloading.
   */
  private fun updateDataSource() {
    vehicleViewModel.updateVehicleFilter()
    crossCameraVehicleViewModel?.updateVehicleFilter()
    reloadDataSource()
  }

  protected fun reloadDataSource() {
    // Clears the current rows before both view models reload; the app bar is then expanded again.
    requireView().findViewById<VRecyclerView>(R.id.recycler_view).removeAllViewsInLayout()
    vehicleViewModel.reload()
    crossCameraVehicleViewModel?.reload()
    requireView().findViewById<AppBarLayout>(R.id.app_bar).setExpanded(true)
  }

  override val lastSelected: String? get() {
    return lastSelectedItemId
  }

  /**
   * Posts a ViewHistoryEvent with the vehicle's time and camera under historyControllerTag. If
   * AppState has no such camera, it only logs an error.
   */
  private fun showHistorySelection(selection: VehicleObject) {
    val camera = AppState.getCameraById(selection.cameraId)
    if (camera != null) {
      val eventTimeSec = selection.timeSec
      eventBus.post(ViewHistoryEvent(requireContext(), eventTimeSec, camera, historyControllerTag))
    } else {
      Log.e(logTag, "showHistorySelection failed! vehicle= $selection")
    }
  }

  /**
   * Opens the picker on the current range. If neither bound is set, the start defaults to midnight
   * today in the device zone and the end stays null.
   */
  override fun openCalendar() {
    var startTimeSec: Long? = vehicleViewModel.getStartTime()
    val endTimeSec = vehicleViewModel.getEndTime()
    if (startTimeSec == null && endTimeSec == null) {
      startTimeSec = ZonedDateTime.now().let { DateTimeUtil.getStartOfDay(it).toEpochSecond() }
    }
    VKCalendarPickerBottomSheet.newInstance(startTimeSec, endTimeSec)
        .show(childFragmentManager, "filter-calendar")
  }

  /**
   * Applies only when the picked range differs or either current bound is missing. For example, a
   * current range of 100–200 with 100–200 picked does nothing; 100–300 picked refreshes and
   * updates the chips.
   */
  override fun onCalendarApplyButtonClick(startTimeSec: Long, endTimeSec: Long) {
    val existingStart = vehicleViewModel.getStartTime()
    val existingEnd = vehicleViewModel.getEndTime()
    if (existingStart == null || existingStart != startTimeSec || existingEnd == null || existingEnd != endTimeSec) {
      refreshTimeFilter(startTimeSec, endTimeSec)
      handleCalendarChips(startTimeSec, endTimeSec)
    }
  }

  override fun onCalendarCancelButtonClick() {}

  /**
   * Start and end of the current day in the device's default zone, as epoch seconds.
   */
  override fun getDefaultStartTime(): Long {
    return ZonedDateTime.now().let {
      DateTimeUtil.getStartOfDay(it).toEpochSecond()
    }
  }

  override fun getDefaultEndTime(): Long {
    return ZonedDateTime.now().let {
      DateTimeUtil.getEndOfDay(it).toEpochSecond()
    }
  }

  /**
   * Null bounds go to the view models unchanged. For the chip text they fall back to today's
   * range. The chip is marked as "no filter" only when both bounds are null. Every call ends in a
   * reload.
   */
  override fun refreshTimeFilter(startTimeSec: Long?, endTimeSec: Long?) {
    vehicleViewModel.updateTime(startTimeSec, endTimeSec)
    crossCameraVehicleViewModel?.updateTime(startTimeSec, endTimeSec)

    val start = startTimeSec ?: getDefaultStartTime()
    val end = endTimeSec ?: getDefaultEndTime()
    val isNoFilterSelected = startTimeSec == null && endTimeSec == null
    cardChipMenuController.onWhenFilterChanged(
      requireContext(),
      start,
      end,
      isNoFilterSelected)
    updateDataSource()
  }

  /**
   * Decides whether onApplyChanges must refresh the chips and reload.
   */
  override fun isAttributeChanged(
      oldFilter: VehicleFilterState?,
      newFilter: VehicleFilterState?
  ): Boolean = filterableVehicleFilter.isAttributeChanged(
      oldFilter, newFilter
  )

  override fun showBottomSheet(childFragmentManager: FragmentManager, filterState: VehicleFilterState) {
    filterableVehicleFilter.showBottomSheet(childFragmentManager, filterState)
  }

  protected fun openFilter() {
    showBottomSheet(childFragmentManager, vehicleViewModel.vehicleFilterState)
  }

  open fun handleCalendarChips(startTimeSec: Long, endTimeSec: Long) {
  }

  /**
   * The old state is captured before both view models are overwritten. The new state is stored
   * even when nothing changed, but the chips and the data are refreshed only on a real change.
   */
  override fun onApplyChanges(vehicleFilterState: VehicleFilterState) {
    Log.d(FRAGMENT_TAG, "VehicleFilter: $vehicleFilterState")
    val oldFilterState = vehicleViewModel.vehicleFilterState

    vehicleViewModel.vehicleFilterState = vehicleFilterState
    crossCameraVehicleViewModel?.vehicleFilterState = vehicleFilterState

    if (isAttributeChanged(oldFilterState, vehicleFilterState)) {
      handleFilterChips(vehicleFilterState)
      updateDataSource()
    }
  }

  /**
   * A re-tap on the already selected bottom tab scrolls this list to its top.
   */
  override fun onSameBottomTabTap() {
    BottomNavigationHelper.scrollToTop(layoutManager, requireView().findViewById(R.id.recycler_view))
  }

  override fun resetWhenFilter() {
    refreshTimeFilter(null, null)
  }

  /**
   * Base version updates only the appearance chip from the applied filter.
   */
  open fun handleFilterChips(vehicleFilterState: VehicleFilterState) {
    cardChipMenuController.onAppearanceFilterChanged(requireContext(), vehicleFilterState)
  }

  override fun getCardMenuLayoutId(): Int {
    return R.layout.skyline_card_menu_menu_vehicle
  }

  /**
   * Grid width changes go through the chip controller, which has the adapter, layout manager and
   * list.
   */
  override fun updateGrid(across: Int, chip: Chip?) {
    cardChipMenuController.onGridToggleChanged(
        requireContext(),
        across,
        vehicleAdapter,
        layoutManager,
        chip,
        requireView().findViewById<VRecyclerView>(R.id.recycler_view))
  }

  open fun getStickHeaderView(): TextView =
    requireView().findViewById<MaterialTextView>(R.id.vehicle_history)

  companion object {

    private const val CALENDAR_CHIP: String = "calendar_chip"

    const val FRAGMENT_TAG = "VehicleFragment"

    private const val FIRST_ITEM_INDEX = 0

    // onRequestPermissionsResult matches on this to find the thumbnail permission result.
    const val STORAGE_PERMISSION_REQUEST_CODE = 44632

    // Arguments are read in onAttach; IS_MULTI_CAMERA_SEARCH there starts the fragment in
    // cross-camera mode.
    fun newInstance(args: Bundle): VehicleFragment =
      VehicleFragment().apply { arguments = args }
  }
}
