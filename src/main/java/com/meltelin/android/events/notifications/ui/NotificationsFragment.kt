/*
 * Shows a paged list of event notifications under a chip menu of event-type, date-range and camera
 * filters, and reloads the list whenever a filter really changes. A filter change starts at a chip
 * or a filter dialog and comes back through one of the callback methods. handleFilterUpdate writes
 * it into filterState and the chip text. updateDataSource then copies the state into the view
 * model's request manager, and reloadDataSource reloads the list. Two LiveData observers, set up
 * in onViewCreated before the list, submit the pages and switch between loading, empty and list
 * views. EventBus subscriptions, live only between onStart and onStop, open filters or select a
 * notification: selection narrows the camera filter and scrolls to the row after the next
 * successful load.
 */
package com.meltelin.android.events.notifications.ui

import android.content.Context
import android.os.Bundle
import android.os.Vibrator
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.chip.Chip
import com.google.android.material.textview.MaterialTextView
import com.meltelin.android.R
import com.meltelin.android.camera.people.view.VStickyHeaderItemDecoration
import com.meltelin.android.di.annotations.Injectable
import com.meltelin.android.events.notifications.api.EventGroup
import com.meltelin.android.events.notifications.api.NotificationsType
import com.meltelin.android.events.notifications.comms.NotificationSelectedEvent
import com.meltelin.android.events.notifications.comms.NotificationsFilterEvent
import com.meltelin.android.events.notifications.ui.model.FilterType
import com.meltelin.android.events.notifications.ui.model.NotificationsFilterState
import com.meltelin.android.events.notifications.ui.model.NotificationsFilterStateCallback
import com.meltelin.android.events.notifications.ui.viewmodel.NotificationsViewModel
import com.meltelin.android.ftue.util.ListEmptyScreenController
import com.meltelin.android.navigation.BottomNavigationHelper
import com.meltelin.android.sites.filter.CameraFilterConfig
import com.meltelin.android.sites.filter.CameraFilterFragment
import com.meltelin.android.sites.filter.CameraFilterListener
import com.meltelin.android.sites.filter.CameraFilterState
import com.meltelin.android.skyline.AppBarAdapterObserver
import com.meltelin.android.skyline.CardChipMenuController
import com.meltelin.android.skyline.CommonCardChipType
import com.meltelin.android.skyline.comms.ViewNotificationsEvent
import com.meltelin.android.util.FirstTimeInfoUtil
import com.meltelin.android.util.VFastLinearLayoutManager
import com.meltelin.android.widget.VKFragment
import com.meltelin.cameras.apis.domain.Status
import com.meltelin.common.AppState
import com.meltelin.common.extensions.context.openUrlInBrowser
import com.meltelin.common.models.cameras.Camera
import com.meltelin.core_infra.util.DateTimeUtil
import com.meltelin.core_ui.analytics.AnalyticsInteraction
import com.meltelin.core_ui.bottomsheet.BottomCardController
import com.meltelin.core_ui.extensions.vibrator.performHapticFeedback
import com.meltelin.core_ui.picker.calendar.VKCalendarPickerBottomSheet
import com.meltelin.core_ui.recycler.SelectionCallback
import com.meltelin.core_ui.recycler.VRecyclerView
import com.meltelin.core_ui.views.swipereveal.ViewBinderHelper
import com.meltelin.core_ui.views.swiperefresh.SwipeRefreshLayout
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.setBackgroundColor
import org.threeten.bp.ZonedDateTime

