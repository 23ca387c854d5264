/*
 * Shows a camera timeline player above a bottom sheet card that holds the notifications list, with
 * a menu strip that follows the fragments placed in that card. onViewCreated hands the timeline
 * views to EventsPlayerController and builds the depth-0 BottomCardController and the
 * SkylineMenuController. Once the root view is laid out, it sets the card heights, registers the
 * card state callback and starts observing the current organization. Each organization emission
 * resets the player and puts a fresh NotificationsFragment in the card, expanded. Lifecycle
 * callbacks register the event bus and pause or resume the player and analytics; the card state
 * decides whether rotation is allowed.
 */
package com.meltelin.android.events.notifications.ui

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.meltelin.android.R
import com.meltelin.android.MeltelinActivity
import com.meltelin.android.databinding.FragmentNotificationsSkylineBinding
import com.meltelin.android.isFragmentActive
import com.meltelin.android.navigation.BottomNavigationController
import com.meltelin.android.skyline.BaseSkylineFragment
import com.meltelin.android.timeline.ActivityRotationInterface
import com.meltelin.android.timeline.BaseTimelineController
import com.meltelin.android.timeline.TimelineRotationInterface
import com.meltelin.android.timeline.TimelineViews
import com.meltelin.cameras.views.CameraPlayerZoomView
import com.meltelin.common.AppState
import com.meltelin.common.models.organization.Organization
import com.meltelin.common.util.CrashLogger
import com.meltelin.core_ui.analytics.AnalyticsInteraction
import com.meltelin.core_ui.bottomsheet.BottomCardController
import com.meltelin.core_ui.bottomsheet.FragmentContainerId
import com.meltelin.core_ui.bottomsheet.SkylineMenuController
import com.meltelin.core_ui.util.ScreenUtil
import com.meltelin.core_ui.viewbinding.FragmentViewBinder
import com.meltelin.core_ui.viewbinding.VFragmentViewBinder

/**
 * A fragment for displaying notifications in a Skyline layout.
 */
