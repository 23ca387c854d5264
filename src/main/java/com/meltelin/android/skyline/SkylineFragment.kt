/*
 * Runs the main camera screen: a timeline video player sits above a stack of up to three bottom
 * cards, with the view-pager main card at depth 0, the secondary card at depth 1 and the tertiary
 * card at depth 2. onViewCreated hands the player views to SkylineTimelineController, builds the
 * overlay and card controllers, and, once the view has measured heights, sizes the cards and
 * starts observing org and camera-selection LiveData. EventBus events, received only between
 * onStart and onStop, drive overlays, navigation, card actions and sensor views. Each selected
 * SitesItemEvent is kept so the stream-quality observer for the previous camera can be removed.
 * Card depth sets scale, lock and rotation, and back presses leave fullscreen first, then close
 * the tertiary card, then the secondary card.
 */
package com.meltelin.android.skyline

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.meltelin.android.R
import com.meltelin.android.MeltelinActivity
import com.meltelin.android.databinding.FragmentSkylineBinding
import com.meltelin.android.di.annotations.Injectable
import com.meltelin.android.isFragmentActive
import com.meltelin.android.motionsearch.MotionSearchFragment
import com.meltelin.android.navigation.BottomNavigationController
import com.meltelin.android.sensor.event.SensorContextCameraSelectEvent
import com.meltelin.android.sensor.event.TimelineSensorContextCameraEvent
import com.meltelin.android.settings.helper.StreamQualityListener
import com.meltelin.android.settings.helper.StreamQualityManager
import com.meltelin.android.sites.comms.AdminCacheEvent
import com.meltelin.android.sites.comms.SiteEmptyEvent
import com.meltelin.android.sites.comms.SitesEvent
import com.meltelin.android.sites.comms.SitesItemEvent
import com.meltelin.android.skyline.comms.CardActionEvent
import com.meltelin.android.skyline.comms.FeatureContextItem
import com.meltelin.android.skyline.comms.NavigationEvent
import com.meltelin.android.skyline.comms.SitesEditEvent
import com.meltelin.android.skyline.comms.TimelineCameraRetentionEvent
import com.meltelin.android.skyline.comms.TimelineOverlayDismissEvent
import com.meltelin.android.skyline.comms.TimelineOverlayEvent
import com.meltelin.android.skyline.comms.ViewHistoryEvent
import com.meltelin.android.skyline.viewmodel.SkylineViewModel
import com.meltelin.android.skyline.viewpager.BottomViewPagerController
import com.meltelin.android.skyline.viewpager.preferences.SkylinePreferences
import com.meltelin.android.timeline.ActivityRotationInterface
import com.meltelin.android.timeline.BaseTimelineController
import com.meltelin.android.timeline.TimelineOverlayController
import com.meltelin.android.timeline.TimelineRotationInterface
import com.meltelin.android.timeline.TimelineViews
import com.meltelin.cameras.comms.VideoAspectRatioEvent
import com.meltelin.cameras.media.StreamQuality
import com.meltelin.cameras.views.CameraPlayerZoomView
import com.meltelin.common.AppState
import com.meltelin.common.extensions.primitive.applyTrue
import com.meltelin.common.extensions.primitive.isTrue
import com.meltelin.common.models.cameras.Camera
import com.meltelin.common.models.organization.Organization
import com.meltelin.common.persist.UserPermissionRepository
import com.meltelin.common.util.CrashLogger
import com.meltelin.core_infra.admin.repository.AdminCache
import com.meltelin.core_infra.sensors.domain.SensorContextCameraUseCase
import com.meltelin.core_infra.sensors.repository.SensorManager
import com.meltelin.core_ui.analytics.AnalyticsInteraction
import com.meltelin.core_ui.bottomsheet.BottomCardController
import com.meltelin.core_ui.bottomsheet.FragmentContainerId
import com.meltelin.core_ui.bottomsheet.SkylineMenuController
import com.meltelin.core_ui.bottomsheet.SkylineMenuInterface
import com.meltelin.core_ui.extensions.integer.dpToPx
import com.meltelin.core_ui.recycler.BottomTabScrollEvent
import com.meltelin.core_ui.util.ScreenUtil
import com.meltelin.core_ui.viewbinding.FragmentViewBinder
import com.meltelin.core_ui.viewbinding.VFragmentViewBinder

import javax.inject.Inject

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * MainFragment
 * The main page for showing cameras
 */
