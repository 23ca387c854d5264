/*
 * Shows a search result screen with a video timeline above a bottom card, and fills the card with
 * either a visual search result list or a person profile, depending on the contentFragmentTag
 * argument. onViewCreated runs in a fixed order: it wires the timeline controller to the inflated
 * views and builds the card controller with this fragment as its listener. It then works out the
 * peek height used once the card unlocks, sizes the card to the screen after a short delay and
 * loads the child fragment. The card starts locked, and onBottomCardUnlock, which the timeline's
 * go-to-history callback also calls, shows the video and drops the card to that peek height.
 * Resume and pause are passed to the timeline unless it is live, and back presses are handled here
 * only while the timeline is full screen.
 */
package com.meltelin.android.search.view

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.meltelin.android.R
import com.meltelin.android.MeltelinActivity
import com.meltelin.android.analytics.AddedFragmentCallback
import com.meltelin.android.camera.people.view.ProfileFragment
import com.meltelin.android.camera.people.view.filter.PeopleFilterState
import com.meltelin.android.isFragmentActive
import com.meltelin.android.navigation.BottomNavigationController
import com.meltelin.android.search.controller.OrgSearchTimelineController
import com.meltelin.android.skyline.BaseSkylineFragment
import com.meltelin.android.skyline.SkylineNavigator
import com.meltelin.android.timeline.BaseTimelineController
import com.meltelin.android.timeline.BlinkingView
import com.meltelin.android.timeline.TimelineViews
import com.meltelin.cameras.status.isOnline
import com.meltelin.cameras.views.CameraPlayerZoomView
import com.meltelin.common.AppState
import com.meltelin.common.extensions.primitive.applyTrue
import com.meltelin.core_infra.faces.model.SeenPerson
import com.meltelin.core_infra.identity.model.Identity
import com.meltelin.core_infra.util.TimeConstants
import com.meltelin.core_ui.analytics.AnalyticsInteraction
import com.meltelin.core_ui.bottomsheet.BottomCardController
import com.meltelin.core_ui.bottomsheet.FragmentContainerId
import com.meltelin.core_ui.extensions.bundle.argument
import com.meltelin.core_ui.extensions.bundle.argumentNullable
import com.meltelin.core_ui.util.ScreenUtil

