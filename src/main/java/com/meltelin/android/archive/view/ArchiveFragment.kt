/*
 * Plays archived camera video on a timeline above two stacked bottom-sheet cards, with a search
 * bar inside the main card. onViewCreated hands the timeline views to the timeline controller and
 * builds the main card (depth 0, cannot hide) and the secondary card (depth 1, can hide). Once the
 * view is laid out, it sizes both cards, expands the main card and starts observing organization
 * changes, which load the archive list into the main card. Picking an item through the view model
 * reloads the timeline and collapses the main card. Event-bus messages received between onStart
 * and onStop drive search mode, navigation and card commands, while isSearchMode is shared by the
 * back handler, the slide callback and the search events.
 */
package com.meltelin.android.archive.view

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textview.MaterialTextView
import com.meltelin.android.R
import com.meltelin.android.MeltelinActivity
import com.meltelin.android.isFragmentActive
import com.meltelin.android.archive.comms.ArchiveCardEvent
import com.meltelin.android.archive.comms.ArchiveItemEvent
import com.meltelin.android.archive.comms.ArchiveNavigationEvent
import com.meltelin.android.archive.comms.ArchiveSearchEvent
import com.meltelin.android.archive.comms.SearchEventType
import com.meltelin.android.archive.helper.ArchiveSkylineNavigator
import com.meltelin.android.archive.timeline.ArchiveTimelineController
import com.meltelin.android.archive.viewmodel.ArchivePlayerViewModel
import com.meltelin.android.navigation.BottomNavigationController
import com.meltelin.android.skyline.BaseSkylineFragment
import com.meltelin.android.timeline.ActivityRotationInterface
import com.meltelin.android.timeline.BaseTimelineController
import com.meltelin.android.timeline.TimelineRotationInterface
import com.meltelin.android.timeline.TimelineViews
import com.meltelin.cameras.views.CameraPlayerZoomView
import com.meltelin.common.AppState
import com.meltelin.common.extensions.primitive.isTrue
import com.meltelin.common.models.organization.Organization
import com.meltelin.core_ui.analytics.AnalyticsInteraction
import com.meltelin.core_ui.bottomsheet.BottomCardController
import com.meltelin.core_ui.bottomsheet.FragmentContainerId
import com.meltelin.core_ui.bottomsheet.SkylineMenuController
import com.meltelin.core_ui.extensions.activity.hideImplicitKeyboard
import com.meltelin.core_ui.extensions.activity.showImplicitKeyboard
import com.meltelin.core_ui.extensions.edittext.enableClearButton
import com.meltelin.core_ui.extensions.integer.dpToPx
import com.meltelin.core_ui.extensions.view.setVisibleIf
import com.meltelin.core_ui.util.ScreenUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ArchiveFragment : BaseSkylineFragment(),
    BottomCardController.VisibilityListener,
    BottomCardController.FragmentListener,
    ArchiveSkylineNavigator.NavigationContextProvider,
    BaseTimelineController.FragmentInterface,
    MeltelinActivity.FragmentCallback,
    TimelineRotationInterface,
    BottomNavigationController.FragmentStatusCallback {

    /**
     * Set in onViewCreated and null before that, so every search-view getter below returns null
     * until the view exists.
     */
    private var mainBottomCard: FrameLayout? = null
    private var cameraPlayerView: CameraPlayerZoomView? = null
    /**
     * Set true only by the INITIALIZE search event and cleared by RESET, by back press and by the
     * main card sliding fully collapsed; it decides whether the search bar group shows and whether
     * the menu is hidden.
     */
    private var isSearchMode = false

    /**
     * Assigned in onViewCreated; onBackPressed, onDestroyView and the event handlers read these,
     * so reaching them before the view is created throws UninitializedPropertyAccessException.
     */
    private lateinit var mainBottomCardController: BottomCardController
    private lateinit var secondaryBottomCardController: BottomCardController
    private lateinit var skylineMenuController: SkylineMenuController

    override val fragmentTag: String
        get() = FRAGMENT_TAG

    private val archivePlayerViewModel: ArchivePlayerViewModel by viewModels()
    /**
     * Lazy, so requireContext is not called while the fragment is being constructed; it is first
     * built when a navigation event arrives.
     */
    private val skylineNavigator: ArchiveSkylineNavigator by lazy {
        ArchiveSkylineNavigator(requireContext(), this)
    }
    /**
     * Lazy; it is first touched in onViewCreated, which must run before the resume and rotation
     * callbacks use it.
     */
    private val archiveTimelineController: ArchiveTimelineController by lazy {
        ArchiveTimelineController(this)
    }

    /**
     * Each getter looks its view up inside the main card on every call instead of caching it, so
     * the results follow whatever layout the card currently holds.
     */
    private fun getSearchText(): TextInputEditText? {
        return mainBottomCard?.findViewById(R.id.search_text)
    }

    private fun getCardMenuContainer(): View? {
        return mainBottomCard?.findViewById(R.id.card_menu_container)
    }

    private fun getSearchBarGroup(): Group? {
        return mainBottomCard?.findViewById(R.id.search_bar_group_card)
    }

    private fun getSearchBar(): ViewGroup? {
        // Unlike the other getters, this id comes from the com.hbb20 resource class, not from the
        // app's own R.
        return mainBottomCard?.findViewById(com.hbb20.R.id.search_bar)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_skyline_archive, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The screen size is only passed on to the timeline controller; the card heights below
        // come from measured views instead.
        val (screenWidth, screenHeight) = ScreenUtil.calculateScreenSize(
            requireActivity(),
            resources
        )
        // Setup the timeline
        val timelinePlayerView = view.findViewById<ConstraintLayout>(R.id.timeline_player)
        // Kept in a field with cropping turned on; TimelineViews looks up the same view again by
        // id.
        cameraPlayerView = timelinePlayerView.findViewById(R.id.camera_player_view)
        cameraPlayerView?.isVideoCroppingEnabled = true
        archiveTimelineController.onCreateView(
            TimelineViews(
                container = timelinePlayerView,
                cameraPlayerView = timelinePlayerView.findViewById(R.id.camera_player_view),
                recyclerView = timelinePlayerView.findViewById(R.id.timeline_recycler),
                centerLine = timelinePlayerView.findViewById(R.id.center_line),
                dayRecyclerView = timelinePlayerView.findViewById(R.id.timeline_day_recycler),
                timelineTouchInterceptor = timelinePlayerView.findViewById(R.id.timeline_touch_interceptor),
                miniPlayerControlView = timelinePlayerView.findViewById<View>(R.id.mini_player_control).apply {
                    // The mini player control is hidden before the views are handed to the
                    // timeline controller.
                    visibility = View.GONE
                }
            ),
            screenWidth,
            screenHeight
        )
        // Null camera and export put the timeline in its empty state before any item is chosen;
        // this is the same call the item observer makes when event.item is null.
        archiveTimelineController.onArchiveSelected(requireContext(), null, null)

        mainBottomCard = view.findViewById(R.id.main_bottom_card)
        // The main card sits at depth 0 with canHide false, so back press never hides it, only
        // collapses it while searching.
        mainBottomCardController = BottomCardController(
            bottomCardView = mainBottomCard!!,
            childFragmentManager = getChildFragmentManager(),
            settings = BottomCardController.BottomCardSettings(
                0,
                canHide = false,
                swipeEnabled = false
            ),
            fragmentContainerId = FragmentContainerId(
                R.id.fragment_container_0,
                R.id.fragmentContainerView0
            ),
            logTag = MAIN_CARD_LOG_TAG
        ).apply {
            setVisibilityListener(this@ArchiveFragment)
            setFragmentListener(this@ArchiveFragment)
        }

        val container: FrameLayout = view.findViewById(R.id.secondary_bottom_card)
        // The secondary card sits at depth 1 and can hide; hideViewId names its fragment container
        // as the view to hide.
        secondaryBottomCardController = BottomCardController(
            bottomCardView = container,
            childFragmentManager = getChildFragmentManager(),
            settings = BottomCardController.BottomCardSettings(
                1,
                canHide = true,
                swipeEnabled = false
            ),
            fragmentContainerId = FragmentContainerId(
                R.id.fragment_container_1,
                R.id.fragmentContainerView1
            ),
            logTag = SECONDARY_CARD_LOG_TAG
        ).apply {
            setVisibilityListener(this@ArchiveFragment)
            setFragmentListener(this@ArchiveFragment)
            hideViewId = R.id.fragment_container_1
        }

        // Receives one menu per shown card fragment through onFragmentShown and onFragmentRemoved,
        // keyed by depth.
        skylineMenuController = SkylineMenuController(requireView().findViewById(R.id.menu_container))

        // Heights are only known after measurement, hence doOnLayout. Example: root 2000 px, video
        // 800 px, overlap 40 px gives halfExpandHeight 1240, and collapseHeight is 1240 minus
        // 4.dpToPx, so the secondary card starts slightly lower.
        view.doOnLayout { laidOutView ->
            val height = laidOutView.measuredHeight
            val videoHeight = requireView().findViewById<ConstraintLayout>(R.id.video_container).measuredHeight
            // Expand out the bottom card so that only a small(ish) part of the camera view is visible
            val halfExpandHeight =
                height - videoHeight + resources.getDimension(R.dimen.skyline_player_card_overlap).toInt()
            val collapseHeight = halfExpandHeight - 4.dpToPx
            timelinePlayerView.findViewById<CameraPlayerZoomView>(R.id.camera_player_view)
                .crossFadeThumbnail = false
            removeLiveButton()
            mainBottomCardController.initializeHeight(height, halfExpandHeight)
            // When the main card settles collapsed, a sticky RESET is posted; onSearchClick then
            // clears the text, leaves search mode and collapses the card.
            mainBottomCardController.addBottomSheetCallback(object :
                BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                        eventBus.postSticky(
                            ArchiveSearchEvent(
                                eventType = SearchEventType.RESET
                            )
                        )
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
            })
            mainBottomCardController.expandCard()
            // Registered after the first expandCard call; onStateUpdated turns each main-card
            // state change into a rotation permission.
            mainBottomCardController.addStateCallback(::onStateUpdated)
            secondaryBottomCardController.initializeHeight(height, collapseHeight)
            // Subscribed here, after both cards have heights, because LiveData delivers the
            // current organization at once and that immediately loads the list fragment into the
            // main card.
            subscribeToOrgChanges()
        }
        // An item event shows the intro text only when no item is selected, reloads the timeline
        // with the item's camera and export, and collapses the main card to reveal the player.
        archivePlayerViewModel.archiveItemEvent.observe(
            viewLifecycleOwner,
            object : Observer<ArchiveItemEvent> {
                override fun onChanged(event: ArchiveItemEvent) {
                    view.findViewById<MaterialTextView>(R.id.intro_text).setVisibleIf(
                        event.item == null
                    )
                    archiveTimelineController.onArchiveSelected(
                        requireContext(),
                        event.item?.camera,
                        event.item?.export
                    )

                    mainBottomCardController.collapseCard()
                }
            })

        // Must follow the creation of mainBottomCardController, since it attaches a slide callback
        // and text listener to the main card.
        initializeSearchBar()
    }

    override fun onStart() {
        super.onStart()
        // Bus subscriptions last from onStart to onStop; sticky navigation events posted while
        // stopped are delivered when the fragment registers again.
        eventBus.register(this)
    }

    override fun onResume() {
        super.onResume()
        onFragmentActive()
    }

    override fun onPause() {
        super.onPause()
        onFragmentInactive()
    }

    override fun onStop() {
        super.onStop()
        eventBus.unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only the main card controller is cleaned up here, alongside the timeline.
        mainBottomCardController.cleanupView()
        archiveTimelineController.onDestroyView()
    }

    override fun onVisibilityChange(visible: Boolean, depth: Int) {
        Log.d(logTag, "onVisibilityChange - visibility: $visible, depth: $depth")
        // The bottom-most card gets the smallest scale, the top card the full scale
        var index = 0
        // level counts down while index counts up, so card 0 gets the smallest scale. Visible,
        // depth 1: index 0 gets 0.99, is locked and pauses analytics, and index 1 gets 1.0 and
        // stays focused. Hidden, depth 1: only index 0 runs, at 1.0.
        for (level in (if (visible) depth else depth - 1) downTo 0) {
            val scale = DEFAULT_SCALE - (level * 0.01f)
            // Exact float comparison is fine here because only level 0 yields exactly
            // DEFAULT_SCALE.
            val isFocused = scale == DEFAULT_SCALE
            // Indices above 1 get a null controller and are skipped.
            getBottomCardController(index)?.apply {
                setScale(scale)
                setLock(!isFocused)
                if (!isFocused) {
                    this.onAnalyticsPause()
                } else {
                    this.onAnalyticsResume()
                }
            }
            index++
        }
    }

    override fun onFragmentShown(fragment: Fragment, depth: Int, animate: Boolean) {
        skylineMenuController.addMenu(requireContext(), fragment, depth, animate)
    }

    override fun onFragmentRemoved(fragment: Fragment, depth: Int, animate: Boolean) {
        skylineMenuController.removeMenu(depth, animate)
    }

    /**
     * Only depths 0 and 1 exist; any other depth yields null.
     */
    override fun getBottomCardController(depth: Int): BottomCardController? {
        return when (depth) {
            0 -> mainBottomCardController
            1 -> secondaryBottomCardController
            else -> null
        }
    }

    override fun provideFragmentContainerId(): Int = R.id.fragmentContainerView

    /**
     * Navigation pushes fragments through the parent manager, beside this fragment, not into its
     * child cards.
     */
    override fun provideFragmentManager(): FragmentManager = parentFragmentManager

    override fun provideCurrentFragment(): Fragment = this

    override fun provideAnalyticsInteraction(): AnalyticsInteraction {
        return AnalyticsInteraction.ARCHIVES
    }

    override fun provideActivity(): Activity {
        return requireActivity()
    }

    /**
     * Back is handled in priority order: fullscreen playback, then search mode, then a visible
     * secondary card. Returning false lets the host handle it.
     */
    override fun onBackPressed(): Boolean {
        return if (archiveTimelineController.isFullScreen()) {
            // The topmost fragment in the parent manager may claim the press; if it doesn't, the
            // back stack is popped and the pop result is returned.
            val fragment = provideFragmentManager().fragments.last() as? MeltelinActivity.FragmentCallback
            if (fragment?.onBackPressed().isTrue()) {
                true
            } else {
                provideFragmentManager().popBackStackImmediate()
            }
        } else if (isSearchMode) {
            // Collapsing the card then fires the STATE_COLLAPSED callback from the layout step,
            // which posts RESET and clears the search text.
            isSearchMode = false
            mainBottomCardController.collapseCard()
            true
        } else if (secondaryBottomCardController.isVisible()) {
            // The secondary card's own content gets the press first; otherwise the card is hidden,
            // and either way the press counts as handled.
            if (secondaryBottomCardController.onBackPressed()) {
                true
            } else {
                secondaryBottomCardController.hideCard()
                true
            }
        } else {
            false
        }
    }

    /**
     * Called once from the layout step, so the archive screen never shows the live button.
     */
    fun removeLiveButton() {
        requireView().findViewById<MaterialButton>(R.id.live_button).visibility = View.GONE
    }

    private fun initializeSearchBar() {
        mainBottomCardController.addBottomSheetCallback(object :
            BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
            }

            // BottomSheetBehavior reports slideOffset 1 when fully expanded and 0 when collapsed;
            // the exact comparisons below match only those end points.
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // In search mode at full expansion, the menu stays hidden so the search bar takes
                // its place.
                if (slideOffset == 1F && isSearchMode) {
                    getCardMenuContainer()?.visibility = View.INVISIBLE
                }

                // Reaching collapse always ends search mode, shows the timeline player and menu
                // again, and hides the keyboard.
                if (slideOffset == 0F) {
                    isSearchMode = false
                    requireView().findViewById<View>(R.id.timeline_player).visibility =
                        View.VISIBLE
                    getCardMenuContainer()?.visibility = View.VISIBLE
                    getSearchText()?.let {
                        requireActivity().hideImplicitKeyboard(it)
                    }
                }

                // At either end point a ChangeBounds transition is begun on the search bar's
                // parent, so the next layout change animates; the card's fragment container is
                // excluded from it.
                if (slideOffset == 1F || slideOffset == 0F) {
                    getSearchBar()?.let {
                        val view = it
                        val root = view.parent as ViewGroup
                        val transitionSet = TransitionSet()
                        val bounds = ChangeBounds()
                        transitionSet.addTransition(bounds)
                        transitionSet.excludeTarget(R.id.fragmentContainerView0, true)
                        TransitionManager.beginDelayedTransition(root, transitionSet)
                    }
                }

                // The bar shows only in search mode and while not collapsed.
                val isSearchBarVisible = (isSearchMode && slideOffset != 0.0f)
                getSearchBarGroup()?.setVisibleIf(isSearchBarVisible)
            }
        })

        getSearchText()?.enableClearButton(R.drawable.ic_clear, R.color.grey_level_4)

        getSearchText()?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun afterTextChanged(s: Editable?) = Unit

            // Every keystroke posts a sticky event with the whole current text rather than the
            // changed span, so a late subscriber sees the latest query.
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                eventBus.postSticky(
                    ArchiveSearchEvent(
                        text = getSearchText()?.text.toString()
                    )
                )
            }
        })
    }

    /**
     * The default thread mode delivers on the posting thread, and this handler touches views, so
     * these events must be posted from the main thread.
     */
    @Subscribe
    fun onSearchClick(event: ArchiveSearchEvent) {
        when (event.eventType) {
            // Enters search mode: expands the card, swaps the menu for the search bar and focuses
            // the field. The keyboard is shown in a posted Runnable so it runs after focus is
            // applied.
            SearchEventType.INITIALIZE -> {
                getSearchText()?.clearComposingText()
                isSearchMode = true
                mainBottomCardController.expandCard()
                getCardMenuContainer()?.visibility = View.INVISIBLE
                getSearchBarGroup()?.isVisible = true
                getSearchText()?.requestFocus()
                getSearchText()?.post(Runnable {
                    requireActivity().showImplicitKeyboard()
                })
            }

            // Clears the query and collapses; the slide callback then restores the menu and
            // timeline at offset 0.
            SearchEventType.RESET -> {
                getSearchText()?.text?.clear()
                isSearchMode = false
                mainBottomCardController.collapseCard()
            }

            else -> Unit
        }
    }

    /**
     * The sticky event is removed after handling, otherwise it would be delivered again on the
     * next onStart registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onArchiveNavigationEvent(event: ArchiveNavigationEvent) {
        Log.d(logTag, "onArchiveNavigationEvent=$event")
        skylineNavigator.handleNavigation(event)
        eventBus.removeStickyEvent(event)
    }

    @Subscribe
    fun onArchiveCardEvent(event: ArchiveCardEvent) {
        Log.d(logTag, "onArchiveCardEvent=$event")
        when (event.type) {
            ArchiveCardEvent.Type.HIDE_ALL -> hideAllCards()
            ArchiveCardEvent.Type.COLLAPSE -> collapseTopCard()
            ArchiveCardEvent.Type.EXPAND_TOP -> expandTopCard()
            // Dismissal views are updated only for the secondary card; other depths are ignored.
            ArchiveCardEvent.Type.UPDATE_DISMISSAL_VIEWS ->
                if (event.depth == 1) {
                    getController(event.depth)?.updateDismissalViews(event.flag)
                }
            else -> Unit
        }
    }

    /**
     * Exposes the same depth lookup under the navigation context's name.
     */
    override fun getController(key: Int) = getBottomCardController(key)

    private fun subscribeToOrgChanges() {
        // Every organization emission, including the first, hides all cards and reloads the
        // archive list.
        AppState.currentOrgLiveData.observe(viewLifecycleOwner, object : Observer<Organization> {
            override fun onChanged(organization: Organization) {
                hideAllCards()
                showArchiveFragment()
            }
        })
    }

    /**
     * The list fragment gets an empty Bundle, and the view model is reset before the main card's
     * fragment is replaced.
     */
    private fun showArchiveFragment() {
        val args = Bundle()
        val fragment = ArchiveListFragment.newInstance(args)
        archivePlayerViewModel.reset(ArchiveFragment.FRAGMENT_TAG, false)
        mainBottomCardController.replaceFragment(requireContext(), fragment, fragment.logTag)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        // The interface's default implementation is called explicitly, with this fragment's tag.
        super<BottomNavigationController.FragmentStatusCallback>.onHiddenChanged(hidden, FRAGMENT_TAG, FRAGMENT_TAG, requireActivity())
    }

    /**
     * Resume work only starts if the activity reports this tag as the active fragment;
     * deactivation always pauses.
     */
    override fun onFragmentActive() {
        if (requireActivity().isFragmentActive(FRAGMENT_TAG)) {
            archiveTimelineController.onResume(true)
            enableAnalytics(true)
        }
    }

    override fun onFragmentInactive() {
        archiveTimelineController.onPause(true)
        enableAnalytics(false)
    }

    /**
     * The rotation interface methods all delegate to the timeline controller.
     */
    override fun isFullscreen(): Boolean {
        return archiveTimelineController.isFullScreen()
    }

    override fun showFullscreen() {
        archiveTimelineController.onRotationFullscreen()
    }

    override fun dismissFullscreen() {
        archiveTimelineController.dismissFullscreen()
    }

    override fun isFullscreenByRotation(): Boolean {
        return archiveTimelineController.isRotation
    }

    /**
     * Rotation is allowed unless the main card, the only one with this callback, has just become
     * fully expanded. Example: EXPANDED gives canRotate false, and COLLAPSED gives true. It does
     * nothing if the activity lacks ActivityRotationInterface.
     */
    private fun onStateUpdated(depth: Int, newState: Int) {
        val canRotate = newState != BottomSheetBehavior.STATE_EXPANDED
        Log.d(
            LOG_TAG,
            "depth: $depth, newState: $newState, canRotate: $canRotate"
        )
        (activity as? ActivityRotationInterface)?.enableRotationIfNeeded(canRotate)
    }

    /**
     * LOG_TAG and FRAGMENT_TAG hold the same string; FRAGMENT_TAG is the public one used for
     * activity status checks.
     */
    companion object {
        private const val LOG_TAG = "ArchiveFragment"
        const val FRAGMENT_TAG = "ArchiveFragment"
        private const val MAIN_CARD_LOG_TAG = "cameraInstallMainBottomCardController"
        private const val SECONDARY_CARD_LOG_TAG = "cameraInstallSecondaryBottomCardController"
        private const val DEFAULT_SCALE = 1F

        fun newInstance(args: Bundle): ArchiveFragment {
            return ArchiveFragment().apply {
                arguments = args
            }
        }

        enum class ArgumentExtra {
            EXTRA_CAMERA
        }
    }
}