class SkylineFragment : BaseSkylineFragment(),
    FragmentViewBinder<FragmentSkylineBinding> by VFragmentViewBinder(),
    BottomCardController.VisibilityListener,
    BottomCardController.FragmentListener,
    SkylineNavigator.NavigationContextProvider,
    MeltelinActivity.FragmentCallback,
    Injectable,
    BaseTimelineController.FragmentInterface,
    SkylineMenuInterface,
    BottomNavigationController.FragmentStatusCallback,
    BottomCardController.CloseableListener,
    MotionSearchFragment.MotionSearchCallback,
    StreamQualityListener,
    TimelineRotationInterface {

    /**
     * Lazy so requireContext() is only called once the fragment is attached. The navigator gets
     * this fragment as its NavigationContextProvider.
     */
    private val skylineNavigator by lazy { SkylineNavigator(requireContext(), this) }

    // Manager which displays all basic views used to render a timeline
    private val skylineTimelineController: SkylineTimelineController by lazy {
        // Its first access is in onViewCreated, so it is built over binding.menuContainer of the
        // current view. Opening history collapses the top card, and onActivityBackPressed runs
        // just before history is opened.
        SkylineTimelineController(this, binding.menuContainer).apply {
            onGoToHistory = { collapseTopCard() }
            onBeforeGoToHistory = { onActivityBackPressed() }
            hasCrossCameraMode = true
        }
    }

    /**
     * Scoped to the activity, so sitesItemEvent is shared with other fragments of that activity.
     * onDestroyView calls reset(LOG_TAG) on it.
     */
    private val skylineViewModel: SkylineViewModel by activityViewModels()
    private val userPermissionRepository by lazy { UserPermissionRepository.getInstance(requireContext()) }

    /**
     * The three overlay controllers are created in onViewCreated and set to null in onDestroyView,
     * so they never outlive their views. Their event handlers use ?. and do nothing while they are
     * null.
     */
    private var timelineOverlayController: TimelineOverlayController? = null

    private var sensorContextCameraController: SensorContextCameraController? = null

    private var cameraRetentionOverlayController: CameraRetentionOverlayController? = null

    /**
     * The camera selection most recently handled by the observer, or null before any selection. It
     * supplies the camera id to unobserve when the selection changes or the view is destroyed, and
     * it is also exposed as featureContextItem.
     */
    private var lastSelectedSitesItemEvent: SitesItemEvent? = null

    /**
     * These lateinit controllers are assigned in onViewCreated. Any member that reads them must
     * only run after that.
     */
    private lateinit var mainBottomViewPagerController: BottomViewPagerController
    private lateinit var secondaryBottomCardController: BottomCardController
    private lateinit var tertiaryBottomCardController: BottomCardController

    private lateinit var skylineMenuController: SkylineMenuController
    private lateinit var skylineMainMenuDelegate: SkylineMainMenuDelegate

    /**
     * Set to true by hideAllCards before the base class hides the cards.
     */
    private var cardsHiding = false
    /**
     * Mirrors isVisible from the last CrossHairVisibilityEvent.
     */
    private var showCrossHair = false

    /**
     * Copied from the timeline player binding in onViewCreated, and may be null if that binding
     * has no player view.
     */
    override var cameraPlayerView: CameraPlayerZoomView? = null

    @Inject
    lateinit var sensorManager: SensorManager

    @Inject
    lateinit var sensorContextCameraUseCase: SensorContextCameraUseCase

    @Inject
    lateinit var streamQualityManager: StreamQualityManager

    @Inject
    lateinit var skylinePreferences: SkylinePreferences

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The screen width and height in pixels, which onCreateView of the timeline controller
        // needs to lay out its views.
        val (widthPixels, heightPixels) = ScreenUtil.calculateScreenSize(
            requireActivity(),
            resources
        )

        binding.timelinePlayer.apply {
            // Inside apply, the unqualified cameraPlayerView is the binding's view, so this line
            // copies it into the fragment's own property.
            this@SkylineFragment.cameraPlayerView = cameraPlayerView
            cameraPlayerView?.let {
                it.isVideoCroppingEnabled = true
                // playerOwner uses the same FRAGMENT_TAG that onVideoAspectRatioEvent filters on.
                it.playerOwner = FRAGMENT_TAG
            }

            val timelineViews = TimelineViews(
                container = root, cameraPlayerView = cameraPlayerView,
                recyclerView = timelineRecycler,
                centerLine = centerLine,
                dayRecyclerView = timelineDayRecycler,
                crossCamRecyclerView = timelineCrossCamRecycler,
                liveButton = liveButton, timelineTouchInterceptor = timelineTouchInterceptor,
                miniPlayerControlView = miniPlayerControl.root
            )
            // This is the first touch of the lazy skylineTimelineController, so the controller is
            // created at this point.
            skylineTimelineController.onCreateView(timelineViews, widthPixels, heightPixels)
        }
        binding.run {
            timelineOverlayController = TimelineOverlayController(
                timelineOverlayGroup, timelineOverlayImageView, timelineOverlayTextView, timelineOverlayBackground
            )
            // Receives the fragment's lifecycleScope, not the view lifecycle's scope, together
            // with the activity-scoped view model.
            sensorContextCameraController = SensorContextCameraController(sensorContextCamera, childFragmentManager, sensorContextCameraUseCase, lifecycleScope, skylineViewModel)
            cameraRetentionOverlayController = CameraRetentionOverlayController(cameraRetentionOverlay)
        }

        // The main card is backed by a view pager. mainBottomCardController returns the current
        // page's controller, so what counts as depth 0 can change with the page.
        mainBottomViewPagerController = BottomViewPagerController(
            bottomCardView = view.findViewById(R.id.main_bottom_card),
            fragmentManager = childFragmentManager,
            skylinePreferences = skylinePreferences
        )

        // The secondary card hosts its fragments in fragment_container_1 / fragmentContainerView1.
        // This fragment listens to it for visibility, fragment and close callbacks.
        secondaryBottomCardController = BottomCardController(
            view.findViewById<FrameLayout>(R.id.secondary_bottom_card),
            childFragmentManager,
            BottomCardController.BottomCardSettings(1, true, false),
            FragmentContainerId(
                R.id.fragment_container_1,
                R.id.fragmentContainerView1
            ),
            SECONDARY_CARD_LOG_TAG
        ).apply {
            setVisibilityListener(this@SkylineFragment)
            setFragmentListener(this@SkylineFragment)
            setCloseableListener(this@SkylineFragment)
            hideViewId = R.id.card_menu_close
            // This callback is set on the secondary card only. Hiding that card also hides the
            // timeline menu and the timeline, then shows the bottom tab again if the floor plan
            // page is active.
            cardHideCallback = { // Used for hiding the bottom player
                skylineTimelineController.showMenu(false)
                skylineTimelineController.onHideTimeline()
                handleBottomTabVisibility()
            }
        }
        // Same wiring as the secondary card, but with container 2 and no hide callback.
        tertiaryBottomCardController = BottomCardController(
            view.findViewById<FrameLayout>(R.id.tertiary_bottom_card),
            childFragmentManager,
            BottomCardController.BottomCardSettings(2, true, false),
            FragmentContainerId(
                R.id.fragment_container_2,
                R.id.fragmentContainerView2
            ),
            TERTIARY_CARD_LOG_TAG
        ).apply {
            setVisibilityListener(this@SkylineFragment)
            setFragmentListener(this@SkylineFragment)
            setCloseableListener(this@SkylineFragment)
            hideViewId = R.id.card_menu_close
        }

        // The menu controller stacks menus by depth in menuContainer.
        skylineMenuController = SkylineMenuController(binding.menuContainer)
        skylineMainMenuDelegate = SkylineMainMenuDelegate(
            childFragmentManager, this, viewLifecycleOwner, requireContext()
        ).apply {
            // The delegate reports menu actions to the timeline controller, and a fullscreen
            // request is treated as a single tap on the timeline.
            skylineMenuCallback = skylineTimelineController
            fullscreenCallback = { skylineTimelineController.onSingleTap() }
        }

        // Measured heights are only valid after layout. If the view is already laid out with no
        // layout pending, the cards are sized now. Otherwise sizing waits for the first layout
        // change. Both branches run the same steps in the same order.
        if (ViewCompat.isLaidOut(view) && !view.isLayoutRequested) {
            val cardContainerHeight = view.measuredHeight
            val videoHeight = binding.videoContainer.measuredHeight
            val cardGripHeight = binding.menuContainer.measuredHeight

            val cardPadding = resources.getDimension(R.dimen.skyline_player_card_overlap).toInt()
            // The peek height is the space below the video plus the overlap. For example, a 2000
            // px container with an 800 px video and a 48 px overlap gives 1248 px. At density 3,
            // the secondary card then peeks at 1236 px and the tertiary card at 1224 px.
            val cardHeight = cardContainerHeight - videoHeight + cardPadding

            val secondaryCardPadding = 4.dpToPx
            val tertiaryCardPadding = 8.dpToPx

            mainBottomViewPagerController.initialize(
                sheetHeight = cardContainerHeight,
                peekHeight = cardHeight,
                menuContainerHeight = cardGripHeight,
                fragmentListener = this,
                nonViewPagerView = binding.videoContainer
            )
            secondaryBottomCardController.initializeHeight(
                cardContainerHeight,
                (cardHeight - secondaryCardPadding)
            )
            tertiaryBottomCardController.initializeHeight(
                cardContainerHeight,
                (cardHeight - tertiaryCardPadding)
            )
            // Adds the depth-0 menu and the rotation state callback for the main card. The org and
            // selection observers start only after every card has a height, so a first value that
            // collapses the main card acts on a sized card.
            onFragmentShown(this, 0, animateStart)
            mainBottomCardController?.addStateCallback(::onStateUpdated)
            subscribeToOrgChanges()
            subscribeToSitesItemEvent()
        } else {
            view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View, left: Int, top: Int, right: Int,
                    bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                ) {
                    // Removed at once, so the sizing runs on the first layout change only.
                    view.removeOnLayoutChangeListener(this)
                    val cardContainerHeight = view.measuredHeight
                    val videoHeight = binding.videoContainer.measuredHeight
                    val cardGripHeight = binding.menuContainer.measuredHeight

                    val cardPadding = resources.getDimension(R.dimen.skyline_player_card_overlap).toInt()
                    val cardHeight = cardContainerHeight - videoHeight + cardPadding

                    val secondaryCardPadding = 4.dpToPx
                    val tertiaryCardPadding = 8.dpToPx

                    mainBottomViewPagerController.initialize(
                        sheetHeight = cardContainerHeight,
                        peekHeight = cardHeight,
                        menuContainerHeight = cardGripHeight,
                        fragmentListener = this@SkylineFragment,
                        nonViewPagerView = binding.videoContainer
                    )
                    secondaryBottomCardController.initializeHeight(
                        cardContainerHeight,
                        (cardHeight - secondaryCardPadding)
                    )
                    tertiaryBottomCardController.initializeHeight(
                        cardContainerHeight,
                        (cardHeight - tertiaryCardPadding)
                    )
                    onFragmentShown(this@SkylineFragment, 0, animateStart)
                    mainBottomCardController?.addStateCallback(::onStateUpdated)
                    subscribeToOrgChanges()
                    subscribeToSitesItemEvent()
                }
            })
        }
    }

    override fun onStart() {
        super.onStart()
        // Registration also delivers the latest sticky NavigationEvent and SiteEmptyEvent posted
        // while the fragment was stopped.
        eventBus.register(this)
    }

    override fun onResume() {
        super.onResume()
        // Resumes playback and analytics only if the activity reports this fragment as active.
        onFragmentActive()
    }

    override fun onPause() {
        super.onPause()
        onFragmentInactive()
    }

    override fun onStop() {
        super.onStop()
        // After this, events posted until the next onStart are missed, except sticky ones.
        eventBus.unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        CrashLogger.log("$LOG_TAG - onDestroyView")
        // Removes the depth-0 menu added in onViewCreated.
        onFragmentRemoved(this, 0, animateStart)
        // Stops quality updates for the last selected camera, because this fragment is the
        // listener.
        lastSelectedSitesItemEvent?.camera?.id?.let {
            streamQualityManager.removeObserver(it, this)
        }
        skylineTimelineController.onDestroyView()
        timelineOverlayController = null
        sensorContextCameraController = null
        cameraRetentionOverlayController = null
        mainBottomViewPagerController.onDestroyView()
        // Clears the shared view model state, passing LOG_TAG.
        skylineViewModel.reset(LOG_TAG)
    }

    override fun hideAllCards() {
        // Flags the hide before the base class hides the cards.
        cardsHiding = true
        super.hideAllCards()
    }

    @Subscribe
    fun onTimelineOverlayEvent(timelineOverlayEvent: TimelineOverlayEvent) {
        // With the default thread mode, this handler runs on the thread that posted the event.
        timelineOverlayController?.show(timelineOverlayEvent)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showCrossHairEvent(crossHairVisibilityEvent: CrossHairVisibilityEvent) {
        this.showCrossHair = crossHairVisibilityEvent.isVisible
        // GONE removes the crosshair from layout, rather than only hiding it.
        binding.crosshair.root.visibility = if (this.showCrossHair) View.VISIBLE else View.GONE
    }

    @Subscribe
    fun onTimelineOverlayDismissEvent(timelineOverlayDismissEvent: TimelineOverlayDismissEvent) {
        timelineOverlayController?.hide()
    }

    /**
     * Handles navigation events from other fragments
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED, sticky = true)
    fun onNavigationEvent(navigationEvent: NavigationEvent) {
        // MAIN_ORDERED queues the event on the main thread. sticky lets a NavigationEvent posted
        // before registration, such as one from checkIfOrgIsEmpty, arrive at onStart.
        Log.d(logTag, "onNavigationEvent=$navigationEvent")
        // The menu and timeline are hidden before the navigator changes screens.
        skylineTimelineController.showMenu(false)
        skylineTimelineController.onHideTimeline()
        skylineNavigator.handleNavigation(navigationEvent)
        // Consumed here, so the same navigation does not replay on the next onStart.
        eventBus.removeStickyEvent(navigationEvent)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCardActionEvent(actionEvent: CardActionEvent) {
        CrashLogger.log("$logTag onCardActionEvent=$actionEvent")
        // Maps each card action to a card operation. Types not listed are ignored.
        when (actionEvent.type) {
            CardActionEvent.Type.COLLAPSE -> collapseTopCard()
            CardActionEvent.Type.HIDE_ALL -> hideAllCards()
            CardActionEvent.Type.HIDE_TOP_CARD -> hideTopCard()
            CardActionEvent.Type.FLIP -> {
                // FLIP updates the opposite card, then smooth-scrolls the pager to the page that
                // is not selected. It does nothing when there is no pager handler.
                mainBottomViewPagerController.pagerHandler?.let {
                    it.updateOppositeCard()
                    binding.mainBottomCard.viewPager.setCurrentItem(it.getUnselectedPosition(), true)
                }
            }
            CardActionEvent.Type.INITIALIZE -> {
                // INITIALIZE re-applies the current main card's height, then collapses it. It does
                // nothing when there is no current controller.
                mainBottomCardController?.apply {
                    initializeHeight()
                    collapseCard()
                }
            }
            CardActionEvent.Type.EXPAND_TOP -> {
                expandTopCard()
            }
            else -> {
                // no-op
            }
        }
    }

    @Subscribe
    fun onVideoAspectRatioEvent(videoAspectRatioEvent: VideoAspectRatioEvent) {
        // Only events whose tag matches this fragment's player owner are handled.
        if (videoAspectRatioEvent.fragmentTag == FRAGMENT_TAG) {
            // The video container keeps its layout for either orientation
            when (videoAspectRatioEvent.type) {
                VideoAspectRatioEvent.Type.LANDSCAPE -> {
                }
                VideoAspectRatioEvent.Type.PORTRAIT -> {
                }
                else -> {
                }
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSitesEditEnabled(sitesEditEvent: SitesEditEvent) {
        // Edit mode hides the main card's menu container and drag thumb and expands the card.
        // Leaving edit mode restores both and collapses the card. Only the current pager page's
        // controller is affected.
        mainBottomCardController?.let { controller ->
            if (sitesEditEvent.enabled) {
                controller.setCardMenuContainerVisibility(false)
                controller.setDragThumbVisibility(false)
                controller.expandCard()
            } else {
                controller.setCardMenuContainerVisibility(true)
                controller.setDragThumbVisibility(true)
                controller.collapseCard()
            }
        }
    }

    private fun subscribeToSitesItemEvent() {
        // The observer is bound to the view lifecycle, so it stops in onDestroyView.
        skylineViewModel.sitesItemEvent.observe(viewLifecycleOwner) { sitesItemEvent: SitesItemEvent ->
            Log.v(logTag, "onSitesItemEvent from=${sitesItemEvent.fragmentTag} event=${sitesItemEvent.args}")
            if (sitesItemEvent.collapseCard) {
                mainBottomCardController?.collapseCard()
            }
            // Must run before the assignment below, because handleCameraUpdate reads
            // lastSelectedSitesItemEvent as the previous camera to unobserve.
            handleCameraUpdate(sitesItemEvent)
            lastSelectedSitesItemEvent = sitesItemEvent
        }
    }

    private fun subscribeToOrgChanges() {
        // Calls handleCameraUpdate directly, not through the view model, so
        // lastSelectedSitesItemEvent still holds the previous camera afterwards.
        AppState.currentOrgLiveData.observe(viewLifecycleOwner) {
            Log.v(logTag, "onOrgChanged org=$it")
            AppState.getCurrentCameras().isEmpty().applyTrue {
                // Clears the camera selection when the new org has no cameras
                handleCameraUpdate(SitesItemEvent.getEvent(null, true, FRAGMENT_TAG))
            }
        }
    }

    /**
     * Displays help on the sites page dynamically depending on circumstances.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onSiteEmptyEvent(siteEmptyEvent: SiteEmptyEvent) {
        // Checks the org carried by the event, not AppState.currentOrg.
        checkIfOrgIsEmpty(siteEmptyEvent.org)
        // Removed once handled, so it is not delivered again on the next registration.
        eventBus.removeStickyEvent(siteEmptyEvent)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdminCacheEvent(adminCacheEvent: AdminCacheEvent) {
        val org = AppState.currentOrg
        // Only refreshed admin data for the current org is checked. With no current org, a null id
        // never equals the event's id, so the event is ignored.
        if (org?.id == adminCacheEvent.organization.id) {
            val org = adminCacheEvent.organization
            checkIfOrgIsEmpty(org)
        }
    }

    private fun checkIfOrgIsEmpty(org: Organization) {
        // The user counts as admin if they are an org admin or a site admin. This decides which
        // empty-org page is shown.
        val isOrgAdmin = AdminCache.isOrgAdmin(org).isAdmin
        val hasSiteAdmin = AdminCache.hasSiteAdmin(org).isAdmin
        val isAdmin = isOrgAdmin || hasSiteAdmin
        // An empty camera list together with zero sensors sends the user to the empty-org page
        // for admins or non-admins.
        val noCameras = AppState.getCurrentCameras().isEmpty()
        // For example, no cameras with 0 sensors navigates, while no cameras with 2 sensors takes
        // the else branch.
        val noSensors = sensorManager.getNumberOfSensors(org.id) == 0
        if (noCameras && noSensors) {
            // Posted to the view's queue, so it runs after the current main-thread work, and
            // nothing is posted if the view is already gone. postSticky keeps the event until
            // onNavigationEvent consumes it. replaceIfAlreadyShown is true for both page types.
            view?.post {
                if (isAdmin) {
                    eventBus.postSticky(
                        NavigationEvent(
                            NavigationEvent.FragmentType.NO_CAMERAS_ADMIN,
                            replaceIfAlreadyShown = true
                        )
                    )
                } else {
                    eventBus.postSticky(
                        NavigationEvent(
                            NavigationEvent.FragmentType.NO_CAMERAS_NON_ADMIN,
                            replaceIfAlreadyShown = true
                        )
                    )
                }
            }
        } else {
            // Hide any FTUE fragments if org isn't empty
            val bottomController: BottomCardController? = getBottomCardController(1)
            // Only the depth-1 card is checked. It is hidden only while visible and showing one of
            // the two empty-org tags.
            bottomController?.let { bcc ->
                val tag = bcc.currentTag
                if (bcc.isVisible() && tag != null && (tag == "FtueEmptyFragment" || tag == "FtueAdminEmpty")) {
                    Log.d(FRAGMENT_TAG, "checkIfOrgIsEmpty - hiding $tag")
                    bcc.hideCard()
                }
            }
        }
    }

    /**
     * Shows the bottom tab again when the floor plan page is active
     */
    private fun handleBottomTabVisibility() {
        // isTrue treats a null handler or a null flag as false.
        if (mainBottomViewPagerController.pagerHandler?.isOnFloorPlan.isTrue) {
            eventBus.post(BottomTabScrollEvent.bottomTabShowScrollEvent)
        }
    }

    fun handleCameraUpdate(sitesItemEvent: SitesItemEvent) {
        // Handle changes in camera selection
        val selectedCamera: Camera? = sitesItemEvent.camera
        // A null camera means the selection was cleared.
        if (selectedCamera == null) {
            // INVISIBLE keeps the container's layout space while hiding the video.
            binding.videoContainer.visibility = View.INVISIBLE
            lastSelectedSitesItemEvent?.camera?.id?.let {
                streamQualityManager.removeObserver(it, this)
            }
            // With no camera, the timeline and menu are told there is no history permission
            // without asking the repository.
            skylineTimelineController.onCameraSelected(requireContext(), selectedCamera, hasHistoryPermission = false)
            skylineMainMenuDelegate.onCameraSelected(selectedCamera, false)
        } else {
            // The old observer is removed before the new one is added. Reselecting the same camera
            // therefore re-registers it.
            lastSelectedSitesItemEvent?.camera?.id?.let {
                streamQualityManager.removeObserver(it, this)
            }
            streamQualityManager.observe(selectedCamera.id, this)

            // Show the video
            if (binding.videoContainer.visibility == View.INVISIBLE) {
                binding.videoContainer.visibility = View.VISIBLE
            }

            // If the event includes a timestamp, starting history is true
            val startHistory = sitesItemEvent.timestamp != -1L
            // -1L means no timestamp. Any other value opens history at that time through a
            // ViewHistoryEvent.
            if (startHistory) {
                eventBus.post(
                    ViewHistoryEvent(
                        requireContext(), sitesItemEvent.timestamp, selectedCamera
                    )
                )
            }
            // The permission arrives in a callback tied to the view lifecycle, so the timeline and
            // menu are updated after this method returns.
            userPermissionRepository.getCameraHistoryPermission(
                viewLifecycleOwner,
                selectedCamera.id
            ) { historyPermission ->
                val hasHistoryPermission = historyPermission?.hasPermission.isTrue
                // If starting history, don't ask the timeline to load the camera
                if (!startHistory) {
                    // Skipped when history was started, because the ViewHistoryEvent already
                    // brings in the camera.
                    skylineTimelineController.onCameraSelected(
                        requireContext(), selectedCamera, hasHistoryPermission = hasHistoryPermission
                    )
                }
                // The menu delegate is updated in both cases with the resolved permission.
                skylineMainMenuDelegate.onCameraSelected(
                    selectedCamera, hasHistoryPermission
                )
            }
        }
    }

    override fun onStreamQualityChanged(cameraId: String, streamQuality: StreamQuality) {
        // Called for cameras observed in handleCameraUpdate, and forwarded to the timeline's live
        // view.
        skylineTimelineController.updateLiveQuality(cameraId, streamQuality)
    }

    @Subscribe
    fun timelineSensorContextCameraEvent(timelineSensorContextCameraEvent: TimelineSensorContextCameraEvent) {
        // Sets the sensor before showing the overlay, so the overlay shows that sensor's camera.
        // Ignored after onDestroyView.
        sensorContextCameraController?.let { controller ->
            controller.setCurrentSensor(timelineSensorContextCameraEvent.sensor)
            controller.showSensorContextCamera(timelineSensorContextCameraEvent.showOverlay)
        }
    }

    @Subscribe
    fun timelineCameraRetentionEvent(timelineCameraRetentionEvent: TimelineCameraRetentionEvent) {
        // Shows or hides the retention overlay for the event's camera. Ignored after
        // onDestroyView.
        cameraRetentionOverlayController?.let { controller ->
            controller.showOverlay(
                timelineCameraRetentionEvent.camera,
                timelineCameraRetentionEvent.isVisible
            )
        }
    }

    @Subscribe
    fun sensorContextCameraSelectEvent(sensorContextCameraSelectEvent: SensorContextCameraSelectEvent) {
        // The camera id may be null, and it is passed on as is.
        sensorContextCameraSelection(sensorContextCameraSelectEvent.cameraId)
    }

    private fun sensorContextCameraSelection(cameraId: String?) {
        sensorContextCameraController?.let { controller ->
            controller.showCameraSelector(cameraId)
        }
    }

    override fun onVisibilityChange(visible: Boolean, depth: Int) {
        Log.d(logTag, "onVisibilityChange - visibility: $visible, depth: $depth")

        // On a hide, the card at depth is leaving, so one fewer card is scaled. For example,
        // visible with depth 2 walks depths 2, 1, 0 for indices 0, 1, 2, giving scales 0.98, 0.99
        // and 1.0. Hidden with depth 2 walks depths 1 and 0. Hidden with depth 0 gives an empty
        // range, and nothing changes.
        val adjustedDepth = if (visible) depth else depth - 1
        // Cards are walked from the back (index 0) to the front, the front one keeps full scale
        (adjustedDepth downTo 0).forEachIndexed { index, bottomSheetDepth ->
            val scale = 1.0f - (bottomSheetDepth * .01f)
            // Only depth 0 gives exactly 1.0, so exactly one card is current.
            val isCurrent = (scale == 1.0f)
            getBottomCardController(index)?.let {
                it.setScale(scale)
                // Cards behind the front are locked. They lose the rotation state callback and
                // pause analytics, while the front card gets both back.
                it.setLock(!isCurrent)
                // Only the front-most card should have listeners
                if (!isCurrent) {
                    it.removeStateCallback()
                    it.onAnalyticsPause()
                } else {
                    it.addStateCallback(::onStateUpdated)
                    it.onAnalyticsResume()
                }
            }
        }
    }

    override fun onFragmentShown(fragment: Fragment, depth: Int, animate: Boolean) {
        // Menus are stacked by card depth, and onFragmentRemoved removes the menu at the same
        // depth.
        skylineMenuController.addMenu(requireContext(), fragment, depth, animate)
    }

    override fun onFragmentRemoved(fragment: Fragment, depth: Int, animate: Boolean) {
        skylineMenuController.removeMenu(depth, animate)
    }

    override val fragmentTag: String
        get() = FRAGMENT_TAG

    /**
     * Depth 0 follows the current pager page and may be null. Depths above 2 have no card.
     */
    override fun getBottomCardController(depth: Int): BottomCardController? = when (depth) {
        0 -> mainBottomCardController
        1 -> secondaryBottomCardController
        2 -> tertiaryBottomCardController
        else -> null
    }

    /**
     * Computed on every read, so callers always get the controller of the page shown now.
     */
    private val mainBottomCardController: BottomCardController?
        get() = mainBottomViewPagerController.getCurrentController()

    override fun getController(key: Int): BottomCardController? {
        return getBottomCardController(key)
    }

    /**
     * Null until the first camera selection is observed.
     */
    override val featureContextItem: FeatureContextItem?
        get() = lastSelectedSitesItemEvent

    override fun onBackPressed(): Boolean {
        // In fullscreen, the last fragment in the parent manager gets the back press first. If it
        // does not take it, the back stack is popped, and the result tells whether anything was
        // popped.
        return if (skylineTimelineController.isFullScreen()) {
            val lastFragment = provideFragmentManager().fragments.last()
            val fragmentBackPress = (lastFragment as? MeltelinActivity.FragmentCallback)
                ?.onBackPressed()
                .isTrue
            if (!fragmentBackPress) {
                provideFragmentManager().popBackStackImmediate()
            } else {
                true
            }
        } else {
            // Otherwise the front visible card takes the back press, tertiary before secondary. If
            // the card does not handle it, the card is hidden. Either way the press is consumed.
            // With neither card visible, false is returned and the activity handles it. The main
            // card is never hidden here.
            var activityBackPress = false
            if (tertiaryBottomCardController.isVisible()) {
                if (tertiaryBottomCardController.onBackPressed()) {
                    activityBackPress = true
                } else {
                    tertiaryBottomCardController.hideCard()
                    activityBackPress = true
                }
            } else if (secondaryBottomCardController.isVisible()) {
                if (secondaryBottomCardController.onBackPressed()) {
                    activityBackPress = true
                } else {
                    secondaryBottomCardController.hideCard()
                    activityBackPress = true
                }
            }
            activityBackPress
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding is handed to the FragmentViewBinder delegate's onCreateView, whose result
        // becomes this fragment's view.
        val binding = FragmentSkylineBinding.inflate(inflater, container, false)
        return onCreateView(binding, this)
    }

    override val animateStart: Boolean
        get() = skylineMainMenuDelegate.animateStart

    override val menuLayoutId: Int
        get() = skylineMainMenuDelegate.menuLayoutId

    override fun onMenuInflated(menuContainer: ViewGroup) {
        skylineMainMenuDelegate.onMenuInflated(menuContainer)
    }

    override fun provideFragmentManager(): FragmentManager {
        // The manager that hosts this fragment, used for fullscreen back handling and navigation.
        return this.parentFragmentManager
    }

    override fun provideCurrentFragment(): Fragment {
        return this
    }

    override fun provideAnalyticsInteraction(): AnalyticsInteraction {
        return AnalyticsInteraction.SITES
    }

    override fun provideActivity(): Activity {
        return requireActivity()
    }

    override fun provideFragmentContainerId(): Int {
        return R.id.fragmentContainerView
    }

    override fun onHiddenChanged(hidden: Boolean) {
        // Passes this fragment's log tag, fragment tag and activity to the shared hidden-state
        // handling.
        onHiddenChanged(hidden, LOG_TAG, FRAGMENT_TAG, requireActivity())
    }

    override fun onFragmentActive() {
        // Playback, the PLAY event and analytics start only if the activity reports this tag as
        // the active fragment.
        if (requireActivity().isFragmentActive(FRAGMENT_TAG)) {
            skylineTimelineController.onResume(true)
            eventBus.post(SitesEvent(SitesEvent.Type.PLAY))
            enableAnalytics(true)
        }
    }

    override fun onFragmentInactive() {
        // Unlike onFragmentActive, this runs without any active check, so pausing always happens.
        skylineTimelineController.onPause(true)
        eventBus.post(SitesEvent(SitesEvent.Type.PAUSE))
        enableAnalytics(false)
    }

    override fun onCloseApp() {
        requireActivity().finish()
    }

    /**
     * Posted to show or hide the crosshair over the player.
     */
    data class CrossHairVisibilityEvent(
        val isVisible: Boolean
    )

    override fun onStartMotionSearch() {
        /**
         * Scrolling stops and touch interception is turned off, so motion search gets the touches.
         * onStopMotionSearch turns interception back on.
         */
        skylineTimelineController.stopScrolling()
        skylineTimelineController.enableTouchInterceptor(false)
    }

    override fun onStopMotionSearch() {
        skylineTimelineController.enableTouchInterceptor(true)
    }

    override fun isFullscreen(): Boolean {
        // Fullscreen state and its transitions belong to the timeline controller.
        return skylineTimelineController.isFullScreen()
    }

    override fun showFullscreen() {
        skylineTimelineController.onRotationFullscreen()
    }

    override fun dismissFullscreen() {
        skylineTimelineController.dismissFullscreen()
    }

    override fun isFullscreenByRotation(): Boolean {
        // True when fullscreen was entered by rotating the device.
        return skylineTimelineController.isRotation
    }

    /*
     * Rotation is only allowed while the card isn't expanded.
     */
    fun onStateUpdated(depth: Int, newState: Int) {
        // Rotation is allowed in every state except STATE_EXPANDED, so a collapsed card allows it
        // and an expanded one blocks it. An activity without ActivityRotationInterface is not
        // told.
        val canRotate = (newState != BottomSheetBehavior.STATE_EXPANDED)
        Log.d(FRAGMENT_TAG, "depth: $depth, newState: $newState, canRotate: $canRotate")
        (activity as? ActivityRotationInterface)?.enableRotationIfNeeded(canRotate)
    }

    companion object {
        /**
         * Used as the player owner, the log tag and the key for the activity's active-fragment
         * check.
         */
        const val FRAGMENT_TAG = "MainFragment"
        const val MAIN_CARD_LOG_TAG = "mainBottomCardController"
        private const val SECONDARY_CARD_LOG_TAG = "secondaryBottomCardController"
        private const val TERTIARY_CARD_LOG_TAG = "tertiaryBottomCardController"
        private const val LOG_TAG = FRAGMENT_TAG
        private const val DEFAULT_SCALE = 1.0f

        /**
         * Creates the fragment with no arguments. Its state comes from events and the shared view
         * model.
         */
        fun newInstance() = SkylineFragment()
    }
}