class NotificationsFragment : VKFragment(), NotificationsFilterCallback, SelectionCallback,
  NotificationsFilterStateCallback, VKCalendarPickerBottomSheet.CalendarButtonCallback, Injectable,
  BottomCardController.BottomTabListener, CameraFilterListener {

  /**
   * The one filter this fragment owns. Callers edit the result of getSnapshot and hand it back,
   * and only handleFilterUpdate writes fields into this instance.
   */
  private val filterState = NotificationsFilterState()
  /**
   * Camera ids in the list form the camera dialog takes. It is kept equal to filterState.cameraSet
   * only by the CAMERA branch of handleFilterUpdate.
   */
  private val cameraFilterState = CameraFilterState()
  /**
   * Id of the row last tapped or selected through an event. The adapter reads it through
   * lastSelected, and scrollToEvent uses it to find that row's position.
   */
  private var lastSelectedId: String? = null
  /**
   * One-shot request set by selectEvent. scrollToEvent clears it at once, or on the next SUCCESS
   * load when the filter change forced a reload.
   */
  private var scrollToEvent: Boolean = false
  private var eventFilterChip: Chip? = null
  private var cameraFilterChip: Chip? = null
  /**
   * Set in onCardMenuInflated. Until then it is null, so enableCardMenu has nothing to change.
   */
  private var currentMenuContainer: ViewGroup? = null
  private val cardChipMenuController by lazy { CardChipMenuController() }

  private val viewBinderHelper by lazy {
    ViewBinderHelper()
  }
  private val vibratorService by lazy {
    requireContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
  }

  /**
   * Lazy on the fragment, so the same adapter outlives view recreation. This is why setUpList
   * registers a new observer for each view and onDestroyView removes it.
   */
  private val notificationsAdapter: NotificationsAdapter by lazy {
    NotificationsAdapter(viewBinderHelper,
      this, this).apply {
      selectionCallback = this@NotificationsFragment
    }
  }

  /**
   * Created for each view in setUpList, so it must first be touched after onViewCreated. It is
   * registered in setUpList and unregistered in onDestroyView.
   */
  private lateinit var appBarAdapterObserver: AppBarAdapterObserver
  private lateinit var eventsViewModel: NotificationsViewModel
  private var layoutManager: LinearLayoutManager? = null
  private var emptyScreenController: ListEmptyScreenController? = null
  private var stickyHeaderItemDecoration: VStickyHeaderItemDecoration? = null

  override val analyticsInteraction: AnalyticsInteraction = AnalyticsInteraction.EVENT_CENTER

  override fun delegateAnalyticsReporting() = true

  /**
   * Uses requireView, so it is valid only while the fragment has a view.
   */
  override fun getCardMenuParentLayout() = requireView().findViewById<HorizontalScrollView>(
    R.id.events_menu_chip_container)

  override fun getCardMenuLayoutId() = R.layout.skyline_card_menu_notifications_center

  /**
   * Every child of the menu container must be a Chip, or the cast throws. Each clear action goes
   * through the same update path a dialog would use, so chip text and reload stay consistent.
   */
  override fun onCardMenuInflated(menuContainer: ViewGroup) {
    currentMenuContainer = menuContainer
    with(menuContainer) {
      for (i in 0 until childCount) {
        val view = getChildAt(i) as Chip
        when (view.id) {
          R.id.card_menu_filter_event_type -> {
            eventFilterChip = view
            view.setOnClickListener { openFilter(FilterType.EVENT_TYPE) }
            view.setOnCloseIconClickListener {
              // Clearing the event chip empties both the type and object-filter sets, because the
              // event dialog edits them together.
              val state = filterState.getSnapshot().apply {
                typesSet.clear()
                objectFilterSet.clear()
              }
              onHandleFilterUpdate(state, FilterType.EVENT_TYPE)
            }
          }
          R.id.card_menu_filter_calendar -> cardChipMenuController.registerCommonChip(
            view, CommonCardChipType.WHEN, { openFilter(FilterType.CALENDAR) }, {
              // Null start and end clear the range. The chip is told it is cleared, and the
              // getters fall back to today for display.
              onCalendarApply(null, null)
            })
          R.id.card_menu_filter_camera -> {
            cardChipMenuController.registerCameraFilterChip(view, requireActivity(),
              {
                openFilter(FilterType.CAMERA)
              },
              {
                // An empty list empties the camera set through onCameraFilterApply.
                onCameraFilterApply(listOf())
              })
          }
        }
      }
    }
  }

  override fun getFilterState() = filterState

  override val lastSelected get() = lastSelectedId

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.fragment_notifications, container, false)
  }

  /**
   * The empty-screen controller is built before startObserver, because the load observer calls it.
   * Pull-to-refresh reloads with whatever the request manager already holds, without copying
   * filterState again.
   */
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    val stateView = requireView().findViewById<View>(R.id.emptyLayout)
    emptyScreenController = ListEmptyScreenController(LOG_TAG, stateView,
      getText(R.string.events_no_events_detected), getText(
        R.string.events_no_events_detected_message), getText(
        R.string.no_results_found_try_reducing_your_filters)) {
      // The empty screen's action button opens this link in the browser.
      activity?.openUrlInBrowser("command.example")
    }

    startObserver()
    setUpList()
    requireView().findViewById<SwipeRefreshLayout>(R.id.events_swipe_refresh).setOnRefreshListener {
      reloadDataSource()
    }
  }

  override fun onStart() {
    super.onStart()
    // Events posted while the fragment is stopped are missed, except the sticky
    // NotificationSelectedEvent, which is delivered when registration happens again.
    eventBus.register(this)
  }

  override fun onResume() {
    super.onResume()
    showFirstTimeInfoIfNeeded()
  }

  override fun onStop() {
    super.onStop()
    eventBus.unregister(this)
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Removes the observer created in setUpList for the view being destroyed. The adapter
    // survives, so without this it would keep the old chip scroll view.
    notificationsAdapter.unregisterAdapterDataObserver(appBarAdapterObserver)
  }

  private fun startObserver() {
    eventsViewModel = ViewModelProvider(this,
      viewModelFactory).get(NotificationsViewModel::class.java)
    // Every new page list also stops the pull-to-refresh spinner, which reloadDataSource started.
    eventsViewModel.notificationsItemLiveData.observe(viewLifecycleOwner, Observer { events ->
      notificationsAdapter.submitList(events)
      requireView().findViewById<SwipeRefreshLayout>(
        R.id.events_swipe_refresh).isRefreshing = false
    })

    eventsViewModel.setLoading()
    eventsViewModel.initialLoadLiveData.observe(viewLifecycleOwner, Observer { networkState ->
      setLoadingBackgroundColor(networkState.status != Status.SUCCESS)
      when (networkState.status) {
        Status.LOADING -> {
          // While loading, the menu stays usable only if some filter is set. This lets a user undo
          // a filter, while an unfiltered first load leaves the chips dimmed.
          enableCardMenu(!filterState.isEmpty())
          // INVISIBLE, not GONE: the list still lays out and binds its first row, which is what
          // fires the boundary callback that reports SUCCESS.
          requireView().findViewById<VRecyclerView>(R.id.notifications_recycler_view).visibility =
            View.INVISIBLE
          emptyScreenController?.onLoading()
        }

        // An error is shown as an empty result. With no filters the full no-results screen
        // appears, told whether the first-time info dialog is showing. With filters, a simple
        // message appears, which is the "try reducing your filters" text given to the controller.
        Status.ERROR -> {
          val hasNoFilters = filterState.isEmpty()
          enableCardMenu(!hasNoFilters)
          requireView().findViewById<VRecyclerView>(R.id.notifications_recycler_view).visibility =
            View.GONE
          if (hasNoFilters) {
            val hasShownInfo = FirstTimeInfoUtil.isInfoDialogShown(
              childFragmentManager)
            emptyScreenController?.onNoResults(hasShownInfo)
          } else {
            emptyScreenController?.onSimpleNoResults()
          }
        }

        // On success the list is shown, the sticky header text is refreshed from the new rows, and
        // any scroll queued by selectEvent runs now.
        Status.SUCCESS -> {
          enableCardMenu(true)
          emptyScreenController?.onComplete()
          requireView().findViewById<VRecyclerView>(
            R.id.notifications_recycler_view).visibility =
            View.VISIBLE
          stickyHeaderItemDecoration?.updateHeaderText(true)
          scrollToEvent()
        }
      }
    })
  }

  /**
   * Disabled chips are dimmed to 30% opacity on the container. When enabled, the container is
   * restored to full opacity.
   */
  private fun enableCardMenu(enable: Boolean) {
    currentMenuContainer?.apply {
      for (index in 0 until childCount) {
        getChildAt(index).apply {
          isEnabled = enable
        }
      }
      alpha = if (enable) 1F else .3F
    }
  }

  /**
   * The layout manager is kept in a field for notifySelectedChanged and the same-tab
   * scroll-to-top.
   */
  private fun setUpList() {
    val stickyLayoutManager = VFastLinearLayoutManager(requireContext(), RecyclerView.VERTICAL,
      false)
    layoutManager = stickyLayoutManager
    requireView().findViewById<VRecyclerView>(R.id.notifications_recycler_view).layoutManager =
      stickyLayoutManager

    requireView().findViewById<VRecyclerView>(
      R.id.notifications_recycler_view).adapter = notificationsAdapter
    (requireView().findViewById<VRecyclerView>(
      R.id.notifications_recycler_view).itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

    // Writes the current section title into the events_header view. The field lets
    // reloadDataSource clear it and the SUCCESS branch update it.
    val decor = VStickyHeaderItemDecoration(notificationsAdapter,
      stickyLayoutManager,
      requireView().findViewById<MaterialTextView>(R.id.events_header))
    requireView().findViewById<VRecyclerView>(
      R.id.notifications_recycler_view).addItemDecoration(decor)
    stickyHeaderItemDecoration = decor

    // Only notification rows react to a click. The event is posted only if AppState knows the
    // camera, but the selection is recorded either way. notifyDataSetChanged then rebinds every
    // row so the highlight moves.
    notificationsAdapter.setOnItemClickListener { notificationsItem ->
      if (notificationsItem is NotificationsItem.NotificationItem) {
        closeSwipeView()
        vibratorService.performHapticFeedback()
        AppState.getCameraById(notificationsItem.eventGroup.cameraId)?.let { camera ->
          val event = ViewNotificationsEvent(requireContext(),
            notificationsItem.eventGroup.firstTimeSec, camera)
          eventBus.post(event)
        }
        lastSelectedId = notificationsItem.id
        notificationsAdapter.notifyDataSetChanged()
      }
    }

    // Given the chip scroll view and a live item count, so it can react as the adapter's contents
    // change.
    appBarAdapterObserver = AppBarAdapterObserver(
      requireView().findViewById(R.id.horizontal_chip_scroll_view)) {
      notificationsAdapter.itemCount
    }
    notificationsAdapter.registerAdapterDataObserver(appBarAdapterObserver)
  }

  /**
   * Returns false when the whole new state equals the current one, so callers skip the reload.
   * Otherwise it copies only the fields of the given type. For example, a CAMERA update replaces
   * cameraSet and leaves types, objects and dates untouched.
   */
  private fun handleFilterUpdate(newFilterState: NotificationsFilterState,
    filterType: FilterType): Boolean {
    if (filterState.isSame(newFilterState)) {
      return false
    }

    when (filterType) {
      FilterType.EVENT_TYPE, FilterType.OBJECT_FILTER -> {
        updateFilterChip(newFilterState.typesSet, FilterType.EVENT_TYPE)
        // Runs after updateFilterChip, so for a types set of just MOTION it replaces the generic
        // name with the motion label for the chosen person and vehicle options.
        if (newFilterState.typesSet.contains(NotificationsType.MOTION.name)) {
          updateMotionEventFilter(newFilterState)
        }
        filterState.typesSet = newFilterState.typesSet
        filterState.objectFilterSet = newFilterState.objectFilterSet
      }

      FilterType.CAMERA -> {
        updateFilterChip(newFilterState.cameraSet, FilterType.CAMERA)
        filterState.cameraSet = newFilterState.cameraSet
        cameraFilterState.cameraIds = newFilterState.cameraSet.toList()
      }

      // Null values are stored as they are, to mean no range. The chip counts as cleared only when
      // both are null, and it shows the today fallback for a missing end.
      FilterType.CALENDAR -> {
        val startTimeSec = newFilterState.startTimeSec
        val endTimeSec = newFilterState.endTimeSec
        filterState.startTimeSec = startTimeSec
        filterState.endTimeSec = endTimeSec
        cardChipMenuController.onWhenFilterChanged(requireContext(), getStartTimeSec(),
          getEndTimeSec(), startTimeSec == null && endTimeSec == null)
      }
    }

    return true
  }

  override fun onHandleFilterUpdate(newFilterState: NotificationsFilterState,
    filterType: FilterType?) {
    // A null filter type returns here with no effect. A reload happens only when
    // handleFilterUpdate reports a change.
    if (handleFilterUpdate(newFilterState, filterType ?: return)) {
      updateDataSource()
    }
  }

  /**
   * The event chip shows the plain label for an empty set. With one type it shows that type's
   * display name, and with more it shows a formatted count, such as three types giving the
   * n_Filters text with 3. It is selected and closable only when the set is not empty. Calendar
   * and object filters change no chip here.
   */
  private fun updateFilterChip(newState: Set<String>, filterType: FilterType) {
    when (filterType) {
      FilterType.EVENT_TYPE -> {
        when {
          newState.isEmpty() -> eventFilterChip?.text = getString(R.string.Filters)
          newState.size == 1 -> {
            newState.firstOrNull()?.let {
              val notificationsType = NotificationsType.toEnum(it)
              eventFilterChip?.text = resources.getString(
                EventGroup.getChipDisplayNameId(notificationsType))
            }
          }
          else -> eventFilterChip?.text = getString(R.string.n_Filters, newState.size)
        }

        eventFilterChip?.isCloseIconVisible = newState.isNotEmpty()
        eventFilterChip?.isSelected = newState.isNotEmpty()
      }

      FilterType.CAMERA -> {
        cardChipMenuController.onCameraFilterChanged(requireContext(), newState)
      }

      else -> {
      }
    }
  }

  private fun updateMotionEventFilter(filterState: NotificationsFilterState) {
    // With two or more types the count label from updateFilterChip is kept.
    if (filterState.typesSet.size < 2) {
      eventFilterChip?.let { chip ->
        val newEventGroupName = chip.resources.getString(
          EventGroup.getChipDisplayNameId(NotificationsType.MOTION, filterState.hasPerson(),
            filterState.hasVehicle()))
        chip.text = newEventGroupName
      }
    }
  }

  private fun closeSwipeView() {
    // Only the row the adapter last opened is closed. A null id means no row is open.
    notificationsAdapter.lastOpenSwipeViewId?.let {
      viewBinderHelper.closeLayout(it)
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onNotificationsFilterEvent(event: NotificationsFilterEvent) {
    Log.d(LOG_TAG, "onNotificationsFilterEvent=$event")
    openFilter(event.filterType)
  }

  /**
   * The sticky event is removed at once, so it is handled only once and not redelivered on the
   * next register. If the list has not been laid out yet, selection waits for its next layout
   * change, and the listener removes itself so it fires only once.
   */
  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  fun onNotificationSelectedEvent(event: NotificationSelectedEvent) {
    eventBus.removeStickyEvent(event)

    if (requireView().findViewById<VRecyclerView>(
        R.id.notifications_recycler_view).isLaidOut) {
      selectEvent(event.eventGroup, event.camera)
      notifySelectedChanged()
    } else {
      val pageListener = object : View.OnLayoutChangeListener {
        override fun onLayoutChange(view: View, left: Int, top: Int, right: Int,
          bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
          view.removeOnLayoutChangeListener(this)
          selectEvent(event.eventGroup, event.camera)
          notifySelectedChanged()
        }
      }

      requireView().findViewById<VRecyclerView>(
        R.id.notifications_recycler_view).addOnLayoutChangeListener(
        pageListener)
    }
  }

  /**
   * Rebinds only the visible rows to move the highlight. For example, first 4 and last 9 give six
   * notifyItemChanged calls. With no layout manager or no visible rows, nothing is notified.
   */
  private fun notifySelectedChanged() {
    var firstPos = layoutManager?.findFirstVisibleItemPosition() ?: RecyclerView.NO_POSITION
    val lastPos = layoutManager?.findLastVisibleItemPosition() ?: RecyclerView.NO_POSITION
    if (firstPos != RecyclerView.NO_POSITION && lastPos != RecyclerView.NO_POSITION) {
      for (i in firstPos..lastPos) {
        notificationsAdapter.notifyItemChanged(i)
      }
    }
  }

  /**
   * Narrows the camera filter to the selected event's camera. The scroll flag is set before the
   * update: if the filter changed, the reload runs and the SUCCESS branch scrolls. If not, the
   * current list is scrolled now.
   */
  private fun selectEvent(event: EventGroup, camera: Camera) {
    val vKEvent = ViewNotificationsEvent(requireContext(), event.firstTimeSec, camera)
    eventBus.post(vKEvent)
    lastSelectedId = NotificationsItem.NotificationItem.getId(event)

    val updatedState = filterState.getSnapshot()
    updatedState.cameraSet.clear()
    updatedState.cameraSet.add(camera.id)
    scrollToEvent = true
    if (handleFilterUpdate(updatedState, FilterType.CAMERA)) {
      updateDataSource()
    } else {
      scrollToEvent()
    }
  }

  /**
   * The fold keeps the last index whose id matches, or -1 when none matches or the list is null.
   * For example, header, A, B with B selected gives 2. The flag is cleared first, so a missing row
   * is not retried.
   */
  private fun scrollToEvent() {
    if (scrollToEvent) {
      scrollToEvent = false

      var scrollToIndex = notificationsAdapter.currentList?.foldIndexed(-1) { index, previous, item ->
        val notificationItem = item as? NotificationsItem.NotificationItem
        if (notificationItem != null && lastSelectedId == notificationItem.id) {
          index
        } else {
          previous
        }
      }
        ?: -1

      if (scrollToIndex != -1) {
        val lm = requireView().findViewById<VRecyclerView>(R.id.notifications_recycler_view).layoutManager as? VFastLinearLayoutManager
        lm?.scrollToPositionWithOffset(scrollToIndex, 0)
      }
    }
  }

  /**
   * Tapping the already-selected bottom tab scrolls the list back to the top.
   */
  override fun onSameBottomTabTap() {
    BottomNavigationHelper.scrollToTop(layoutManager, requireView().findViewById(R.id.notifications_recycler_view))
  }

  /**
   * Each dialog is shown in the child fragment manager under its own tag. The event dialog gets a
   * snapshot of filterState, the camera dialog gets cameraFilterState with this fragment as
   * listener, and the calendar opens on the current range or today.
   */
  private fun openFilter(filterType: FilterType) {
    when (filterType) {
      FilterType.EVENT_TYPE, FilterType.OBJECT_FILTER -> {
        val eventsFilterFragment = EventsFilterFragment.newInstance(
          filterState.getSnapshot())
        eventsFilterFragment.show(childFragmentManager, FILTER_NOTIFICATION_TYPE)
      }

      FilterType.CAMERA -> {
        val cameraFilterFragment = CameraFilterFragment.newInstance(cameraFilterState,
          CameraFilterConfig())
        cameraFilterFragment.setCameraFilterListener(this)
        cameraFilterFragment.show(childFragmentManager, FILTER_SITES)
      }

      FilterType.CALENDAR -> VKCalendarPickerBottomSheet.newInstance(getStartTimeSec(), getEndTimeSec())
        .show(childFragmentManager, FILTER_CALENDAR)
    }
  }

  /**
   * The today fallback is only for the picker and the chip. updateDataSource sends the stored
   * value, null included.
   */
  private fun getStartTimeSec(): Long {
    return filterState.startTimeSec
    // if start time is null then it will be treated as today
      ?: DateTimeUtil.getStartOfDay(ZonedDateTime.now()).toEpochSecond()
  }

  private fun getEndTimeSec(): Long {
    return filterState.endTimeSec
    // if end time is null then it will be treated as today
      ?: DateTimeUtil.getEndOfDay(ZonedDateTime.now()).toEpochSecond()
  }

  /**
   * Copies every filter field into the request manager before reloading, because reloadDataSource
   * reuses whatever the manager holds.
   */
  private fun updateDataSource() {
    eventsViewModel.requestManager.apply {
      startTimeSeconds = filterState.startTimeSec
      endTimeSeconds = filterState.endTimeSec
      eventTypes = filterState.typesSet.toList()
      objectFilter = filterState.objectFilterSet.toList()
      cameraIds = filterState.cameraSet.toList()
    }

    reloadDataSource()
  }

  /**
   * Closes any open swipe row and clears the header and rows before reload, so stale rows and
   * titles are not shown while loading. The app bar is expanded so the filter chips are visible
   * again.
   */
  private fun reloadDataSource() {
    closeSwipeView()
    stickyHeaderItemDecoration?.clearHeader() // clear sticky header on reload
    requireView().findViewById<VRecyclerView>(
      R.id.notifications_recycler_view).removeAllViewsInLayout()
    eventsViewModel.reload()
    requireView().findViewById<AppBarLayout>(R.id.appBar).setExpanded(true)
  }

  private fun setLoadingBackgroundColor(isLoading: Boolean) {
    if (isLoading) {
      requireView().findViewById<VRecyclerView>(R.id.notifications_recycler_view).setBackgroundColor(
        resources.getColor(R.color.grey_level_6, null))
    } else {
      requireView().findViewById<VRecyclerView>(R.id.notifications_recycler_view).setBackgroundColor(
        resources.getColor(R.color.components_chips_bg, null))
    }
  }

  /**
   * Cancelling leaves the filter as it was.
   */
  override fun onCalendarCancelButtonClick() {
  }

  override fun onCalendarApplyButtonClick(startTimeSec: Long, endTimeSec: Long) {
    onCalendarApply(startTimeSec, endTimeSec)
  }

  /**
   * Both values null means no date range, which is the calendar chip's clear action.
   */
  private fun onCalendarApply(startTimeSec: Long?, endTimeSec: Long?) {
    val state = filterState.getSnapshot().apply {
      this.startTimeSec = startTimeSec
      this.endTimeSec = endTimeSec
    }
    onHandleFilterUpdate(state, FilterType.CALENDAR)
  }

  /**
   * After the first-time dialog, a no-results screen is redrawn with false so it no longer counts
   * the dialog as showing.
   */
  private fun showFirstTimeInfoIfNeeded(): Boolean {
    return FirstTimeInfoUtil.showFirstTimeDialogIfNeeded(requireContext(), childFragmentManager,
      FTUE_DIALOG_TAG, R.drawable.ic_tabs_events_inactive, R.string.events,
      R.string.ftue_events) {
      emptyScreenController?.let {
        if (it.lastState == ListEmptyScreenController.State.NO_RESULTS) {
          it.onNoResults(false)
        }
      }
    }
  }

  /**
   * Replaces the whole camera set with the dialog's choice, then goes through the common update
   * path.
   */
  override fun onCameraFilterApply(selectedCameraIds: List<String>) {
    val state = filterState.getSnapshot().apply {
      cameraSet.clear()
      cameraSet.addAll(selectedCameraIds)
    }
    onHandleFilterUpdate(state, FilterType.CAMERA)
  }

  /**
   * LOG_TAG also identifies this screen to the empty-screen controller, and the FILTER tags name
   * the dialogs shown in openFilter.
   */
  companion object {
    private const val LOG_TAG = "NotificationsFragment"
    private const val FTUE_DIALOG_TAG = "ftue-events"
    private const val FILTER_CALENDAR = "FILTER_CALENDAR"
    private const val FILTER_NOTIFICATION_TYPE = "FILTER_NOTIFICATION_TYPE"
    private const val FILTER_SITES = "FILTER_SITES"

    fun newInstance(args: Bundle): NotificationsFragment {
      return NotificationsFragment().apply {
        arguments = args
      }
    }
  }
}
