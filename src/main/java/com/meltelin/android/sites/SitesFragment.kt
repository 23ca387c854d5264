/*
 * Builds and drives the scrolling list or grid of camera and sensor items for the current
 * organization's sites, and keeps the selected camera in step with other screens. Data flows from
 * an org change or app-init refresh through refreshSites and fetchFavorites into updateGroups.
 * updateGroups builds the items with getItemListBySites, rebuilds the id-to-position maps and
 * hands the list to the adapter. The position maps, the favorites list and the last selection
 * event are shared by selection, search, deep-link and filter handlers, and adapter work is
 * guarded by adapterLock. Commands arrive over EventBus, registered from onStart to onStop, and
 * through the shared SkylineViewModel. Pausing schedules staged player shutdown by
 * LivePlaybackManager tag, and resuming cancels it once the start-up transition has ended.
 */
package com.meltelin.android.sites

import android.content.Context
import android.os.Bundle
import android.os.Vibrator
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.transition.ChangeBounds
import androidx.transition.Fade
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import com.google.android.material.chip.Chip
import com.meltelin.android.R
import com.meltelin.android.analytics.AnalyticsManager
import com.meltelin.android.analytics.StreamInfoAggregator
import com.meltelin.android.camera.people.comms.PendingVideoEvent
import com.meltelin.android.databinding.FragmentSitesBinding
import com.meltelin.android.di.annotations.Injectable
import com.meltelin.android.install.data.BatchEditCameras
import com.meltelin.android.install.data.CameraActionType
import com.meltelin.android.install.data.EditCameraExtra
import com.meltelin.android.install.view.BatchEditCamerasFragment
import com.meltelin.android.install.viewmodel.CameraInstallViewModel
import com.meltelin.android.navigation.BottomNavigationHelper
import com.meltelin.android.navigation.EditModeController
import com.meltelin.android.notification.comms.DeepLinkEvent
import com.meltelin.android.search.CameraSearchable
import com.meltelin.android.search.SiteSearchable
import com.meltelin.android.sensor.viewmodel.SensorAlertsViewModel
import com.meltelin.android.sensor.viewmodel.SensorGraphViewModel
import com.meltelin.android.settings.helper.StreamQualityManager
import com.meltelin.android.sites.comms.AdminCacheEvent
import com.meltelin.android.sites.comms.SingleEditEvent
import com.meltelin.android.sites.comms.SiteEmptyEvent
import com.meltelin.android.sites.comms.SiteSearchEvent
import com.meltelin.android.sites.comms.SitesEvent
import com.meltelin.android.sites.comms.SitesFilterEvent
import com.meltelin.android.sites.comms.SitesItemEvent
import com.meltelin.android.sites.comms.StreamAnalyticsEvent
import com.meltelin.android.sites.comms.UpdateGroupsEvent
import com.meltelin.android.sites.filter.SitesFilterController
import com.meltelin.android.sites.filter.SitesFilterState
import com.meltelin.android.sites.filter.SitesPreferences
import com.meltelin.android.sites.helper.SitesBindableItemHelper
import com.meltelin.android.sites.legacy.PreviewCameraViewHolder
import com.meltelin.android.sites.legacy.SitesAdapter
import com.meltelin.android.sites.view.adapter.SitesGroupieAdapter
import com.meltelin.android.sites.view.adapter.SitesLayoutManager
import com.meltelin.android.sites.view.items.CameraSitesItem
import com.meltelin.android.sites.view.items.HeaderSitesItem
import com.meltelin.android.sites.view.items.SitesSearchItem
import com.meltelin.android.skyline.SkylineNavigator
import com.meltelin.android.skyline.comms.CardActionEvent
import com.meltelin.android.skyline.comms.NavigationEvent
import com.meltelin.android.skyline.comms.SitesEditCountEvent
import com.meltelin.android.skyline.comms.SitesEditEvent
import com.meltelin.android.skyline.viewmodel.SkylineViewModel
import com.meltelin.android.skyline.viewpager.SkylineViewPagerFragment
import com.meltelin.android.stats.comms.DashboardEvent
import com.meltelin.android.util.AppInitRefreshHandler
import com.meltelin.android.util.FirstTimeInfoUtil
import com.meltelin.android.widget.VKFragment
import com.meltelin.cameras.apis.domain.Status
import com.meltelin.cameras.media.CameraPlayer
import com.meltelin.cameras.media.StreamInfo
import com.meltelin.cameras.media.StreamInterruption
import com.meltelin.cameras.media.isValid
import com.meltelin.cameras.model.Favorites
import com.meltelin.cameras.persist.CameraFeatureRepository
import com.meltelin.cameras.playback.DisablePlaybackStrategy
import com.meltelin.cameras.playback.LivePlaybackManager
import com.meltelin.cameras.playback.PendingDisable
import com.meltelin.cameras.playback.PlaybackLock
import com.meltelin.cameras.status.CameraStatusAggregator
import com.meltelin.cameras.status.SimplifiedStateObserver
import com.meltelin.cameras.status.isOnline
import com.meltelin.common.AppState
import com.meltelin.common.entity.CameraStatusEntity
import com.meltelin.common.extensions.lifecycle.nonNull
import com.meltelin.common.extensions.lifecycle.observeOnce
import com.meltelin.common.extensions.primitive.applyTrue
import com.meltelin.common.extensions.primitive.isTrue
import com.meltelin.common.extensions.view.setVisibleIf
import com.meltelin.common.models.cameras.Camera
import com.meltelin.common.models.cameras.CameraGroup
import com.meltelin.common.models.cameras.CameraStatus
import com.meltelin.common.models.organization.Organization
import com.meltelin.common.util.CrashLogger
import com.meltelin.core_infra.admin.repository.AdminCache
import com.meltelin.core_infra.admin.repository.AdminRepository
import com.meltelin.core_infra.appinit.domain.AppDataUseCase
import com.meltelin.core_infra.extensions.dispatchCancelEvent
import com.meltelin.core_infra.sensors.repository.SensorManager
import com.meltelin.core_ui.analytics.AnalyticsAction
import com.meltelin.core_ui.analytics.AnalyticsInteraction
import com.meltelin.core_ui.bottomsheet.BottomCardController
import com.meltelin.core_ui.extensions.vibrator.performHapticFeedback
import com.meltelin.core_ui.extensions.view.setDebouncingOnClickListener
import com.meltelin.core_ui.recycler.groupie.GroupAdapterContextProvider
import com.meltelin.core_ui.util.ScreenUtil
import com.meltelin.core_ui.viewbinding.FragmentViewBinder
import com.meltelin.core_ui.viewbinding.VFragmentViewBinder
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import javax.inject.Inject

private const val NO_PREVIEW_SELECTED: Int = -1
// Previews will be stopped after 10 seconds.
private const val AUTO_STOP_TIMEOUT: Long = 10 * 1000
/**
 * Zero delay, so pendingPause fires as soon as the fragment pauses: players pause at 0 ms, stop at
 * 10 000 ms and are released at 60 000 ms unless resumed first.
 */
private const val AUTO_PAUSE_TIMEOUT: Long = 0
// Previews will be closed after a minute.
private const val AUTO_RELEASE_TIMEOUT: Long = 60 * 1000

/**
 * Shows the cameras and sensors of the current org's sites in a list or grid format.
 */