class NotificationsSkylineFragment : BaseSkylineFragment(),
    BottomCardController.VisibilityListener,
    BottomCardController.FragmentListener,
    BaseTimelineController.FragmentInterface,
    MeltelinActivity.FragmentCallback,
    BottomNavigationController.FragmentStatusCallback,
    TimelineRotationInterface,
    FragmentViewBinder<FragmentNotificationsSkylineBinding> by VFragmentViewBinder() {

    override val fragmentTag: String = FRAGMENT_TAG

    /**
     * Assigned in onViewCreated; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var cameraPlayerView: CameraPlayerZoomView

    /**
     * Created on first access, which is in onViewCreated. Being lazy, it lives as long as the
     * fragment instance rather than the view, so onDestroyView tears down only its view side. Its
     * history callback collapses the card and hides the intro text.
     */
    private val eventsPlayerController: EventsPlayerController by lazy {
        EventsPlayerController(this).apply {
            onGoToHistory = {
                goToHistory()
            }
        }
    }
    /**
     * Set in onViewCreated and used from onDestroyView. It is the only card, since
     * getBottomCardController returns it just for depth 0.
     */
    private lateinit var mainBottomCardController: BottomCardController

    private lateinit var skylineMenuController: SkylineMenuController

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflates without attaching; the fragment manager adds the returned root. The delegated
        // binder keeps the binding, so later `binding` reads go through it.
        val binding = FragmentNotificationsSkylineBinding.inflate(layoutInflater, container, false)
        return onCreateView(binding, this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val activity = requireActivity()
        // Screen width and height are passed to the player controller below to size its views.
        val (width, height) = ScreenUtil.calculateScreenSize(activity, resources)
        val videoContainer = view.findViewById<ConstraintLayout>(R.id.video_container)
        cameraPlayerView = videoContainer.findViewById(R.id.camera_player_view)
        cameraPlayerView.isVideoCroppingEnabled = true

        val timelineParent = videoContainer
        val timelinePlayerBinding = binding.timelinePlayer
        val miniPlayerContainer = timelinePlayerBinding.miniPlayerControl.root
        // The mini player control is hidden here but still passed to TimelineViews.
        miniPlayerContainer.visibility = View.GONE

        // Setup player
        val timelineViews = TimelineViews(timelineParent, timelinePlayerBinding.cameraPlayerView,
            timelinePlayerBinding.timelineRecycler, timelinePlayerBinding.centerLine,
            dayRecyclerView = timelinePlayerBinding.timelineDayRecycler,
            timelineTouchInterceptor = timelinePlayerBinding.timelineTouchInterceptor,
            miniPlayerControlView = miniPlayerContainer)

        eventsPlayerController.onCreateView(timelineViews, width, height)

        // Setup Bottom Card
        val mainBottomCard = view.findViewById<FrameLayout>(R.id.main_bottom_card)
        // Content for depth 0 goes into the paired container ids. This fragment listens for card
        // visibility and fragment changes so it can scale background cards and keep the menu in
        // step.
        mainBottomCardController = BottomCardController(mainBottomCard, childFragmentManager,
            settings = BottomCardController.BottomCardSettings(0, false, false),
            fragmentContainerId = FragmentContainerId(R.id.fragment_container_0, R.id.fragmentContainerView0), logTag = MAIN_CARD_LOG_TAG
        ).apply {
            setVisibilityListener(this@NotificationsSkylineFragment)
            setFragmentListener(this@NotificationsSkylineFragment)
        }

        skylineMenuController = SkylineMenuController(binding.menuContainer)

        // Measured heights are valid only after layout. The second height is view minus video plus
        // menu plus overlap; for example 2000 - 800 + 100 + 40 = 1340. The state callback and the
        // organization subscription follow initializeHeight, so cards are never filled before
        // their heights are set.
        if (ViewCompat.isLaidOut(view) && !view.isLayoutRequested) {
            mainBottomCardController.initializeHeight(view.measuredHeight,
                view.measuredHeight - binding.videoContainer.measuredHeight + binding.menuContainer.measuredHeight +
                        resources.getDimension(R.dimen.skyline_player_card_overlap).toInt())
            mainBottomCardController.addStateCallback { depth, newState -> onStateUpdated(depth, newState) }

            subscribeToOrgChanges()
            removeLiveButton()
        } else {
            // Used when the view is not laid out yet; the same setup runs on the first layout pass
            // instead.
            view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
                ) {
                    // Removing the listener first makes this run once. Otherwise every relayout
                    // would add another state callback and another organization observer.
                    view.removeOnLayoutChangeListener(this)
                    mainBottomCardController.initializeHeight(view.measuredHeight,
                        view.measuredHeight - binding.videoContainer.measuredHeight + binding.menuContainer.measuredHeight +
                                resources.getDimension(R.dimen.skyline_player_card_overlap).toInt())
                    mainBottomCardController.addStateCallback { depth, newState -> onStateUpdated(depth, newState) }

                    subscribeToOrgChanges()
                    removeLiveButton()
                }
            })
        }
    }

    override fun onResume() {
        super.onResume()
        onFragmentActive()
    }

    /**
     * Registering in onStart and unregistering in onStop keeps the event bus subscription limited
     * to the started state.
     */
    override fun onStart() {
        super.onStart()
        eventBus.register(this)
    }

    /**
     * Pausing is unconditional, while resuming in onFragmentActive is gated on the activity's
     * active-fragment check.
     */
    override fun onPause() {
        super.onPause()
        onFragmentInactive()
    }

    override fun onStop() {
        super.onStop()
        eventBus.unregister(this)
    }

    /**
     * Only view-bound state is released here; the lazy player controller itself is kept and reused
     * if the view is recreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        CrashLogger.log("$LOG_TAG - onDestroyView")
        eventsPlayerController.onDestroyView()
        mainBottomCardController.cleanupView()
    }

    private fun removeLiveButton() {
        binding.timelinePlayer.liveButton.isVisible = false
    }

    private fun subscribeToOrgChanges() {
        // Bound to viewLifecycleOwner, so the observer is dropped with the view. It also receives
        // the current value when it becomes active, so the first list appears without an explicit
        // change.
        AppState.currentOrgLiveData.observe(viewLifecycleOwner, Observer<Organization> { org ->
            Log.v(logTag, "onOrgChanged org=$org")
            showNotificationsFragment()
        })
    }

    private fun showNotificationsFragment() {
        // Passes null as the camera before each rebuild of the notifications card.
        eventsPlayerController.onCameraSelected(requireContext(), null)

        binding.introText.isVisible = true

        // A new instance with an empty Bundle is created for each organization emission, replacing
        // whatever the card held.
        val notificationsFragment = NotificationsFragment.newInstance(Bundle())
        binding.mainBottomCard.root.let { card ->
            if (ViewCompat.isLaidOut(card) || (ViewCompat.isLaidOut(card) && !card.isLayoutRequested)) {
                // card has been laid out
                mainBottomCardController.replaceFragment(requireContext(), notificationsFragment, notificationsFragment.logTag,
                    startState = BottomSheetBehavior.STATE_EXPANDED)
            } else {
                // If the card has not been laid out, the replacement is deferred to its first
                // layout pass; the listener removes itself so it fires once.
                card.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                    ) {
                        card.removeOnLayoutChangeListener(this)
                        mainBottomCardController.replaceFragment(requireContext(), notificationsFragment, notificationsFragment.logTag,
                            startState = BottomSheetBehavior.STATE_EXPANDED)
                    }
                })
            }
        }
    }

    override fun onVisibilityChange(visible: Boolean, depth: Int) {
        Log.d(logTag, "onVisibilityChange - visibility: $visible, depth: $depth")
        // A hide event starts one level shallower. Walking from that depth down to 0, the loop
        // index picks the controller and the depth sets the scale, 1 minus 0.01 per level.
        // Example: visible=true and depth=1 gives the pairs (index 0, depth 1) and (index 1, depth
        // 0). Index 0 reaches the main card with scale 0.99, so it is locked and analytics pause.
        // Index 1 finds no controller.
        val initialDepth = if (!visible) depth - 1 else depth
        (initialDepth downTo 0).forEachIndexed { index, backgroundFragmentDepth ->
            val scale = DEFAULT_SCALE - (0.01f * backgroundFragmentDepth)
            // Any card scaled below 1 sits behind another one, so it is locked and its analytics
            // are paused.
            val lock = scale != DEFAULT_SCALE
            val backgroundFragmentBottomCardController = getBottomCardController(index)
            if (backgroundFragmentBottomCardController != null) {
                backgroundFragmentBottomCardController.setScale(scale)
                backgroundFragmentBottomCardController.setLock(lock)
                if (lock) {
                    backgroundFragmentBottomCardController.onAnalyticsPause()
                } else {
                    backgroundFragmentBottomCardController.onAnalyticsResume()
                }
            }
        }
    }

    // FragmentListener methods
    override fun onFragmentShown(fragment: Fragment, depth: Int, animate: Boolean) {
        // The menu mirrors the card's fragments, one entry per depth, added and removed with the
        // same animate flag.
        skylineMenuController.addMenu(requireContext(), fragment, depth, animate)
    }

    override fun onFragmentRemoved(fragment: Fragment, depth: Int, animate: Boolean) {
        skylineMenuController.removeMenu(depth, animate)
    }

    companion object {
        const val LOG_TAG = "NotSkylineFragment"
        const val FRAGMENT_TAG = "NotificationsSkylineFragment"
        private const val MAIN_CARD_LOG_TAG = "mainBottomCardController"

        // no scaling, 1:1 ratio of the card
        private const val DEFAULT_SCALE = 1f

        fun newInstance() = NotificationsSkylineFragment()
    }

    /**
     * Only one card level exists; any other depth yields null, and callers skip it.
     */
    override fun getBottomCardController(depth: Int): BottomCardController? {
        return when (depth) {
            0 -> mainBottomCardController
            else -> null
        }
    }

    /**
     * Collapses the card so the player is visible and hides the intro text; also invoked from the
     * player controller's history callback.
     */
    fun goToHistory() {
        collapseTopCard()
        binding.introText.isVisible = false
    }

    private fun collapseTopCard() {
        // Collapse Bottom Card
        val mainBottomCardController = getBottomCardController(0)
        // The `== true` comparison also covers a null controller.
        if (mainBottomCardController?.isVisible() == true) {
            mainBottomCardController.collapseCard()
        }
    }


    /**
     * Back is consumed only while the player is fullscreen. The top fragment of the parent manager
     * gets the first chance if it is another FragmentCallback; otherwise the result of popping the
     * back stack is returned.
     */
    override fun onBackPressed(): Boolean {
        return when {
            eventsPlayerController.isFullScreen() -> {
                val fm = provideFragmentManager()
                val fragment = fm.fragments.last().takeIf { it !== this } as? MeltelinActivity.FragmentCallback
                when {
                    true == fragment?.onBackPressed() -> true
                    else -> provideFragmentManager().popBackStackImmediate()
                }
            }
            else -> false
        }
    }

    override fun provideFragmentManager() = parentFragmentManager

    override fun provideCurrentFragment() = this

    override fun provideAnalyticsInteraction() = AnalyticsInteraction.SITES

    override fun provideActivity() = requireActivity()

    override fun provideFragmentContainerId(): Int = R.id.fragmentContainerView

    // FragmentStatusCallback methods
    override fun onHiddenChanged(hidden: Boolean) {
        val activity = requireActivity()
        // Delegates to the base-class overload with this fragment's tags, so the hidden state is
        // handled by shared code.
        onHiddenChanged(hidden, LOG_TAG, FRAGMENT_TAG, activity)
    }

    override fun onFragmentActive() {
        val activity = requireActivity()
        // The player and analytics resume only if the activity reports this tag as its active
        // fragment, so a resumed but hidden fragment stays paused.
        val isActive = activity.isFragmentActive(FRAGMENT_TAG)
        if (isActive) {
            eventsPlayerController.onResume(true)
            enableAnalytics(true)
        }
    }

    override fun onFragmentInactive() {
        eventsPlayerController.onPause(true)
        enableAnalytics(false)
    }

    // state calls from the TimelineRotationInterface
    override fun isFullscreen() = eventsPlayerController.isFullScreen()

    override fun showFullscreen() = eventsPlayerController.onRotationFullscreen()

    override fun dismissFullscreen() = eventsPlayerController.dismissFullscreen()

    override fun isFullscreenByRotation() = eventsPlayerController.isRotation

    // Bottom card state callback, enables rotation unless the card is expanded
    fun onStateUpdated(depth: Int, newState: Int) {
        // An expanded card blocks rotation and every other state allows it. Nothing happens if the
        // activity does not implement ActivityRotationInterface.
        val enableRotation = newState != BottomSheetBehavior.STATE_EXPANDED
        Log.d(LOG_TAG, "depth: $depth, newState: $newState, canRotate: $enableRotation")
        (activity as? ActivityRotationInterface)?.enableRotationIfNeeded(enableRotation)
    }
}
