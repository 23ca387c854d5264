/*
 * Lists video exports from a user source and an optional organization source as sortable,
 * filterable thumbnails, with an empty or loading screen when nothing is shown. Each view model's
 * results are stored per source by handleArchiveResults; once neither source is still loading,
 * updateAdapter merges both lists. It applies search text, date range and public/private filters,
 * sorts the items and hands them to the adapter. Several property setters, plus the sort and
 * filter callbacks, call updateAdapter directly, so any change to search, dates, selection, filter
 * or sort redraws the list at once. Exports still being processed get one delayed status request
 * on the main-thread handler per rebuild.
 */
package com.meltelin.android.archive.view

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.chip.Chip
import com.meltelin.android.R
import com.meltelin.android.archive.adapter.ArchiveAdapter
import com.meltelin.android.archive.adapter.ArchiveThumbnailItem
import com.meltelin.android.archive.comms.ArchiveItemEvent
import com.meltelin.android.archive.comms.ArchiveNavigationEvent
import com.meltelin.android.archive.comms.ArchiveSearchEvent
import com.meltelin.android.archive.comms.SearchEventType
import com.meltelin.android.archive.data.ArchiveTypeEnum
import com.meltelin.android.archive.data.FilterEnum
import com.meltelin.android.archive.data.SortOrderEnum
import com.meltelin.android.archive.data.SortTypeEnum
import com.meltelin.android.archive.helper.ArchiveHelper
import com.meltelin.android.archive.viewmodel.ArchivePlayerViewModel
import com.meltelin.android.archive.viewmodel.OrganizationArchiveViewModel
import com.meltelin.android.archive.viewmodel.UserArchiveViewModel
import com.meltelin.android.ftue.util.ListEmptyScreenController
import com.meltelin.android.navigation.BottomNavigationHelper
import com.meltelin.android.skyline.CardChipMenuController
import com.meltelin.android.skyline.CommonCardChipType
import com.meltelin.android.util.FirstTimeInfoUtil
import com.meltelin.android.util.VFastLinearLayoutManager
import com.meltelin.android.widget.VKFragment
import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.cameras.apis.domain.Status
import com.meltelin.cameras.persist.ArchiveRepository
import com.meltelin.common.AppState
import com.meltelin.common.extensions.models.getNameOrDefault
import com.meltelin.common.extensions.time.formatTimeAsArchive
import com.meltelin.common.extensions.time.toFormattedString
import com.meltelin.common.models.cameras.VideoExport
import com.meltelin.common.models.cameras.VideoExportListModels
import com.meltelin.common.models.cameras.VideoExportStatus
import com.meltelin.core_infra.admin.repository.AdminCache
import com.meltelin.core_infra.util.DateTimeUtil
import com.meltelin.core_infra.util.SpannableUtil
import com.meltelin.core_infra.util.TimeConstants
import com.meltelin.core_ui.analytics.AnalyticsInteraction
import com.meltelin.core_ui.bottomsheet.BottomCardController
import com.meltelin.core_ui.picker.calendar.VKCalendarPickerBottomSheet
import com.meltelin.core_ui.recycler.VRecyclerView
import com.meltelin.core_ui.extensions.view.setDebouncingOnClickListener
import com.meltelin.core_ui.views.swiperefresh.SwipeRefreshLayout
import java.util.Date
import kotlin.math.min
import org.greenrobot.eventbus.Subscribe
import org.threeten.bp.Duration