class OrgSearchResultFragment : BaseSkylineFragment(), MeltelinActivity.FragmentCallback,
    BottomNavigationController.FragmentStatusCallback, BaseTimelineController.FragmentInterface,
    BottomCardController.VisibilityListener, BottomCardController.FragmentListener,
    BaseTimelineController.BottomCardUnlockListener,
    OrgSearchResultProvider {

    companion object {
        const val LOG_TAG = "OrgVisualSearchFragment"
        const val FRAGMENT_TAG = "OrgVisualSearchFragment"

        /**
         * contentFragmentTag and identity go through the argument delegates, but
         * addedFragmentCallback is only a plain field, so a copy rebuilt by the system through the
         * empty constructor starts with it null and every ?. call on it is skipped.
         */
        fun newInstance(
            contentFragmentTag: String,
            identity: Identity? = null,
            addedFragmentCallback: AddedFragmentCallback? = null
        ) = OrgSearchResultFragment().apply {
            this.contentFragmentTag = contentFragmentTag
            this.identity = identity
            this.addedFragmentCallback = addedFragmentCallback
        }
    }

    override val fragmentTag: String = FRAGMENT_TAG

    //region Properties
    private lateinit var mainBottomCardController: BottomCardController
    private var addedFragmentCallback: AddedFragmentCallback? = null
    private var contentFragmentTag by argument<String>()
    private var identity by argumentNullable<Identity>()
    /**
     * Stays true until the first successful onBottomCardUnlock and is never set back, so the
     * unlock work runs at most once for each instance.
     */
    private var bottomCardLock = true
    private var cameraPlayerView: CameraPlayerZoomView? = null
    /**
     * Stays 0 until the layout measurement in onViewCreated has run, so an unlock before that
     * passes a peek height of 0.
     */
    private var bottomCardUnlockHeight = 0

    /**
     * Built on first access, which is the onCreateView call in onViewCreated, so
     * contentFragmentTag must already be readable by then.
     */
    private val visualSearchTimelineController by lazy {
        OrgSearchTimelineController(this, contentFragmentTag).apply {
            // The first history jump unlocks the card, and every later one, when
            // onBottomCardUnlock returns false, collapses the top card instead.
            onGoToHistory = {
                if (!onBottomCardUnlock()) collapseTopCard()
            }
            onBeforeGoToHistory = ::onActivityBackPressed
        }
    }
    //endregion

    //region Lifecycle
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_visual_search, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addedFragmentCallback?.addedFragmentOnViewCreated()

        //region Initialize timeline
        val (width: Int, height: Int) = ScreenUtil.calculateScreenSize(
            requireActivity(),
            resources
        )

        val card = view.findViewById<FrameLayout>(R.id.visual_search_card)

        val transitionTimeline = view.findViewById<ConstraintLayout>(R.id.video_container)
        // This player is looked up by a different id from the camera_player_view handed to
        // TimelineViews below, and is set up on its own with cropping and this fragment's tag as
        // owner.
        cameraPlayerView = transitionTimeline.findViewById<CameraPlayerZoomView>(R.id.playerView)?.apply {
            isVideoCroppingEnabled = true
            playerOwner = FRAGMENT_TAG
        }

        val timelineViews = TimelineViews(
            container = transitionTimeline,
            cameraPlayerView = transitionTimeline.findViewById<CameraPlayerZoomView>(R.id.camera_player_view),
            recyclerView = transitionTimeline.findViewById<RecyclerView>(R.id.timeline_recycler),
            centerLine = transitionTimeline.findViewById<BlinkingView>(R.id.center_line),
            dayRecyclerView = transitionTimeline.findViewById<RecyclerView>(R.id.timeline_day_recycler),
            crossCamRecyclerView = transitionTimeline.findViewById<RecyclerView>(R.id.timeline_cross_cam_recycler),
            liveButton = transitionTimeline.findViewById<MaterialButton>(R.id.live_button),
            timelineTouchInterceptor = transitionTimeline.findViewById(R.id.timeline_touch_interceptor)
        )
        visualSearchTimelineController.onCreateView(timelineViews, width, height)
        //endregion

        mainBottomCardController = BottomCardController(
            bottomCardView = card,
            childFragmentManager = childFragmentManager,
            settings = BottomCardController.BottomCardSettings(0, false, false),
            fragmentContainerId = FragmentContainerId(R.id.fragment_container_0, R.id.fragmentContainerView0),
            logTag = LOG_TAG,
        ).apply {
            setVisibilityListener(this@OrgSearchResultFragment)
            setFragmentListener(this@OrgSearchResultFragment)
        }

        //region Calculate Unlock bottom card Height
        if (ViewCompat.isLaidOut(view) && !view.isLayoutRequested) {
            val videoHeight =
                requireView().findViewById<ConstraintLayout>(R.id.video_container).measuredHeight
            bottomCardUnlockHeight =
                (view.measuredHeight - videoHeight + resources.getDimension(R.dimen.skyline_player_card_overlap) +
                        requireView().findViewById<FrameLayout>(R.id.menu_container).measuredHeight).toInt()
        } else {
            view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // The listener removes itself first so the height is computed only once, not
                    // on every later relayout.
                    view.removeOnLayoutChangeListener(this)
                    val videoHeight = requireView().findViewById<ConstraintLayout>(
                        R.id.video_container
                    ).measuredHeight
                    bottomCardUnlockHeight =
                        (view.measuredHeight - videoHeight + resources.getDimension(R.dimen.skyline_player_card_overlap) +
                                requireView().findViewById<FrameLayout>(R.id.menu_container).measuredHeight).toInt()
                }
            })
        }
        //endregion

        view.postDelayed(
            {
                // The delay can outlast the fragment, and requireActivity would throw once it is
                // detached, so the block stops early.
                if (!isAdded) return@postDelayed
                val (_, screenHeight) = ScreenUtil.calculateScreenSize(
                    requireActivity(),
                    resources
                )
                // While the card is locked, the screen height is passed for both height arguments.
                // The unlocked peek height is applied later in onBottomCardUnlock.
                mainBottomCardController.initializeHeight(
                    screenHeight, screenHeight
                )
            }, 100
        )

        // This must come after mainBottomCardController is assigned, because loadChildFragment
        // uses that lateinit field and would throw if it were still uninitialized.
        loadChildFragment()

        // The card's hide button goes through the activity's back handling instead of removing
        // this fragment directly.
        requireView().findViewById<View>(R.id.visual_search_card).findViewById<ImageButton>(R.id.card_menu_hide)
            .setOnClickListener { onFinish() }
    }

    override fun onResume() {
        super.onResume()
        // onResume and onPause reuse the same active and inactive handlers that the bottom
        // navigation callbacks call.
        onFragmentActive()
    }

    override fun onPause() {
        super.onPause()
        onFragmentInactive()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the timeline's view-bound resources before the creation callback is told the
        // view is gone.
        visualSearchTimelineController.onDestroyView()
        addedFragmentCallback?.addedFragmentOnDestroyView()
    }
    //endregion

    override fun getBottomCardController(depth: Int): BottomCardController =
        mainBottomCardController

    override fun onFinish() {
        requireActivity().onBackPressed()
    }

    //region Activity callback
    override fun onBackPressed(): Boolean {
        Log.d(LOG_TAG, "onBackPressed")
        // Outside full screen this returns false, leaving the back press to the activity. Inside
        // it, the newest child fragment is asked first, and if it does not consume the press, the
        // child back stack is popped and its result is returned. last() throws on an empty child
        // list.
        if (visualSearchTimelineController.isFullScreen()) {
            return if (provideFragmentManager().fragments.last()
                    .let { it as? MeltelinActivity.FragmentCallback }
                    ?.onBackPressed() == true
            ) true
            else provideFragmentManager().popBackStackImmediate()
        }
        return false
    }
    //endregion

    //region Fragment callback
    override fun onFragmentActive() {
        Log.d(LOG_TAG, "onFragmentActive")
        // A live player is left alone. Only a timeline showing recorded footage is resumed or
        // paused, with true passed in both directions.
        if (!visualSearchTimelineController.isTimelinePlayerLive) {
            visualSearchTimelineController.onResume(true)
        }
    }

    override fun onFragmentInactive() {
        Log.d(LOG_TAG, "onFragmentInactive")
        if (!visualSearchTimelineController.isTimelinePlayerLive)
            visualSearchTimelineController.onPause(true)
    }

    override fun onFragmentShown(fragment: Fragment, depth: Int, animate: Boolean) {
        Log.d(LOG_TAG, "onFragmentShown")
    }

    override fun onFragmentRemoved(fragment: Fragment, depth: Int, animate: Boolean) {
        Log.d(LOG_TAG, "onFragmentRemoved")
    }
    //endregion

    //region Fragment interface
    override fun provideFragmentManager(): FragmentManager = childFragmentManager

    override fun provideCurrentFragment(): Fragment = this

    override fun provideAnalyticsInteraction(): AnalyticsInteraction =
        AnalyticsInteraction.VISUAL_SEARCH

    override fun provideActivity() = requireActivity()
    //endregion

    override fun isFragmentActive(): Boolean = requireActivity().isFragmentActive("U2Fragment")

    override fun onVisibilityChange(visible: Boolean, depth: Int) {
        Log.d(LOG_TAG, "onVisibilityChange")
    }

    override fun onBottomCardUnlock(): Boolean {
        var unlockSuccessful = false
        // Because bottomCardLock is cleared inside the block, only the first call while locked
        // shows the video, resizes the card and returns true. Every later call returns false.
        bottomCardLock.applyTrue {
            // The isAdded guard protects only requireView. The height change below still runs
            // after the fragment is detached.
            if (isAdded) requireView().findViewById<ConstraintLayout>(R.id.video_container).visibility =
                View.VISIBLE
            mainBottomCardController.initializeHeight(
                peekHeightPx = bottomCardUnlockHeight
            )
            bottomCardLock = false
            unlockSuccessful = true
        }
        return unlockSuccessful
    }

    //region Child fragments
    private fun loadChildFragment() {
        // An unknown tag, or "ProfileFragment" without an identity, gives null, so no child is
        // placed, but the hide button visibility below is still set.
        val fragment = when (contentFragmentTag) {
            "VisualSearchResultFragment" -> VisualSearchResultFragment.newInstance()
            "ProfileFragment" -> {
                identity?.let {
                    ProfileFragment.newInstance(
                        Bundle(getFragmentBundle(it)),
                        it
                    )
                }
            }
            else -> null
        }
        fragment?.let {
            mainBottomCardController.replaceFragment(
                requireContext(),
                it,
                contentFragmentTag
            )
        }

        // The hide button is shown for any tag except "VisualSearchResultFragment", including tags
        // that loaded no child.
        requireView().findViewById<View>(R.id.visual_search_card).findViewById<ImageButton>(R.id.card_menu_hide)
            .visibility = when (contentFragmentTag != "VisualSearchResultFragment") {
            true -> View.VISIBLE
            false -> View.GONE
        }
    }
    //endregion

    private fun getFragmentBundle(identity: Identity): Bundle {
        return Bundle().apply {
            // The last online camera is used as the profile's camera
            val camera = AppState.getCurrentCameras().filter { it.isOnline() }.lastOrNull()
            // The identity's last-seen time in seconds is converted to milliseconds, and a missing
            // profileUrl becomes an empty location.
            putParcelable(
                "UNIQUE_FACE",
                SeenPerson(
                    "",
                    location = identity.profileUrl ?: "",
                    personId = identity.personId,
                    timestamp = identity.lastSeenSec * TimeConstants.ONE_SECOND_IN_MILLIS
                )
            )
            // If no current camera is online, lastOrNull gives null and null is stored under this
            // key.
            putParcelable(SkylineNavigator.ArgumentExtra.EXTRA_CAMERA.name, camera)
            putParcelable("FILTER_STATE", PeopleFilterState())
            // The profile is always opened in multi-camera search mode with a fresh default
            // PeopleFilterState.
            putBoolean("IS_MULTI_CAMERA_SEARCH", true)
        }
    }

    override fun provideFragmentContainerId(): Int =
        R.id.org_search_skyline_fragment_container
}