class SitesFragment : VKFragment(), PreviewCameraViewHolder.SitesItemCallback, Injectable,
    SitesAdapter.EditModeListener, BottomCardController.BottomTabListener,
    CameraPlayer.StreamStateListener, FragmentViewBinder<FragmentSitesBinding> by VFragmentViewBinder(),
    GroupAdapterContextProvider {

  companion object {
    /**
     * Exposed as a static field for Java callers; it is also the tag stamped on selection events
     * this fragment posts, which its own observer uses to skip them.
     */
    @JvmField
    val FRAGMENT_TAG: String = "SitesFragment"

    /**
     * Same text as FRAGMENT_TAG, but used only for logging.
     */
    private const val LOG_TAG = "SitesFragment"

    /**
     * One key serves two jobs: showing the batch-edit first-time dialog and recording it as shown
     * when edit mode is entered.
     */
    private const val FTUE_BATCH_EDIT_DIALOG_TAG = "ftue-batch-edit"

    private const val FIRST_ITEM_INDEX = 0

    /**
     * The bundle is attached as arguments before the fragment is added, so it survives recreation.
     */
    fun newInstance(args: Bundle): SitesFragment {
      return SitesFragment().apply { arguments = args }
    }
  }

  /**
   * Mutable pair of online and offline counters; both fields are var so a tally can be increased
   * in place.
   */
  data class CameraStatusInt(var online: Int, var offline: Int)

  // ------------------------------ Dependencies start ------------------------------

  @Inject
  lateinit var adminRepository: AdminRepository

  /**
   * Feeds appInitRefreshHandler, which drives onAppInitRefresh.
   */
  @Inject
  lateinit var appDataUseCase: AppDataUseCase

  /**
   * Supplies the per-org favorites LiveData observed in fetchFavorites.
   */
  @Inject
  lateinit var cameraFeatureRepository: CameraFeatureRepository

  /**
   * Provides favorite sensors for the current org and is passed to the item helper when items are
   * built.
   */
  @Inject
  lateinit var sensorManager: SensorManager

  /**
   * Builds every list item. It reads batchEditEnabled at build time to learn whether edit mode is
   * on.
   */
  @Inject
  lateinit var sitesBindableItemHelper: SitesBindableItemHelper

  /**
   * Owns the device type and status filter state and the chips that show it. The item list is
   * always built from its current state.
   */
  @Inject
  lateinit var sitesFilterController: SitesFilterController

  /**
   * Persisted grid density, device type and status. The search handler reads these to decide
   * whether a found camera would be hidden.
   */
  @Inject
  lateinit var sitesPreferences: SitesPreferences

  /**
   * Returned through streamQualityController for the players.
   */
  @Inject
  lateinit var streamQualityManager: StreamQualityManager

  /**
   * Activity-scoped, so the commission status observed in onViewCreated is shared with the install
   * screens of the same activity.
   */
  private val cameraInstallViewModel: CameraInstallViewModel by activityViewModels { viewModelFactory }

  private val sensorGraphViewModel: SensorGraphViewModel by activityViewModels { viewModelFactory }

  private val sensorAlertsViewModel: SensorAlertsViewModel by activityViewModels { viewModelFactory }

  /**
   * Activity-scoped and built with the default factory. Its sitesItemEvent LiveData carries the
   * selected camera between fragments.
   */
  private val skylineViewModel: SkylineViewModel by activityViewModels()

  // ------------------------------ Dependencies end ------------------------------

  internal lateinit var layoutManager: SitesLayoutManager

  /**
   * The first element of the computed pair is used as the width. It is lazy because it needs the
   * activity, so it can only be read once the fragment is attached.
   */
  private val screenWidth: Int by lazy {
    ScreenUtil.calculateScreenSize(requireActivity(), requireActivity().resources).first
  }
  /**
   * Created on first use and scoped to the fragment, not the view, so the same adapter is
   * reattached after the view is recreated.
   */
  private val adapter: SitesGroupieAdapter by lazy {
    SitesGroupieAdapter(
        groupAdapterContextProvider = this,
        screenWidth = screenWidth,
        sitesItemCallback = this,
        sensorAlertsViewModel = sensorAlertsViewModel,
        sensorGraphViewModel = sensorGraphViewModel)
  }
  /**
   * Guards adapter updates and item-list building. getItemListBySites takes it again inside
   * updateGroups; JVM monitors are reentrant on the same thread, so this nesting does not
   * deadlock.
   */
  private val adapterLock = Any()

  /**
   * Resolved lazily because it needs a context. It is used only for haptic feedback on preview
   * clicks.
   */
  private val vibratorService: Vibrator by lazy {
    requireContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
  }

  /**
   * Holds a deep link until onOrgChanged's rebuild finishes. It is cleared before handling, so
   * each deep link is handled once.
   */
  internal var deepLinkEvent: DeepLinkEvent? = null

  /**
   * Used to notify camera selection changes to other fragments.
   */
  internal var lastSelectedSitesItemEvent: SitesItemEvent? = null

  /**
   * Keeps track of the bottom card depth.
   */
  override var bottomCardDepth: Int = 0

  /**
   * Set only when the card menu inflates. Until then it is null, and the edit-mode and search
   * filter resets are skipped.
   */
  private var filterChip: Chip? = null

  private var chipMenuContainer : ViewGroup? = null

  /**
   * Filter state that was active before edit mode was enabled
   */
  private lateinit var preEditModeCameraStatusFilter: SitesFilterState

  /**
   * The org whose sites were last loaded. It is compared with the incoming org in refreshSites and
   * updated only inside the refresh callback.
   */
  internal var currentOrg: Organization? = null

  /**
   * Set once the start-up transition has ended; allows resuming the players in onResume.
   */
  private var allowPlayback: Boolean = false

  /**
   * Set by the release callback. cancelPlayersDisable reads it to decide whether every item must
   * be rebound.
   */
  private var playersAreReleased = false

  // automatically pause player
  private val autoLock = PlaybackLock("Auto-Pause/Stop/Release")

  // stops offscreen preview players
  private val previewOffscreenLock = PlaybackLock("PreviewOffscreenLock")

  private val selectionLock = Any()

  // pause the player when Skyline is in the background
  private val pendingPause = PendingDisable(DisablePlaybackStrategy.PAUSE, autoLock) {
    Log.d(LOG_TAG, "Auto-pause triggered")
  }

  // stop the player when Skyline is in the background
  private val pendingStop = PendingDisable(DisablePlaybackStrategy.STOP, autoLock) {
    Log.d(LOG_TAG, "Auto-stop triggered")
  }

  // release the player when Skyline is in the background
  private val pendingRelease = PendingDisable(DisablePlaybackStrategy.RELEASE, autoLock) {
    Log.d(FRAGMENT_TAG, "Auto-release triggered")
    // After this fires, the next resume rebinds all items and reselects the last camera, because
    // the players behind them were released.
    this.playersAreReleased = true
  }

  /**
   * Camera ids from the org's favorites that AppState knows. When not empty, a favorites group is
   * placed at the top of the list.
   */
  private var currentFavorites: List<String> = emptyList()
  /**
   * Kept so its observers can be removed before another org's favorites are observed; otherwise
   * both orgs' emissions would reach the callback.
   */
  private var favoritesObserver: LiveData<Favorites?>? = null

  // Refreshes the items when camera states change
  private val simplifiedStateObserver = object : SimplifiedStateObserver {
    // The three collections are ignored; any change in live, offline or updating cameras triggers
    // a full rebuild.
    override fun onSimplifiedStatesChanged(live: Collection<String>, offline: Collection<String>, updating: Collection<String>) {
      updateGroups()
    }
  }

  /**
   * Lazy because lifecycleScope and the injected use case are only ready after injection.
   */
  private val appInitRefreshHandler by lazy {
    AppInitRefreshHandler(appDataUseCase, lifecycleScope, logFrom = FRAGMENT_TAG)
  }

  /**
   * A LinkedHashMap keeps insertion order, which is adapter order, so selectFirstOnlineItem walks
   * cameras top to bottom. For example, {a=1, b=3} is visited a first.
   */
  private val cameraIdToPositionMap: MutableMap<String, Int> = LinkedHashMap()

  /**
   * Order is not needed here; it is only looked up by group id when scrolling to a searched site.
   */
  private val cameraGroupIdToPositionMap: MutableMap<String, Int> = HashMap()

  override fun getCardMenuLayoutId(): Int = R.layout.skyline_card_menu_sites

  override val analyticsInteraction: AnalyticsInteraction = AnalyticsInteraction.SITES

  /**
   * Walks only the direct children and acts on known ids; any other view is ignored. The Chip
   * casts throw if a view with that id is not a Chip.
   */
  override fun onCardMenuInflated(menuContainer: ViewGroup) {
    for (index in 0 until menuContainer.childCount) {
      val child = menuContainer.getChildAt(index)
      when (child.id) {
        R.id.card_menu_grid_toggle -> {
          val chip: Chip = child as Chip
          sitesFilterController.onGridToggleCreated(chip, requireContext())
        }
        R.id.card_menu_flip -> {
          // Shows the bottom tabs before asking the card to flip.
          child.setDebouncingOnClickListener {
            binding.camerasRecyclerview.showBottomTabs()
            eventBus.post(CardActionEvent(CardActionEvent.Type.FLIP))
          }
        }
        R.id.card_menu_filter -> {
          val chip: Chip = child as Chip
          filterChip = chip
          sitesFilterController.onStatusFilterCreated(chip, requireContext(), childFragmentManager)
        }
        R.id.card_menu_edit_devices -> {
          // Turns on edit mode in the adapter, which has this fragment as its edit mode listener.
          child.setOnClickListener {
            adapter.enableEditMode(true)
          }
        }
      }
    }
    chipMenuContainer = menuContainer
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    // Registered in onCreate so both tags have a strategy before any player binds. Offscreen
    // previews stop under previewOffscreenLock, and on-screen previews pause under autoLock.
    super.onCreate(savedInstanceState)
    // Register how the players of each tag are disabled
    LivePlaybackManager.setPlaybackDisabledByTag("sites-camera-player-offscreen", DisablePlaybackStrategy.STOP, previewOffscreenLock)
    LivePlaybackManager.setPlaybackDisabledByTag("sites-camera-player", DisablePlaybackStrategy.PAUSE, autoLock)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    val binding = FragmentSitesBinding.inflate(inflater, container, false)
    // The binder delegate keeps the binding so later calls can reach binding.
    return onCreateView(binding, this)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Initializes the lateinit snapshot before any edit-mode callback, so onEditModeEnabled(false)
    // never reads it uninitialized.
    preEditModeCameraStatusFilter = sitesFilterController.getSitesFilterState()

    // Observers here use viewLifecycleOwner, so this has to run after the view exists.
    initializeLiveData()

    // Subscribe to sites card events from other fragments
    subscribeToSitesItemEvent()

    // Outside edit mode, a click selects and publishes the camera. In edit mode it only refreshes
    // the visible selection marks, with haptic feedback either way.
    adapter.onPreviewClicked = setOnPreviewClicked@{ camera, _, _ ->
      CrashLogger.log("$LOG_TAG - onPreviewClicked")
      if (!adapter.isEditModeEnabled()) {
        onSitesItemClicked(camera)
      }
      notifySelectedChanged()
      vibratorService.performHapticFeedback()
      return@setOnPreviewClicked true
    }
    // Site headers open the favorites screen for local favorite groups and the site preview
    // otherwise. In edit mode the visible marks are refreshed first.
    adapter.onHeaderMenuClicked = setOnHeaderMenuClicked@{ site: CameraGroup, _: Int ->
      if (adapter.isEditModeEnabled()) {
        notifySelectedChanged()
      }
      if (site.isFavorite) {
        openFavorites(site)
      } else {
        openSitesPreview(site)
      }
      return@setOnHeaderMenuClicked true
    }
    adapter.setEditModeListener(this@SitesFragment)

    // Read by the helper while it builds items, so rebuilt items reflect the adapter's edit mode
    // at that moment.
    sitesBindableItemHelper.batchEditEnabled = {
      batchEditEnabled()
    }

    binding.swipeRefresh.setOnRefreshListener {
      refreshAppInit()
    }

    // Shows whatever sites AppState already has before any refresh completes.
    lifecycleScope.launch {
      // Show the sites already known for the current org
      updateGroups()
    }

    // With no view cache, items scrolled off screen go straight to recycling and are bound again
    // when they come back.
    binding.camerasRecyclerview.setItemViewCacheSize(0)
    // The saved grid density is used as the column count.
    layoutManager = SitesLayoutManager(requireContext(), adapter, sitesPreferences.gridDensity.density)
    binding.camerasRecyclerview.addItemDecoration(
    SitesItemDecorator(requireContext())
    )
    (binding.camerasRecyclerview.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    binding.camerasRecyclerview.layoutManager = layoutManager
    binding.camerasRecyclerview.adapter = adapter
    // Each emission starts a refresh through the same path as pull-to-refresh.
    skylineViewModel.updateAppInitLiveData.observe(viewLifecycleOwner) {
      refreshAppInit()
    }
    // When the camera being commissioned is the selected one and its status turns to loading,
    // selection is reset to the first online camera at the top.
    cameraInstallViewModel.getCommissionStatus().observe(viewLifecycleOwner) { status ->
      if (status.status == Status.LOADING && lastSelectedSitesItemEvent?.camera?.id == cameraInstallViewModel.getCamera()?.id) {
        resetRecyclerView()
      }
    }
  }

  private fun batchEditEnabled(): Boolean = adapter.isEditModeEnabled()

  private fun initializeLiveData() {
    // Tied to viewLifecycleOwner, and also removed explicitly in onDestroy.
    CameraStatusAggregator.observeSimplifiedStateChanges(simplifiedStateObserver, viewLifecycleOwner)

    // Called on every org emission. refreshSites ignores emissions for the org already loaded.
    AppState.currentOrgLiveData.observe(viewLifecycleOwner) {
      onOrgChanged(it)
    }
    appInitRefreshHandler.liveData.observe(viewLifecycleOwner) {
      this.onAppInitRefresh(it)
    }
  }

  private fun subscribeToSitesItemEvent() {
    // Receives selections made on other screens and mirrors them here.
    skylineViewModel.sitesItemEvent.observe(viewLifecycleOwner) { event ->
      Log.v(logTag, "onSitesItemEvent from=${event.fragmentTag} event=${event.args}")
      val cameraId = event.camera?.id
      val shouldScrollToItem = event.scrollToItem
      // Ignore events posted by this fragment
      if (cameraId != null && event.fragmentTag != FRAGMENT_TAG) {
        lastSelectedSitesItemEvent = event
        selectItem(cameraId, false, scrollToItem = shouldScrollToItem)
        // While not resumed, every item is rebound so the new selection is shown on return;
        // notifySelectedChanged only reaches visible holders.
        if (!isResumed) {
          adapter.notifyDataSetChanged()
        }
      }
    }
  }

  /**
   * Selects the first online [Camera] from the [adapter]. If no online [Camera] is found, the first
   * [Camera] is selected. In either case, if there is no [Camera] in [adapter], nothing is selected.
   */
  internal fun selectFirstOnlineItem(postEvent: Boolean = true, collapsedCard: Boolean) {
    // Example: with map entries a offline, b online and c online, a is kept as the fallback and b
    // is chosen. With no cameras at all, onSitesItemClicked receives null.
    var firstOfflineCamera: Camera? = null

    var firstOnlineCamera: Camera? = null

    // Select first online camera instead of first camera in list
    for ((cameraId, position) in cameraIdToPositionMap) {
      // A camera missing from AppState counts as not online and can become the fallback as null.
      val camera = AppState.getCameraById(cameraId)
      val item = adapter.getItem(position)
      if (item !is CameraSitesItem) {
        // if this is a header
        continue
      }

      // Select first online camera
      if (camera?.isOnline().isTrue()) {
        firstOnlineCamera = camera
        break
      } else if (firstOfflineCamera == null) {
        // fallback to first offline camera if there's no online camera
        firstOfflineCamera = camera
      }
    }

    onSitesItemClicked(firstOnlineCamera ?: firstOfflineCamera, postEvent, collapsedCard)
    notifySelectedChanged()
  }

  @Synchronized
  private fun selectItem(cameraId: String, postEvent: Boolean = false, scrollToItem: Boolean = true, timestamp: Long = -1) {
    // An id not in the list scrolls back to the top and yields -1, so no camera is selected, but
    // the visible marks are still refreshed.
    val positionInt = cameraIdToPositionMap[cameraId] ?: run {
      // Reset to initial scroll position
      layoutManager.scrollToPositionWithOffset(0, 0)
      -1
    }

    if (positionInt != -1) {
      // Tell other fragments this camera is selected
      AppState.getCameraById(cameraId)?.also { camera ->
        onSitesItemClicked(camera, postEvent = postEvent, collapsedCard = true, timestamp = timestamp)
        if (scrollToItem) {
          layoutManager.scrollToPositionWithOffset(positionInt, 0)
        }
      } ?: run {
        CrashLogger.log("SitesFragment camera is null! position=$positionInt id=$cameraId")
      }
    }
    notifySelectedChanged()
  }

  @Synchronized
  private fun scrollToHeader(cameraGroupId: String) {
    cameraGroupIdToPositionMap[cameraGroupId]?.also { position ->
      layoutManager.scrollToPositionWithOffset(position, 0)
    }
    notifySelectedChanged()
  }

  // #region Navigation
  private fun openSitesPreview(site: CameraGroup) {
    val args = Bundle()
    args.putParcelable("extra_site", site)
    eventBus.post(NavigationEvent(NavigationEvent.FragmentType.SITES_PREVIEW, args))
  }

  /**
   * The site is ignored; the favorites screen is opened without arguments.
   */
  private fun openFavorites(@Suppress("UNUSED_PARAMETER") site: CameraGroup) {
    eventBus.post(NavigationEvent(NavigationEvent.FragmentType.FAVORITES))
  }
  // #endregion

  override fun onResume() {
    super.onResume()
    // Until the start-up transition ends, players stay disabled on resume; onStartTransitionEnd
    // sets the flag and does the first enable itself.
    if (allowPlayback) cancelPlayersDisable()
  }

  override fun onStart() {
    super.onStart()
    // Registering in onStart makes EventBus deliver any pending sticky events posted while the
    // fragment was stopped.
    EventBus.getDefault().register(this)
  }

  override fun onPause() {
    super.onPause()
    // Starts the staged pause, stop and release countdown; onResume cancels it.
    scheduleDisablePlayers()
  }

  override fun onStop() {
    super.onStop()
    sitesFilterController.onStop()
    EventBus.getDefault().unregister(this)
  }

  override fun onDestroy() {
    super.onDestroy()
    // The observer is removed here as well as through viewLifecycleOwner, so it does not outlive
    // the fragment.
    CameraStatusAggregator.removeObserver(simplifiedStateObserver)
  }

  private fun scheduleDisablePlayers() {
    // Three disables share the on-screen tag with growing delays of 0, 10 000 and 60 000 ms. The
    // offscreen tag reuses pendingRelease, so either release sets playersAreReleased.
    LivePlaybackManager.scheduleDisable("sites-camera-player", pendingPause, AUTO_PAUSE_TIMEOUT)
    LivePlaybackManager.scheduleDisable("sites-camera-player", pendingStop, AUTO_STOP_TIMEOUT)
    LivePlaybackManager.scheduleDisable("sites-camera-player", pendingRelease, AUTO_RELEASE_TIMEOUT)
    LivePlaybackManager.scheduleDisable("sites-camera-player-offscreen", pendingRelease, AUTO_RELEASE_TIMEOUT)
  }

  private fun cancelPlayersDisable() {
    // Re-enables on-screen players under autoLock and drops the offscreen tag's pending release.
    LivePlaybackManager.setPlaybackEnabledByTag("sites-camera-player", autoLock, true)
    LivePlaybackManager.cancelPendingDisables("sites-camera-player-offscreen")

    synchronized(adapterLock) {
      // Released players have no stream, so every item is rebound and the previous selection is
      // restored without posting or scrolling.
      if (playersAreReleased) {
        // Rebind the released players
        adapter.notifyDataSetChanged()
        lastSelected?.also {
          selectItem(cameraId = it, postEvent = false, scrollToItem = false)
        }
      }
    }
    // Cleared outside the lock; the next pause starts the cycle again.
    playersAreReleased = false
  }

  private fun handleUpdateGroupsEvent(forceRefresh: Boolean) {
    // lifecycleScope runs on Dispatchers.Main.immediate, so when called on the main thread the
    // rebuild and map update finish before the empty check and reset below.
    updateGroups(forceRefresh)
    checkIfOrgIsEmpty()
    if (forceRefresh) {
      resetRecyclerView()
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onSitesFilterEvent(event: SitesFilterEvent) {
    when (event.type) {
      SitesFilterEvent.Type.DEVICE_STATUS_AND_TYPE -> {
        // The state arrives under the key SITES_FILTER_STATE. The list is rebuilt and the first
        // online camera is selected with the card expanded, then the state is saved. A missing
        // state is only logged.
        event.args.getParcelable<SitesFilterState>("SITES_FILTER_STATE")?.apply {
          Log.d(LOG_TAG, "Updating camera status filter=$this")
          // Update siteGroupsAdapter to make these changes to be visible
          updateGroups(forceRefresh = false)
          resetRecyclerView(collapsedCard = false, selectFirstOnlineItem = true)
          sitesPreferences.updatePreferences(this)
        } ?: run {
          CrashLogger.logException(Throwable("$LOG_TAG SitesFilterEvent.Type.CAMERA_STATUS should contain camera status value!"))
        }
      }
      SitesFilterEvent.Type.GRID_DENSITY -> {
        event.args.getParcelable<SitesPreferences.GridDensity>("GRID_DENSITY")?.apply {
          Log.d(LOG_TAG, "Updating grid density=$density")
          // Both the layout manager's columns and span count follow the new density.
          layoutManager.columns = density
          layoutManager.setSpanCount(density)

          val lastSelectedCameraId = lastSelected
          // Returns from the whole handler when nothing is selected or the selected camera is no
          // longer listed, so no scroll or transition happens.
          val positionInt = cameraIdToPositionMap[lastSelectedCameraId] ?: return
          if (positionInt != -1) {
            layoutManager.scrollToPositionWithOffset(positionInt, 0)

            // Sequential ordering runs the bounds change first, then fades in the items.
            val transition = TransitionSet()
            transition.setOrdering(TransitionSet.ORDERING_SEQUENTIAL)
            transition.addTransition(ChangeBounds()).addTransition(Fade(Fade.IN))
            TransitionManager.beginDelayedTransition(binding.camerasRecyclerview, transition)
          }
        } ?: run {
          CrashLogger.logException(Throwable("$LOG_TAG SitesFilterEvent.Type.GRID_DENSITY should contain density value!"))
        }
      }
      else -> {}
    }
  }

  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  fun onUpdateGroupsEvent(event: UpdateGroupsEvent) {
    Log.d(LOG_TAG, "onUpdateGroupsEvent=$event")
    // Removing the sticky copy first means the event is handled once and not redelivered on the
    // next register.
    eventBus.removeStickyEvent(event)
    handleUpdateGroupsEvent(event.forceRefresh)
  }

  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  fun onSitesEvent(event: SitesEvent) {
    Log.d(logTag, "onSitesEvent=$event")
    eventBus.removeStickyEvent(event)
    // The sticky copy is removed before this check, so an event that arrives while the fragment is
    // hidden is consumed without effect.
    if (!isVisible) return
    when (event.type) {
      SitesEvent.Type.UPDATE_GROUPS -> {
        handleUpdateGroupsEvent(event.flag)
      }
      SitesEvent.Type.CLEAR_ITEMS -> {
        clearItems()
      }
      SitesEvent.Type.SET_LOADING -> {
        setLoading(isLoading = event.flag)
      }
      SitesEvent.Type.CLEAR_VIDEOS -> {
        clearVideos()
      }
      SitesEvent.Type.PAUSE -> {
        scheduleDisablePlayers()
      }
      SitesEvent.Type.PLAY -> {
        cancelPlayersDisable()
      }
      else -> {}
    }
  }

  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  fun onDeepLinkEvent(event: DeepLinkEvent) {
    Log.d(LOG_TAG, "onDeepLinkEvent=$event")
    eventBus.removeStickyEvent(event)
    val eventOrgId = event.camera.organization.id
    // Example: current org A and event org B known to AppState gives true, so the org LiveData
    // drives onOrgChanged. If B is unknown or equals A, onOrgChanged is called directly with
    // forced refresh.
    val isOrgChanged = eventOrgId != AppState.currentOrg?.id && AppState.getOrgById(eventOrgId) != null
    // Stored before either branch so the rebuild callback inside onOrgChanged finds it.
    deepLinkEvent = event
    if (isOrgChanged) {
      // The org change notifies onOrgChanged
      AppState.setCurrentOrg(event.camera.organization)
    } else {
      // No org change, so onOrgChanged is called directly with the event's org
      onOrgChanged(event.camera.organization, forceRefresh = true)
    }
  }

  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  fun onSingleEditEvent(event: SingleEditEvent) {
    Log.d(LOG_TAG, "onSingleEditEvent=$event")
    eventBus.removeStickyEvent(event)
    // Without a current org, no first-time info is considered.
    val org = AppState.currentOrg ?: return
    showFirstTimeInfoIfNeeded(org)
  }

  private fun showFirstTimeInfoIfNeeded(organization: Organization): Boolean {
    // Show callout only if org has not changed
    var isFTUERequested = false
    // In the shown caller the org passed is AppState.currentOrg, so this only fails if a caller
    // passes another org.
    val isSameOrg = AppState.currentOrg?.id == organization.id
    if (isSameOrg) {
      val hasAdminSiteInCurrentOrg = AppState.getCurrentSites().any {
        // The dialog is offered only when the user administers at least one site in the current
        // org.
        AdminCache.isSiteAdmin(it).isAdmin
      }
      if (hasAdminSiteInCurrentOrg) {
        isFTUERequested = FirstTimeInfoUtil.showFirstTimeDialogIfNeeded(
            requireContext(),
            childFragmentManager,
            FTUE_BATCH_EDIT_DIALOG_TAG,
            R.string.ftue_multi_edit
        )
      }
    }
    return isFTUERequested
  }

  /**
   * Handles [DeepLinkEvent] by selecting the [Camera] and scrolling to it,
   * but leave the card collapsed(peek state).
   */
  internal fun handleDeepLinkEvent(event: DeepLinkEvent) {
    // LIVE selects at the live position; HISTORY also passes the event's timestamp. Other types
    // select nothing, but still rebind and post the card and video events.
    when (event.type) {
      DeepLinkEvent.Type.LIVE -> {
        selectItem(
            cameraId = event.camera.id,
            postEvent = true,
            scrollToItem = true
        )
      }
      DeepLinkEvent.Type.HISTORY -> {
        selectItem(
            cameraId = event.camera.id,
            postEvent = true,
            scrollToItem = true,
            timestamp = event.timestamp
        )
      }
      else -> {}
    }
    adapter.notifyDataSetChanged()
    // Do not expand the card
    eventBus.post(CardActionEvent(CardActionEvent.Type.HIDE_ALL))
    // Start playing the pending video
    eventBus.post(PendingVideoEvent())
  }

  /**
   * Once the list is laid out, selection and scrolling happen at once. Before that, a one-shot
   * layout listener does the same work after the first layout, so scroll positions apply to real
   * views.
   */
  internal fun resetRecyclerView(collapsedCard: Boolean = true, scrollToTop: Boolean = true, selectFirstOnlineItem: Boolean = true) {
    if (ViewCompat.isLaidOut(binding.camerasRecyclerview)) {
      selectFirstOnlineItem.applyTrue { selectFirstOnlineItem(collapsedCard = collapsedCard) }
      scrollToTop.applyTrue { layoutManager.scrollToPositionWithOffset(0, 0) }
    } else if (ViewCompat.isLaidOut(binding.camerasRecyclerview) && !binding.camerasRecyclerview.isLayoutRequested) {
      selectFirstOnlineItem.applyTrue { selectFirstOnlineItem(collapsedCard = collapsedCard) }
      scrollToTop.applyTrue { layoutManager.scrollToPositionWithOffset(0, 0) }
    } else {
      binding.camerasRecyclerview.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
        override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int,
            oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
          // The listener removes itself first, so it runs for one layout pass only.
          view.removeOnLayoutChangeListener(this)
          selectFirstOnlineItem.applyTrue { selectFirstOnlineItem(collapsedCard = collapsedCard) }
          scrollToTop.applyTrue { layoutManager.scrollToPositionWithOffset(0, 0) }
          notifySelectedChanged()
        }
      })
      return // the layout listener calls notifySelectedChanged
    }
    notifySelectedChanged()
  }

  private fun onOrgChanged(organization: Organization, forceRefresh: Boolean = false) {
    CrashLogger.log(
        "$LOG_TAG - onOrgChanged sending asynchronous refresh request = $organization")

    // Passes the previously loaded org and the new one; for the same org the callback fires at
    // once with no org change.
    refreshSites(currentOrg, organization) { orgChanged, _ ->
      currentOrg = organization
      updateGroups(forceRefresh) {
        // A pending deep link takes priority over resetting the selection; the reset only happens
        // on an org change or a forced refresh.
        val event = deepLinkEvent
        if (event != null) {
          deepLinkEvent = null
          handleDeepLinkEvent(event)
        } else if (orgChanged || forceRefresh) {
          resetRecyclerView()
        }
      }
    }
  }

  private fun onAppInitRefresh(refreshTime: Long) {
    CrashLogger.log("$LOG_TAG - onAppInitRefresh sending asynchronous refresh request")
    // Refetches favorites for the loaded org; each favorites emission checks for an empty org and
    // rebuilds the list.
    refreshSites {
      synchronized(adapterLock) {
        CrashLogger.log("$LOG_TAG - favoritesUpdated=$it")
        checkIfOrgIsEmpty()
        updateGroups(forceRefresh = false)
      }
    }
  }

  /**
   * Posts a [SiteEmptyEvent] for the current org
   */
  private fun checkIfOrgIsEmpty() {
    val org = AppState.currentOrg ?: return
    // Posted sticky, so a subscriber that registers later still receives the latest org.
    eventBus.postSticky(SiteEmptyEvent(org))
  }

  private fun refreshAppInit() {
    // The handler's liveData then calls onAppInitRefresh.
    appInitRefreshHandler.onAppInitRefreshed(true)
  }

  /**
   * Fetch favorites if the org has changed.
   * @param callback The first boolean parameter determines if org has changed or not.
   * If true, anything that depends on the change of org should take effect.
   * The second parameter determines if the favorites list has changed. If true,
   * favorite items need to be refreshed.
   */
  private fun refreshSites(lastOrg: Organization?, currentOrg: Organization?,
      callback: (Boolean, Boolean) -> Unit) {
    // With no new org or the same org (by equals), the callback runs synchronously with both flags
    // false, so onOrgChanged still rebuilds the list.
    if (currentOrg == null || lastOrg == currentOrg) {
      callback(false, false)
      return
    }

    fetchFavorites(currentOrg) { orgChanged, favoritesChanged ->
      callback(orgChanged, favoritesChanged)
    }
  }

  private fun refreshSites(callback: (Boolean) -> Unit) {
    // verify if org is set
    val org = currentOrg
    // Without a loaded org there is nothing to refresh; the call is logged and the callback is
    // never invoked.
    if (org == null) {
      CrashLogger.logException(Throwable("$LOG_TAG - refreshSites failed because currentOrg is null!"))
      return
    }
    fetchFavorites(org) { _, changed ->
      callback(changed)
    }
  }

  private fun fetchFavorites(org: Organization,
      callback: (Boolean, Boolean) -> Unit) {
    // Favorites are cleared first, so any rebuild before the first emission shows no favorites
    // group.
    currentFavorites = emptyList()
    favoritesObserver?.removeObservers(viewLifecycleOwner)
    // Captured once so the observer is bound to the current view lifecycle and dropped with it.
    val viewLifecycleOwner = viewLifecycleOwner
    // If the repository returns null, no observer is attached and the callback never runs, so
    // currentOrg is not updated for that org.
    favoritesObserver = cameraFeatureRepository.getFavorites(viewLifecycleOwner,
        org.id)?.also { liveData ->
      liveData.observe(viewLifecycleOwner) {
        // Compares the raw ids with the filtered list. For example, an emission of c1 and c9 with
        // c9 unknown stores only c1, so the same emission later compares unequal and counts as a
        // change again.
        val favoritesChanged = it?.let {
          this.currentFavorites != it.favorites
        } ?: false
        if (favoritesChanged) {
          it?.also {
            // Filter out ids of cameras that are not assigned to the logged in user
            this.currentFavorites = it.favorites.filter {
              AppState.cameraIdExists(it)
            }
          }
        }
        // Fires on every emission, changed or not; orgChanged is true while currentOrg still
        // differs from the org being observed.
        callback(currentOrg != org, favoritesChanged)
      }
    }
  }

  /**
   * Skipped entirely when the fragment is not added. The optional callback runs under adapterLock
   * after the adapter receives the new list.
   */
  fun updateGroups(forceRefresh: Boolean = false, callback: (() -> Unit)? = null) {
    if (!isAdded) return
    lifecycleScope.launch {
      // Ends any pull-to-refresh spinner, even if the rebuild then bails out.
      binding.swipeRefresh.isRefreshing = false

      CrashLogger.log("$LOG_TAG - updateGroups before synchronized")
      synchronized(adapterLock) {
        // Checked again under the lock because the fragment may have been detached while waiting;
        // return@launch leaves both the lock and the coroutine.
        if (!isAdded || context == null) return@launch

        val cameraStatusFilter = sitesFilterController.getSitesFilterState()
        CrashLogger.log("$LOG_TAG - updateGroups - cameraStatusFilter $cameraStatusFilter")
        // setLoading(false) hides the empty view, and the next lines show it again only if the
        // built list is empty.
        setLoading(isLoading = false)

        val itemList = getItemListBySites(AppState.getCurrentSites(), cameraStatusFilter)
        binding.noCamerasLayout.setVisibleIf(itemList.isEmpty())
        // Rebuilt before the adapter update so positions match the list just submitted.
        updateCameraIdToPositionMap(itemList)
        adapter.update(itemList)

        callback?.invoke()
      }
    }
  }

  @Synchronized
  private fun updateCameraIdToPositionMap(itemList: List<BindableItem<*>>) {
    cameraIdToPositionMap.clear()
    cameraGroupIdToPositionMap.clear()

    itemList.withIndex().forEach {
      val item = it.value
      if (item is CameraSitesItem) {
        val id = item.camera.id
        // The first occurrence wins. A camera at index 1 in favorites and at index 7 in its site
        // maps to 1, so selecting it scrolls to the favorites entry.
        if (!cameraIdToPositionMap.containsKey(id)) {
          cameraIdToPositionMap[id] = it.index
        }
      } else if (item is HeaderSitesItem) {
        // This map is cleared before rebuilding; each group id maps to its header position.
        this.cameraGroupIdToPositionMap[item.cameraGroup.id] = it.index
      }
    }
  }

  private fun getItemListBySites(sites: Collection<CameraGroup>, sitesFilterState: SitesFilterState):
      List<BindableItem<*>> {
    // Order is favorite cameras, then favorite sensors, then every site's groups.
    val itemList = arrayListOf<BindableItem<*>>()
    synchronized(adapterLock) {
      if (currentFavorites.isNotEmpty()) {
        val titleString = requireContext().getString(R.string.favorite_cameras)
        // A local camera group that holds the favorite cameras
        val group = CameraGroup(oldCameraIds = currentFavorites, name = titleString,
            isFavorite = true)
        // levelsDown 0 places the favorites group at the top level. Only the camera group gets
        // this fragment as its stream state listener.
        sitesBindableItemHelper.addGroupItem(requireContext(), itemList, group, sensorManager, levelsDown = 0,
            topLevelSiteName = "", sitesFilterState = sitesFilterState, adminRepository = adminRepository,
            sitesGroupieAdapter = adapter, streamStateListener = this)
      }

      // Favorite sensors are looked up for the current org's id, or an empty id when there is no
      // org.
      with(sensorManager.getFavoriteSensors(AppState.getCurrentOrgIdOrEmpty())) {
        if (isNotEmpty()) {
          val titleString = requireContext().getString(R.string.favorite_sensors)
          val group = CameraGroup(name = titleString,
              sensorIds = this.toList(), isFavorite = true)
          sitesBindableItemHelper.addGroupItem(requireContext(), itemList, group, sensorManager, levelsDown = 0,
              topLevelSiteName = "", sitesFilterState = sitesFilterState, adminRepository = adminRepository,
              sitesGroupieAdapter = adapter)
        }
      }

      // Add all other groups of items
      itemList.addAll(
          sitesBindableItemHelper.getItemListBySites(requireContext(), sites, sensorManager,
              sitesFilterState, adminRepository, adapter, this))
    }
    return itemList
  }

  /**
   * The empty-state view is always hidden here; updateGroups decides afterwards whether to show
   * it.
   */
  internal fun setLoading(isLoading: Boolean) {
    binding.noCamerasLayout.visibility = View.GONE
    if (isLoading) {
      binding.camerasRecyclerview.visibility = View.GONE
      binding.loadingCamerasLayout.visibility = View.VISIBLE
    } else {
      binding.loadingCamerasLayout.visibility = View.GONE
      binding.camerasRecyclerview.visibility = View.VISIBLE
    }
  }

  fun clearItems() {
    synchronized(adapterLock) {
      // The position maps are not cleared, so they keep the old positions until the next
      // updateGroups.
      adapter.clear()
    }
  }

  private fun clearVideos() {
    clearItems()
  }

  /**
   * Derived from the last selection event, so it is null both before any selection and after a
   * selection with no camera.
   */
  override val lastSelected: String?
    get() = lastSelectedSitesItemEvent?.camera?.id

  override val streamQualityController: StreamQualityManager
    get() = streamQualityManager

  /**
   * Post the given event to other fragments so they can update their UI
   * in case of which camera is selected.
   * @param event Contains the selected camera
   */
  private fun postSitesItemEvent(event: SitesItemEvent) {
    // LiveData.setValue must be called on the main thread. Every observer, including this
    // fragment's own, receives the event and filters by fragmentTag.
    skylineViewModel.sitesItemEvent.value = event
  }

  @Synchronized
  internal fun notifySelectedChanged() {
    if (ViewCompat.isLaidOut(binding.camerasRecyclerview)) {
      for (position in layoutManager.findFirstVisibleItemPosition()..layoutManager.findLastVisibleItemPosition()) {
        val viewHolder = binding.camerasRecyclerview.findViewHolderForAdapterPosition(position) as? GroupieViewHolder<*>
        (viewHolder?.item as? CameraSitesItem)?.updateSelected()
        (viewHolder?.item as? HeaderSitesItem)?.updateSelected()
      }
    } else if (ViewCompat.isLaidOut(binding.camerasRecyclerview) && !binding.camerasRecyclerview.isLayoutRequested) {
      for (position in layoutManager.findFirstVisibleItemPosition()..layoutManager.findLastVisibleItemPosition()) {
        val viewHolder = binding.camerasRecyclerview.findViewHolderForAdapterPosition(position) as? GroupieViewHolder<*>
        (viewHolder?.item as? CameraSitesItem)?.updateSelected()
        (viewHolder?.item as? HeaderSitesItem)?.updateSelected()
      }
    } else {
      binding.camerasRecyclerview.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
        override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int,
            oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
          // Removed first so this runs once per registration; each call made before layout adds
          // its own listener.
          view.removeOnLayoutChangeListener(this)
          for (position in layoutManager.findFirstVisibleItemPosition()..layoutManager.findLastVisibleItemPosition()) {
            val viewHolder = binding.camerasRecyclerview.findViewHolderForAdapterPosition(position) as? GroupieViewHolder<*>
            (viewHolder?.item as? CameraSitesItem)?.updateSelected()
            (viewHolder?.item as? HeaderSitesItem)?.updateSelected()
          }
        }
      })
    }
  }

  /**
   * Entering edit mode saves the active filter and shows all devices. Leaving restores the saved
   * filter. Both steps need filterChip, and both rebuild, rebind and announce the mode.
   */
  override fun onEditModeEnabled(enabled: Boolean) {
    Log.d(LOG_TAG, "onEditModeEnabled: $enabled")
    if (enabled) {
      // Taken before the filter is overridden, so leaving edit mode restores the user's own
      // choice.
      preEditModeCameraStatusFilter = sitesFilterController.getSitesFilterState()
      // Show all devices while editing
      filterChip?.also { chip ->
        val filterState = SitesFilterState(
            deviceType = SitesPreferences.DeviceType.ALL_DEVICES,
            status = SitesPreferences.DeviceStatus.SHOW_ALL
        )
        // Asks the controller to apply the state to the chip and announce it.
        sitesFilterController.updateSitesFilter(filterState, chip, requireContext(), postEvent = true)
      }
    } else {
      // Restore the filter used before edit mode
      filterChip?.also { chip ->
        sitesFilterController.updateSitesFilter(preEditModeCameraStatusFilter, chip, requireContext(), postEvent = true)
      }
    }
    updateGroups()

    if (enabled) {
      // Marks the batch-edit first-time dialog under the same tag showFirstTimeInfoIfNeeded uses.
      FirstTimeInfoUtil.setInfoDialogShown(
          requireContext(),
          FTUE_BATCH_EDIT_DIALOG_TAG)
    }

    // Rebinds every item so each reads the new edit mode state.
    adapter.notifyDataSetChanged()

    // Disable refreshing in edit mode
    if (ViewCompat.isLaidOut(binding.swipeRefresh)) {
      // Pull-to-refresh is disabled while editing. If the layout is not done yet, the same change
      // waits for one layout pass.
      binding.swipeRefresh.isEnabled = !enabled
      binding.swipeRefresh.dispatchCancelEvent()
    } else {
      binding.swipeRefresh.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
        override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int,
            oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
          view.removeOnLayoutChangeListener(this)
          view.isEnabled = !enabled
          view.dispatchCancelEvent()
        }
      })
    }

    // Notify the edit mode state and reset the selection count
    eventBus.post(SitesEditEvent(enabled))
    // The selection count is reset to 0 whenever edit mode is toggled.
    eventBus.post(SitesEditCountEvent(0))
  }

  override fun onEditModeSelectionChanged(count: Int) {
    Log.d(LOG_TAG, "onEditModeSelectionChanged: $count")
    eventBus.post(SitesEditCountEvent(count))
    // The first selected camera is published with a tag that differs from FRAGMENT_TAG, so this
    // fragment's own observer also selects it, without scrolling.
    adapter.getListOfSelectedCameras().firstOrNull()?.also { camera: Camera ->
      postSitesItemEvent(event = SitesItemEvent.getEvent(
          camera = camera,
          collapsedCard = false,
          fragmentTag = "$LOG_TAG.onEditModeSelectionChanged",
          scrollToItem = false
      ))
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEditModeConfirmed(event: EditModeController.EditModeConfirmationEvent) {
    CrashLogger.log("$LOG_TAG - onEditModeConfirmed=$event")
    // Confirming opens the editors; cancelling leaves edit mode without changes.
    if (event.confirmed) handleEditModeConfirmed() else adapter.enableEditMode(false)
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEditModeSelectAll(event: EditModeController.EditModeSelectAllEvent) {
    CrashLogger.log("$LOG_TAG - onEditModeSelectAll=$event")

    // Selects every camera in the adapter, then refreshes the visible marks.
    adapter.selectAllCameras()
    notifySelectedChanged()
  }

  private fun handleEditModeConfirmed() {
    val listOfSelectedCameras = adapter.getListOfSelectedCameras()
    // Exactly one camera opens the single edit screen, and two or more open the batch dialog. With
    // none selected, only the log line runs.
    if (listOfSelectedCameras.size == 1) {
      adapter.enableEditMode(false)
      val camera = listOfSelectedCameras.first()
      val site = AppState.getCameraGroupById(camera.groupId)
      // Waits for the first non-null status. If the camera's group is not found, the lambda
      // returns before navigating.
      val cameraStatus = AppState.getCameraStatus(camera.id).nonNull()
      cameraStatus.observeOnce(viewLifecycleOwner) { statusEntity: CameraStatusEntity ->
        val statusModel: CameraStatus = CameraStatusEntity.toCameraStatusModel(statusEntity)
        val cameraCapabilities = AppState.getCapabilities(camera, statusModel)
        val args = Bundle()
        args.putParcelable("EXTRA_INFO", EditCameraExtra(
            type = CameraActionType.Edit,
            camera = camera,
            site = site ?: return@observeOnce,
            capabilities = cameraCapabilities,
            originalRotation = statusModel.rotation.toFloat()
        ))
        // Posted sticky so the edit screen receives it even if it registers after this post.
        eventBus.postSticky(NavigationEvent(NavigationEvent.FragmentType.EDIT_CAMERA, args))
      }
    } else if (listOfSelectedCameras.isNotEmpty()) {
      val bundle = Bundle()
      bundle.putParcelable("CAMERA_LIST", BatchEditCameras(listOfSelectedCameras))
      val fragment = BatchEditCamerasFragment.newInstance(bundle)
      fragment.show(childFragmentManager, null)
    }
    Log.d(LOG_TAG, "onEditModeConfirmed - listOfCameras: ${listOfSelectedCameras.size}")
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onStartTransitionEnd(@Suppress("UNUSED_PARAMETER") event: SkylineViewPagerFragment.StartUpComplete) {
    // From here on, onResume may re-enable players; this call does the first enable.
    allowPlayback = true
    cancelPlayersDisable()
  }

  private fun onSitesItemClicked(camera: Camera?, postEvent: Boolean = true, collapsedCard: Boolean = true, timestamp: Long = -1) {
    lastSelectedSitesItemEvent = SitesItemEvent.getEvent(camera, collapsedCard, FRAGMENT_TAG, timestamp)
    // Non-null here because it was assigned on the line above.
    if (postEvent) postSitesItemEvent(lastSelectedSitesItemEvent!!)
  }

  @Subscribe(sticky = true)
  fun onSiteSearchEvent(event: SiteSearchEvent) {
    // Without a threadMode this runs on the posting thread, which is EventBus's default.
    eventBus.removeStickyEvent(event)
    val filterState = SitesFilterState(
        deviceType = SitesPreferences.DeviceType.ALL_DEVICES,
        status = SitesPreferences.DeviceStatus.SHOW_ALL
    )
    val args = Bundle().apply { putParcelable("SITES_FILTER_STATE", filterState) }

    when (val searchable = event.searchable) {
      is SiteSearchable -> {
        val site: CameraGroup = searchable.group
        val siteItem: SitesSearchItem = SitesSearchItem.SiteItem(site, requireContext())
        // Selection is delayed 300 ms so the filter change can rebuild the list first. The isAdded
        // check drops it if the fragment has left.
        binding.camerasRecyclerview.postDelayed({
          if (isAdded) {
            onSearchCompleted(siteItem)
          }
        }, 300L)
      }
      is CameraSearchable -> {
        val online = searchable.camera.isOnline()
        val deviceType = sitesPreferences.deviceType
        val deviceStatus = sitesPreferences.deviceStatus
        // Reset the filter so that the camera is shown
        if ((deviceType == SitesPreferences.DeviceType.SENSORS_ONLY
                || ((!online) && deviceStatus == SitesPreferences.DeviceStatus.HIDE_OFFLINE_DEVICES))) {
          filterChip?.also { chip ->
            sitesFilterController.updateSitesFilter(filterState, chip, requireContext(), postEvent = true)
          }
        }
        val cameraItem = SitesSearchItem.CameraItem(searchable.camera, requireContext())
        binding.camerasRecyclerview.postDelayed({
          if (isAdded) {
            onSearchCompleted(cameraItem)
            // An offline camera also opens its details screen after being selected.
            if (!online) {
              goToCameraSettings(cameraItem.camera)
            }
          }
        }, 300L)
      }
      else -> {}
    }
  }

  @Subscribe(sticky = true)
  fun onDashboardEvent(event: DashboardEvent) {
    eventBus.removeStickyEvent(event)
    // Waits 300 ms before selecting and publishing the camera, then opens details when the event
    // asks.
    binding.camerasRecyclerview.postDelayed({
      if (isAdded) {
        val camera = event.camera
        selectItem(cameraId = camera.id, postEvent = true)
        if (event.showDetails) {
          goToCameraSettings(camera)
        }
      }
    }, 300L)
  }

  private fun onSearchCompleted(autoCompleteItem: SitesSearchItem) {
    when (autoCompleteItem) {
      is SitesSearchItem.CameraItem -> {
        // A camera result selects and publishes it; a site result only scrolls to its header.
        selectItem(cameraId = autoCompleteItem.camera.id, postEvent = true)
      }
      is SitesSearchItem.SiteItem -> {
        scrollToHeader(cameraGroupId = autoCompleteItem.group.id)
      }
    }
  }

  /**
   * Opens the camera details screen
   */
  private fun goToCameraSettings(camera: Camera) {
    val args = Bundle()
    args.putParcelable(SkylineNavigator.ArgumentExtra.EXTRA_CAMERA.name, camera)
    // Passes the camera under the EXTRA_CAMERA name along with the flag true.
    eventBus.post(
        NavigationEvent(
            NavigationEvent.FragmentType.CAMERA_DETAILS,
            args,
            true))
  }

  /**
   * Returns the count of simultaneous videos playing in the list; currently always 0.
   */
  private fun getSimultaneousVideosPlayingCount(): Int {
    if (!isAdded) return 0
    val linearLayoutManager: LinearLayoutManager = binding.camerasRecyclerview.layoutManager as? LinearLayoutManager
        ?: return 0
    val firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition()
    val lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition()
    return 0
  }

  override fun onSameBottomTabTap() {
    // The cast assumes SitesLayoutManager is a LinearLayoutManager; otherwise it throws.
    BottomNavigationHelper.scrollToTop(layoutManager as LinearLayoutManager, binding.camerasRecyclerview)
  }

  @Subscribe(sticky = true)
  fun onStreamAnalyticsEvent(event: StreamAnalyticsEvent) {
    eventBus.removeStickyEvent(event)
    // Forwards the sticky copy's tag and full-screen flag into the shared analytics path.
    onStreamStateChanged(event.streamState, event.streamInfo, event.fromTag, event.isFullScreen, event.streamInterruption)
  }

  override fun onStreamStateChanged(streamState: StreamInfo.StreamState,
      streamInfo: StreamInfo, streamInterruption: StreamInterruption?) {
    // Called directly by the players; a null tag is later reported as FRAGMENT_TAG.
    onStreamStateChanged(streamState, streamInfo, fromTag = null, isFullScreen = false, streamInterruption)
  }

  private fun onStreamStateChanged(streamState: StreamInfo.StreamState,
      streamInfo: StreamInfo, fromTag: String?, isFullScreen: Boolean = false, streamInterruption: StreamInterruption?) {
    // Full screen counts 1. Otherwise the count is 0 plus 1 if the selected camera is online, so
    // an online selection gives 1 and an offline or missing one gives 0.
    streamInfo.streamAnalytics.simultaneousVideosPlaying =
        if (isFullScreen) {
          1
        } else {
          getSimultaneousVideosPlayingCount() + lastSelectedSitesItemEvent?.camera?.isOnline().isTrue().let {
            if (it) 1 else 0
          }
        }
    streamInfo.streamAnalytics.videoPlayerTab = StreamInfo.TabLocation.HOME
    when (streamState) {
      StreamInfo.StreamState.PLAYING -> {
        // Time from open to play, for example 1500 − 200 = 1300 ms, reported only when the stream
        // info is valid.
        val streamDurationInMilliseconds: Long = streamInfo.streamPlayMs - streamInfo.streamOpenMs
        val logTag = fromTag ?: FRAGMENT_TAG
        if (streamInfo.isValid()) {
          AnalyticsManager.reportStreamingAnalytics(logTag,
              action = AnalyticsAction.STREAMING_PLAYBACK_START,
              streamInfo = streamInfo,
              timeMs = streamDurationInMilliseconds)
        }
      }
      StreamInfo.StreamState.STALLED -> {
        // Records the interruption with this stream's info attached.
        streamInterruption?.let {
          StreamInfoAggregator.addStreamInterruption(
              streamInterruption.copy(
                  streamInfo = streamInfo))
        }
      }
      else -> Unit
    }
  }

  /**
   * Null while the fragment is not attached to a context.
   */
  override val providerContext: Context?
    get() = context

  override fun delegateAnalyticsReporting(): Boolean = true

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onAdminCacheEvent(@Suppress("UNUSED_PARAMETER") event: AdminCacheEvent) {
  }
}