class ArchiveListFragment :
  VKFragment(),
  VKCalendarPickerBottomSheet.CalendarButtonCallback,
  BottomCardController.BottomTabListener,
  ArchiveFilterListener {
  /**
   * Resolved on first use, which is when the first status poll is built in pollExportStatus.
   */
  private val archiveRepository by lazy { ArchiveRepository.get() }
  /**
   * Scoped to the parent fragment, so the selected-item event is shared with whatever else reads
   * that view model there.
   */
  private val archivePlayerViewModel: ArchivePlayerViewModel by viewModels({ requireParentFragment() })
  /**
   * True only until the first onViewCreated of this instance, so the forced loading state is
   * applied once per fragment rather than on every view recreation.
   */
  private var startRefreshed = true
  /**
   * Main-looper handler used only for status polling; updateAdapter clears all its pending
   * callbacks before scheduling a new poll.
   */
  private val handler = Handler(Looper.getMainLooper())
  private val archiveAdapter = ArchiveAdapter()
  /**
   * Rebuilt from scratch on every updateAdapter call and holds only the exports that passed all
   * filters.
   */
  private val videoExports = arrayListOf<VideoExport>()
  /**
   * Status entries for the exports considered in the current rebuild; exportToArchiveItem reads
   * timeRequested from it, so entries must be added before that call.
   */
  private var videoExportStatus = hashMapOf<String, VideoExportStatus>()
  private val userArchiveViewModel: UserArchiveViewModel by activityViewModels()
  private val organizationArchiveViewModel: OrganizationArchiveViewModel by activityViewModels()
  private var sortTypeEnum = SortTypeEnum.DATE_ARCHIVED
  private var sortOrderEnum = SortOrderEnum.DESCENDING
  private var filterEnum = FilterEnum.ALL
  /**
   * Both flags start true so the loading screen shows until each source reports; refreshArchives
   * sets the org flag false when there is no current organization.
   */
  private var isUserArchiveLoading = true
  private var isOrganizationLoading = true
  /**
   * Kept so onSameBottomTabTap can scroll the list without looking up the layout manager again.
   */
  private var layoutManager: LinearLayoutManager? = null
  private var emptyScreenController: ListEmptyScreenController? = null
  private var filterChip: Chip? = null
  private var sortChip: Chip? = null
  private var searchChip: Chip? = null
  /**
   * The four source fields stay null until that source's first successful result; updateAdapter
   * treats null as an empty list.
   */
  private var userVideoExports: List<VideoExport>? = null
  private var userVideoExportStatus: Map<String, VideoExportStatus>? = null
  private var orgVideoExports: List<VideoExport>? = null
  private var orgVideoExportStatus: Map<String, VideoExportStatus>? = null

  private val cardChipMenuController: CardChipMenuController by lazy { CardChipMenuController() }

  /**
   * Date-range start in epoch seconds; null means no lower bound, and setting it rebuilds the list
   * immediately.
   */
  private var filterArchiveStartTime: Long? = null
    set(value) {
      field = value
      updateAdapter()
    }
  /**
   * Date-range end in epoch seconds; when null but a start is set, updateAdapter uses the end of
   * the start's day instead.
   */
  private var filterArchiveEndTime: Long? = null
    set(value) {
      field = value
      updateAdapter()
    }

  /**
   * Rebuilt without scrolling so the highlighted row changes while the user's position in the list
   * is kept.
   */
  private var lastSelectedArchiveItem: ArchiveItemEvent? = null
    set(value) {
      field = value
      updateAdapter(scrollToTop = false)
    }

  /**
   * Earliest selectable calendar day in seconds; it stays 0 until the first rebuild, which sets it
   * from the oldest export.
   */
  private var calendarStartTime = 0L

  /**
   * Null until onCardMenuInflated runs, so enableCardMenu does nothing before the menu exists.
   */
  private var currentMenuContainer: ViewGroup? = null

  /**
   * Non-RESET search events scroll to the top of the rebuilt list. A RESET event keeps the scroll
   * position and clears the search chip's selected state.
   */
  private var searchEvent: ArchiveSearchEvent? = null
    set(value) {
      field = value
      val scrollToTop = value?.eventType != SearchEventType.RESET
      updateAdapter(scrollToTop = scrollToTop)
      if (value?.eventType == SearchEventType.RESET) {
        searchChip?.isSelected = false
      }
    }

  companion object {
    const val FRAGMENT_TAG = "ArchiveListFragment"
    private const val LOG_TAG = "ArchiveListFragment"
    private const val FTUE_DIALOG_TAG = "ftue-archives"

    fun newInstance(args: Bundle) =
      ArchiveListFragment().apply {
        arguments = args
      }
  }

  override val analyticsInteraction: AnalyticsInteraction get() = AnalyticsInteraction.ARCHIVES

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View = inflater.inflate(R.layout.fragment_archive_list, container, false)

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?,
  ) {
    super.onViewCreated(view, savedInstanceState)

    val emptyMessage =
      SpannableUtil.setImageSpan(
        requireContext(),
        getText(R.string.no_archives_found_message),
        listOf(Pair(R.drawable.ic_archive_small, "[ARCHIVE_ICON]")),
        1,
      )
    emptyScreenController =
      ListEmptyScreenController(
        FRAGMENT_TAG,
        requireView().findViewById(R.id.empty_layout),
        getText(R.string.no_archives_found),
        emptyMessage,
        getText(R.string.no_results_found_try_reducing_your_filters),
      )

    // Both observers feed one handler that records which source has finished; the list is built
    // only when both have.
    userArchiveViewModel.videoExportResults.observe(viewLifecycleOwner) {
      handleArchiveResults(ArchiveTypeEnum.USER, it)
    }
    organizationArchiveViewModel.videoExportResults.observe(viewLifecycleOwner) {
      handleArchiveResults(ArchiveTypeEnum.ORG, it)
    }

    // Fetch exports from server
    refreshArchives()

    // Set up recycler
    archiveAdapter.setOnItemClickListener {
      if (it is ArchiveThumbnailItem) {
        // Only thumbnail items produce a selection; the event is also observed below, which marks
        // the item selected.
        archivePlayerViewModel.archiveItemEvent.value = ArchiveItemEvent.getEvent(it, false, FRAGMENT_TAG)
      }
    }
    archivePlayerViewModel.archiveItemEvent.observe(viewLifecycleOwner) { archiveItemEvent ->
      lastSelectedArchiveItem = archiveItemEvent
    }
    archiveAdapter.setOnOptionsClickedListener { item, requestNotesFocus ->
      showArchiveOptions(item, requestNotesFocus)
    }

    requireView().findViewById<VRecyclerView>(R.id.recycler_view).apply {
      (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
      layoutManager = VFastLinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false).also {
        this@ArchiveListFragment.layoutManager = it
      }
      adapter = archiveAdapter
    }

    requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).apply {
      setOnRefreshListener {
        // The library spinner is hidden at once because this screen shows its own loading state
        // through onLoading.
        isRefreshing = false
        refreshArchives()
      }
    }

    if (startRefreshed) {
      startRefreshed = false
      onLoading()
    }
  }

  override fun onStart() {
    super.onStart()

    // Registered only between onStart and onStop, so search events posted while stopped are not
    // received by this subscriber.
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

  /**
   * Delivers search events to the searchEvent setter, which rebuilds the list.
   */
  @Subscribe
  fun onSearchTextChanged(archiveSearchEvent: ArchiveSearchEvent) {
    searchEvent = archiveSearchEvent
  }

  /**
   * The card menu stays usable while loading only when a non-ALL filter is active, so the user can
   * still clear it.
   */
  private fun onLoading() {
    enableCardMenu(filterEnum != FilterEnum.ALL)
    emptyScreenController?.onLoading()
    requireView().findViewById<VRecyclerView>(R.id.recycler_view)?.isVisible = false
  }

  /**
   * With no filter, the full empty screen is shown and told whether the first-time dialog is up.
   * With a filter, a simple no-results message is shown instead.
   */
  private fun onNoResults() {
    val allSelected = (filterEnum == FilterEnum.ALL)
    enableCardMenu(!allSelected)
    if (allSelected) {
      val infoDialogShown = FirstTimeInfoUtil.isInfoDialogShown(childFragmentManager)
      emptyScreenController?.onNoResults(infoDialogShown)
    } else {
      emptyScreenController?.onSimpleNoResults()
    }
    requireView().findViewById<VRecyclerView>(R.id.recycler_view)?.isVisible = false
  }

  /**
   * Shows the list and enables the card menu whenever at least one item is present.
   */
  private fun onComplete() {
    enableCardMenu(true)
    emptyScreenController?.onComplete()
    requireView().findViewById<VRecyclerView>(R.id.recycler_view)?.isVisible = true
  }

  private enum class ExportStatusEnum {
    IN_PROGRESS,
    COMPLETE,
    FAILED,
  }

  /**
   * Enables or disables every chip in the menu and dims the whole row to 30% opacity when
   * disabled.
   */
  private fun enableCardMenu(enable: Boolean) {
    currentMenuContainer?.let { cardHeadingLayout ->
      val menuChildCount = cardHeadingLayout.childCount
      for (i in 0 until menuChildCount) {
        val menuChild = cardHeadingLayout.getChildAt(i)
        menuChild.isEnabled = enable
      }
      cardHeadingLayout.alpha = if (enable) 1.0f else 0.3f
    }
  }

  /**
   * Resets both loading flags before fetching so that a result from one source cannot show the
   * list while the other is still in flight.
   */
  private fun refreshArchives() {
    onLoading()
    isUserArchiveLoading = true
    isOrganizationLoading = AppState.currentOrg != null
    userArchiveViewModel.fetchVideoExports()
    AppState.currentOrg?.let {
      organizationArchiveViewModel.fetchVideoExports(it.id)
    }
  }

  /**
   * Returns null when the export's camera is not known to AppState, and callers then drop the
   * export. Times arrive in seconds and are converted to millis. For example, startBefore 100 and
   * endAfter 160 give a 60-second duration, labelled next to the start time in the camera's time
   * zone.
   */
  private fun exportToArchiveItem(
    videoExport: VideoExport,
    exportStatus: ExportStatusEnum,
    editable: Boolean,
    isPublic: Boolean,
    selected: Boolean = false,
  ): ArchiveThumbnailItem? =
    synchronized(this) {
      AppState
        .getCameraById(
          videoExport.cameraId,
        )?.let { camera ->
          val tz = camera.timeZone
          val id = videoExport.videoExportId
          val startTimeMillis = videoExport.startBefore * TimeConstants.ONE_SECOND_IN_MILLIS
          val durationMillis = (videoExport.endAfter * TimeConstants.ONE_SECOND_IN_MILLIS) - startTimeMillis
          val formattedDuration = Duration.ofMillis(durationMillis).toFormattedString(requireContext())
          val time = "${Date(startTimeMillis).formatTimeAsArchive(requireContext(), tz)} - $formattedDuration"
          val thumbnailUri = ArchiveHelper.getPureThumbnailUri(id)
          val cameraName = camera.getNameOrDefault(requireContext())
          val isInProgress = exportStatus == ExportStatusEnum.IN_PROGRESS
          val isFailed = exportStatus == ExportStatusEnum.FAILED
          // Prefers the request time from the status map filled by updateAdapter and falls back to
          // the export's own time when no status exists.
          val createdAt = videoExportStatus[id]?.timeRequested ?: videoExport.timeExported
          ArchiveThumbnailItem(
            thumbnailUri,
            time,
            cameraName,
            hideCameraNameInThumbnail(),
            videoExport.label,
            createdAt,
            startTimeMillis,
            cameraName,
            durationMillis,
            isInProgress,
            isFailed,
            videoExport,
            camera,
            editable,
            isPublic,
            selected,
          )
        }
    }

  /**
   * Picks the ascending and descending comparator pair for the current sort type, then returns one
   * of them by the current sort order.
   */
  private fun getCurrentComparator(): Comparator<ArchiveThumbnailItem> {
    val comparators =
      when (sortTypeEnum) {
        SortTypeEnum.DATE_ARCHIVED -> {
          Pair(ArchiveThumbnailItem.dateArchivedAscComparator, ArchiveThumbnailItem.dateArchivedDescComparator)
        }

        SortTypeEnum.CAMERA_NAME -> {
          Pair(ArchiveThumbnailItem.cameraNameAscComparator, ArchiveThumbnailItem.cameraNameDescComparator)
        }

        SortTypeEnum.DATE_OF_FOOTAGE -> {
          Pair(ArchiveThumbnailItem.dateOfFootageAscComparator, ArchiveThumbnailItem.dateOfFootageDescComparator)
        }

        SortTypeEnum.LOCATION_OF_FOOTAGE -> {
          Pair(
            ArchiveThumbnailItem.locationOfFootageAscComparator,
            ArchiveThumbnailItem.locationOfFootageDescComparator,
          )
        }
      }
    val (ascendingComparator, descendingComparator) = comparators
    return when (sortOrderEnum) {
      SortOrderEnum.ASCENDING -> {
        ascendingComparator
      }

      SortOrderEnum.DESCENDING -> {
        descendingComparator
      }
    }
  }

  /**
   * Unrecognised status strings are logged and treated as complete, so they are never polled.
   */
  private fun getExportStatusEnum(exportStatus: String): ExportStatusEnum =
    when (exportStatus) {
      "queued",
      "processing",
      "uploading",
      -> {
        ExportStatusEnum.IN_PROGRESS
      }

      "success" -> {
        ExportStatusEnum.COMPLETE
      }

      "failed",
      "upload_failed",
      -> {
        ExportStatusEnum.FAILED
      }

      else -> {
        Log.w(LOG_TAG, "Unknown status: $exportStatus")
        ExportStatusEnum.COMPLETE
      }
    }

  /**
   * Requests the status of each in-progress archive item once, after a 5 second delay.
   */
  private fun pollExportStatus(videoExportIds: List<String>) {
    // One request per id is sent with an empty callback, so its result is not handled here;
    // removeCallbacksAndMessages in updateAdapter cancels a poll still pending.
    val archiveProgressRunnable =
      VideoExportStatusRunnable(archiveRepository, videoExportIds)
    handler.postDelayed(archiveProgressRunnable, 5000L)
  }

  /**
   * While either source is still loading, an empty list shows the loading screen rather than no
   * results.
   */
  private fun showEmptyView(show: Boolean) {
    if (show) {
      if (isUserArchiveLoading || isOrganizationLoading) {
        onLoading()
      } else {
        onNoResults()
      }
    } else {
      onComplete()
    }
  }

  @Synchronized
  private fun updateAdapter(scrollToTop: Boolean = false) {
    // Seeded with the current time in seconds, so with no exports the calendar's earliest
    // selectable day is now.
    var minStartTimeSec = System.currentTimeMillis() / TimeConstants.ONE_SECOND_IN_MILLIS
    videoExports.clear()
    videoExportStatus.clear()
    Log.d(LOG_TAG, "updateAdapter")
    val newArchiveList = arrayListOf<ArchiveThumbnailItem>()
    // Drops any poll scheduled by an earlier rebuild before this one schedules its own.
    handler.removeCallbacksAndMessages(null)
    val inProgressIds = arrayListOf<String>()
    val cameras = AppState.getCurrentCameras()
    val endTime =
      filterArchiveEndTime ?: filterArchiveStartTime?.let {
        DateTimeUtil
          .getEndOfDay(DateTimeUtil.getZonedDateTimeSec(it))
          .toEpochSecond()
      } ?: Long.MAX_VALUE
    // Prioritize user archive over org archive
    userVideoExports?.forEach { videoExport ->
      // Keep track of oldest startTime
      minStartTimeSec = min(videoExport.startBefore, minStartTimeSec)
      // User exports must also belong to one of the current cameras; canceled exports are always
      // dropped.
      if (videoExport.contains(searchEvent?.text, ignoreCase = true) == true &&
        videoExport.canceled != true &&
        cameras.firstOrNull {
          it.id == videoExport.cameraId
        } != null
      ) {
        if (videoExport.startBefore < (filterArchiveStartTime ?: 0L) || videoExport.endAfter > endTime) {
          return@forEach
        }

        val status = userVideoExportStatus?.get(videoExport.videoExportId)
        if (status != null) {
          videoExportStatus[videoExport.videoExportId] = status
        }
        // A user export with no status entry counts as private.
        val isPublic = status?.public ?: false
        val shouldAddToAdapter =
          when (filterEnum) {
            FilterEnum.ALL -> true
            FilterEnum.PRIVATE -> !isPublic
            FilterEnum.PUBLIC -> isPublic
          }
        if (shouldAddToAdapter) {
          videoExports.add(videoExport)
          // Check if this was the tapped item
          val selected = lastSelectedArchiveItem?.item?.export?.videoExportId == videoExport.videoExportId
          val exportStatus = getExportStatusEnum(videoExport.status)
          val archiveId = videoExport.videoExportId

          // User exports are always passed as editable.
          exportToArchiveItem(videoExport, exportStatus, true, isPublic, selected)?.let {
            newArchiveList.add(it)

            // Only track items that aren't complete
            if (exportStatus == ExportStatusEnum.IN_PROGRESS && !(videoExport.canceled ?: false)) {
              inProgressIds.add(archiveId)
            } else if (exportStatus == ExportStatusEnum.IN_PROGRESS && (videoExport.canceled ?: false)) {
              Log.d(LOG_TAG, "Deleting archive: $archiveId")
              inProgressIds.remove(archiveId)
            }
          }
        }
      }
    }
    // Org exports skip the current-camera check here, though exportToArchiveItem still needs the
    // camera to be known to AppState.
    orgVideoExports?.forEach { videoExport ->
      minStartTimeSec = min(videoExport.startBefore, minStartTimeSec)
      if (videoExport.contains(searchEvent?.text, ignoreCase = true) == true &&
        videoExport.canceled != true
      ) {
        if (
          !(
            videoExport.startBefore < (filterArchiveStartTime ?: 0L) ||
              videoExport.endAfter > endTime
          )
        ) {
          // Any id already present in the user list is left to the user entry, so no export
          // appears twice.
          if (userVideoExports?.any { it.videoExportId == videoExport.videoExportId } == true) {
            // Already checked user archive, no need to add again
            return@forEach
          }
          val status = orgVideoExportStatus?.get(videoExport.videoExportId)
          if (status != null) {
            videoExportStatus[videoExport.videoExportId] = status
          }

          // Org exports without a status, or whose status is not public, are skipped. Under the
          // PRIVATE filter, therefore, only user exports can appear.
          if (status == null || !status.public) {
            return@forEach
          }
          val isPublic = status.public
          val shouldAddToAdapter =
            when (filterEnum) {
              FilterEnum.ALL -> true
              FilterEnum.PRIVATE -> !isPublic
              FilterEnum.PUBLIC -> isPublic
            }
          if (shouldAddToAdapter) {
            videoExports.add(videoExport)
            // Check if this was the tapped item
            val selected = lastSelectedArchiveItem?.item?.export?.videoExportId == videoExport.videoExportId
            val exportStatus = getExportStatusEnum(videoExport.status)
            val archiveId = videoExport.videoExportId
            // An org export is editable only when its camera's group reports the user as site
            // admin; an unknown camera or group gives false.
            val isCameraAdmin =
              AppState.getCameraById(videoExport.cameraId)?.groupId?.let { groupId ->
                AdminCache.isSiteAdmin(groupId).isAdmin
              } ?: false

            exportToArchiveItem(videoExport, exportStatus, isCameraAdmin, isPublic, selected)?.let {
              newArchiveList.add(it)

              // Only track items that aren't complete
              if (exportStatus == ExportStatusEnum.IN_PROGRESS && !(videoExport.canceled ?: false)) {
                inProgressIds.add(archiveId)
              } else if (exportStatus == ExportStatusEnum.IN_PROGRESS && (videoExport.canceled ?: false)) {
                Log.d(LOG_TAG, "Deleting archive: $archiveId")
                inProgressIds.remove(archiveId)
              }
            }
          }
        }
      }
    }

    pollExportStatus(inProgressIds)

    // The empty or loading state is chosen before the items are handed over, from the unsorted
    // count.
    showEmptyView(newArchiveList.size == 0)
    if (scrollToTop) {
      requireView().findViewById<VRecyclerView>(R.id.recycler_view).scrollToPosition(0)
    }

    // Sorting happens once here on the merged list, so user and org items interleave under the
    // chosen comparator.
    archiveAdapter.updateItems(newArchiveList.sortedWith(getCurrentComparator()))
    calendarStartTime = minStartTimeSec
  }

  override fun getCardMenuLayoutId(): Int = R.layout.skyline_card_menu_archive_list

  override fun getCardMenuParentLayout(): ViewGroup? =
    view?.findViewById<HorizontalScrollView>(R.id.archive_chip_menu_horizontal_scroll_view)

  /**
   * Each chip is matched by view id and its reference is kept, so the filter, sort and search
   * callbacks can restyle it later.
   */
  override fun onCardMenuInflated(menuContainer: ViewGroup) {
    currentMenuContainer = menuContainer
    for (i in 0 until menuContainer.childCount) {
      val menuItem = menuContainer.getChildAt(i) as Chip
      when (menuItem.id) {
        R.id.action_calendar -> {
          cardChipMenuController.registerCommonChip(
            menuItem,
            CommonCardChipType.WHEN,
            onClick = { showCalendar() },
            onDismiss = { onWhenFilterChanged(null, null) },
          )
        }
        R.id.action_filter -> {
          filterChip = menuItem
          menuItem.setDebouncingOnClickListener {
            ArchiveFilterFragment.newInstance(filterEnum).show(childFragmentManager, null)
          }
          menuItem.setOnCloseIconClickListener {
            // Closing the filter chip acts like choosing ALL with changed set, which rebuilds the
            // list and resets the chip label.
            onFilterOptionDismiss(FilterEnum.ALL, true)
          }
        }
        R.id.action_search -> {
          searchChip = menuItem
          // Posts RESET when the chip is already selected and INITIALIZE otherwise, then flips the
          // selection; the posts are sticky.
          menuItem.setOnClickListener {
            if (menuItem.isSelected) {
              eventBus.postSticky(ArchiveSearchEvent(eventType = SearchEventType.RESET))
            } else {
              eventBus.postSticky(ArchiveSearchEvent(eventType = SearchEventType.INITIALIZE))
            }
            menuItem.isSelected = !menuItem.isSelected
          }
        }
        R.id.action_sort -> {
          sortChip = menuItem
          changeSortIcon(menuItem)
          menuItem.setDebouncingOnClickListener {
            ArchiveSortFragment.newInstance(sortTypeEnum, sortOrderEnum).show(childFragmentManager, null)
          }
        }
      }
    }
  }

  /**
   * Preselects the current range and limits selection to days from the oldest export seen in the
   * last rebuild.
   */
  private fun showCalendar() {
    VKCalendarPickerBottomSheet
      .newInstance(
        selectedDateStart = filterArchiveStartTime,
        selectedDateEnd = filterArchiveEndTime,
        selectableDateStart = calendarStartTime,
      ).show(childFragmentManager, FRAGMENT_TAG)
  }

  /**
   * The icon reflects only the sort order, not the sort type.
   */
  private fun changeSortIcon(sortItem: Chip) {
    sortItem.chipIcon =
      ContextCompat.getDrawable(
        requireContext(),
        when (sortOrderEnum) {
          SortOrderEnum.DESCENDING -> {
            R.drawable.ic_card_menu_descending
          }

          SortOrderEnum.ASCENDING -> {
            R.drawable.ic_card_menu_ascending
          }
        },
      )
  }

  @Synchronized
  private fun handleArchiveResults(
    archiveTypeEnum: ArchiveTypeEnum,
    result: LiveDataWrapper<VideoExportListModels?>,
  ) {
    if (!isAdded) {
      Log.w(LOG_TAG, "Fragment is no longer added after getVideoExportResults")
      return
    }

    if (result.status != Status.LOADING) {
      when (archiveTypeEnum) {
        ArchiveTypeEnum.ORG -> {
          isOrganizationLoading = false
        }

        ArchiveTypeEnum.USER -> {
          isUserArchiveLoading = false
        }

        else -> {
          // Do nothing
        }
      }
    }

    when (result.status) {
      // On error the source's stored exports are left unchanged and no rebuild is started here.
      Status.ERROR -> {
        if (isUserArchiveLoading || isOrganizationLoading) {
          onLoading()
        } else {
          onNoResults()
        }
      }

      Status.SUCCESS -> {
        if (isUserArchiveLoading || isOrganizationLoading) {
          onLoading()
        } else {
          onComplete()
        }
        // Builds an id-to-status map; both sources read it from the userVideoExportStatus field of
        // the result.
        val statuses = hashMapOf<String, VideoExportStatus>()
        result.data?.userVideoExportStatus?.forEach { videoExportStatus ->
          statuses[videoExportStatus.videoExportId] = videoExportStatus
        }
        when (archiveTypeEnum) {
          ArchiveTypeEnum.USER -> {
            userVideoExports = result.data?.videoExports
            userVideoExportStatus = statuses
          }

          ArchiveTypeEnum.ORG -> {
            orgVideoExports = result.data?.videoExports
            orgVideoExportStatus = statuses
          }
          else -> {
            // Do nothing
          }
        }
        // The list is rebuilt only after both sources have finished, so an early user result is
        // held until the org result arrives. With no organization, the org flag is already false,
        // so the user result alone triggers it.
        if (!isOrganizationLoading && !isUserArchiveLoading) {
          updateAdapter()
        }
      }

      else -> { // LOADING
      }
    }
  }

  /**
   * The item and the notes-focus flag travel in a bundle inside a navigation event asking for the
   * detail screen.
   */
  private fun showArchiveOptions(
    item: ArchiveThumbnailItem,
    requestNotesFocus: Boolean,
  ) {
    val args =
      Bundle().apply {
        putBoolean("EXTRA_NOTES_FOCUS", requestNotesFocus)
        putParcelable("EXTRA_ARCHIVE_ITEM", item)
      }
    eventBus.post(
      ArchiveNavigationEvent(
        ArchiveNavigationEvent.FragmentType.ARCHIVE_DETAIL,
        args,
      ),
    )
  }

  override fun onCalendarApplyButtonClick(
    startTimeSec: Long,
    endTimeSec: Long,
  ) {
    onWhenFilterChanged(startTimeSec, endTimeSec)
  }

  /**
   * Cancelling keeps the current date filter.
   */
  override fun onCalendarCancelButtonClick() {}

  /**
   * Passing nulls clears the range. Because each property setter rebuilds, this triggers two
   * rebuilds, one after the start and one after the end; the chip controller gets -1 for a missing
   * bound.
   */
  private fun onWhenFilterChanged(
    startTimeSec: Long?,
    endTimeSec: Long?,
  ) {
    filterArchiveStartTime = startTimeSec
    filterArchiveEndTime = endTimeSec
    cardChipMenuController.onWhenFilterChanged(
      context = requireContext(),
      startTimeSec = startTimeSec ?: -1L,
      endTimeSec = endTimeSec ?: -1L,
      reset = startTimeSec == null && endTimeSec == null,
    )
  }

  override fun onSameBottomTabTap() {
    requireView().findViewById<AppBarLayout>(R.id.app_bar_layout).setExpanded(true, true)
    // Expands the app bar first so that the scroll to the top shows the first item under the full
    // header.
    BottomNavigationHelper.scrollToTop(layoutManager, requireView().findViewById(R.id.recycler_view))
  }

  private fun showFirstTimeInfoIfNeeded(): Boolean =
    FirstTimeInfoUtil.showFirstTimeDialogIfNeeded(
      context = requireContext(),
      childFragmentManager = childFragmentManager,
      infoTag = FTUE_DIALOG_TAG,
      icon = R.drawable.ic_tabs_archive_inactive,
      title = R.string.archives,
      message = R.string.ftue_archives,
    ) {
      // Refresh the "No Results" since ftue may be displayed already
      val controller = emptyScreenController
      // When the first-time dialog closes, an empty screen in the no-results state is shown again
      // with false.
      if (controller?.lastState == ListEmptyScreenController.State.NO_RESULTS) {
        controller.onNoResults(false)
      }
    }

  /**
   * Does nothing unless the choice changed. Otherwise it stores the filter, rebuilds scrolled to
   * top, and labels the chip; the close icon and selected look appear only for non-ALL filters.
   */
  override fun onFilterOptionDismiss(
    filterEnum: FilterEnum,
    changed: Boolean,
  ) {
    if (changed) {
      this.filterEnum = filterEnum
      updateAdapter(scrollToTop = true)
      val filterId =
        when (filterEnum) {
          FilterEnum.ALL -> getString(R.string.Filters)
          FilterEnum.PRIVATE -> getString(R.string.Private_only)
          FilterEnum.PUBLIC -> getString(R.string.Public_only)
        }
      filterChip?.let { chip ->
        chip.text = filterId
        chip.isCloseIconVisible = (filterEnum != FilterEnum.ALL)
        chip.isSelected = (filterEnum != FilterEnum.ALL)
      }
    }
  }

  /**
   * Stores both values and updates the chip icon before rebuilding, so the new comparator is used.
   */
  override fun onSortOptionDismiss(
    sortTypeEnum: SortTypeEnum,
    sortOrderEnum: SortOrderEnum,
    changed: Boolean,
  ) {
    if (changed) {
      this.sortTypeEnum = sortTypeEnum
      this.sortOrderEnum = sortOrderEnum
      sortChip?.let { chip ->
        changeSortIcon(chip)
      }
      updateAdapter(scrollToTop = true)
    }
  }

  /**
   * Camera names are never hidden in thumbnails by this screen.
   */
  private fun hideCameraNameInThumbnail() = false

  /**
   * Nested rather than inner, so it holds no reference to the fragment while waiting on the
   * handler.
   */
  class VideoExportStatusRunnable(
    val archiveRepository: ArchiveRepository,
    val videoExportIds: List<String>,
  ) : Runnable {
    override fun run() {
      videoExportIds.forEach {
        // Send request and forget response
        Log.d(LOG_TAG, "Going to download for $it")
        archiveRepository.fetchArchiveStatus(it) {}
      }
    }
  }

  override fun delegateAnalyticsReporting(): Boolean = true
}
