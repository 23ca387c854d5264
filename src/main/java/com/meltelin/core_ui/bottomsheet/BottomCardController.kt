package com.meltelin.core_ui.bottomsheet

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.meltelin.core_ui.R
import com.meltelin.core_ui.analytics.AnalyticsInterface
import com.meltelin.core_ui.extensions.view.disableCornerAnimations
import com.meltelin.core_ui.extensions.view.setDebouncingOnClickListener
import com.meltelin.core_ui.extensions.view.setVisibleIf

/**
 * Controller for the Bottom Card that shows up from the Bottom of the Screen
 */
class BottomCardController(
    private val bottomCardView: FrameLayout,
    private val childFragmentManager: FragmentManager,
    settings: BottomCardSettings,
    private val fragmentContainerId: FragmentContainerId,
    private val logTag: String = "BottomCardController"
) {

    /**
     * Listener for visibility changes within the [BottomCardController]
     */
    interface VisibilityListener {
        /**
         * Called to notify the state of visibility of the [bottomCardView]
         * @param visible if the [bottomCardView] is visible
         * @param depth The depth value of the bottom card
         */
        fun onVisibilityChange(visible: Boolean, depth: Int)
    }

    /**
     * Listener for bottom fragment show / hide changes
     */
    interface FragmentListener {
        /**
         * Notifies when the bottom card has hidden a fragment.
         * @param fragment The [Fragment] being removed.
         * @param depth The depth of the bottom card.
         * @param animate Whether the removal should be animated.
         */
        fun onFragmentRemoved(fragment: Fragment, depth: Int, animate: Boolean)

        /**
         * Notifies when the bottom card has shown a fragment.
         * @param fragment The [Fragment] being shown.
         * @param depth The depth of the bottom card.
         * @param animate Whether the show should be animated.
         */
        fun onFragmentShown(fragment: Fragment, depth: Int, animate: Boolean)
    }

    /**
     * Interface using to register a Fragment that is capable of adding a card menu.
     */
    interface CardMenuInterface {
        fun onCardMenuInflated(menuContainer: ViewGroup)

        /**
         * Override this if you do not want to inflate inside the fragment container
         */
        fun getCardMenuParentLayout(): ViewGroup? {
            return null
        }

        @LayoutRes
        fun getCardMenuLayoutId(): Int
    }

    /**
     * Interface representing a listener that should be notified when the user taps the bottom
     * nav tab that is already showing this bottom card. This can be used for implementing a
     * "scroll to top" like requirement.
     * For this to work this interface should be implemented by the fragment that is active
     * in the bottom card.
     */
    interface BottomTabListener {
        fun onSameBottomTabTap()
    }

    interface BottomCardCallback {
        fun onBottomCardBackPressed()
    }

    /**
     * Listener notified when a back press reaches a card that is not closeable,
     * so that the app can be closed.
     */
    interface CloseableListener {
        fun onCloseApp()
    }

    companion object {
        /**
         * The slide offset is 0 at the collapsed position, negative toward hidden and positive
         * toward expanded.
         */
        private const val COLLAPSED_VISIBLE_OFFSET = 0f
        /**
         * This is the sentinel for an unset hideViewId.
         */
        const val DEFAULT_INT = -1
        const val DEPTH_ZERO = 0
        const val DEPTH_ONE = 1
        const val DEPTH_TWO = 2
    }

    /**
     * Settings for the [bottomCardView]
     *
     * @property depth The layer depth of the bottom card.
     * @property canHide If the [bottomCardView] is can be dismissed
     * @property swipeEnabled If the [bottomCardView] is can be swiped
     */
    data class BottomCardSettings(
        val depth: Int,
        val canHide: Boolean,
        val swipeEnabled: Boolean
    )

    /**
     * This shadows the constructor parameter. setSettings replaces it and reapplies it to the
     * behavior.
     */
    private var settings = settings

    fun setSettings(settings: BottomCardSettings) {
        this.settings = settings
        updateSettings()
    }

    var currentTag: String? = null
        private set
    private var hasSkylineMenu = false
    private var skipCollapsedOnDragThumbClick = false
    private var closeable: Boolean = true

    /**
     * This stays -1 until initializeHeight runs.
     */
    var peekHeight = -1
    // The main container that is shown on the Bottom Card
    internal val fragmentContainer =
        bottomCardView.findViewById<ConstraintLayout>(fragmentContainerId.fragmentContainerId)!!

    // The standard height for the current screen
    private var sheetHeight = -1
    // The diff between the peek Height and the Sheet Height
    private var diffHeight = -1

    // Standard Views
    private val dragThumb = fragmentContainer.findViewById<ImageView>(R.id.drag_thumb)!!
    private val cardMenuContainer = fragmentContainer.findViewById<FrameLayout>(R.id.card_menu_container)!!
    private val cardMenuHide = fragmentContainer.findViewById<ImageButton>(R.id.card_menu_hide)!!

    /** The ID of the view inside the [cardMenuContainer] that is responsible for hiding the Card Menu. */
    var hideViewId = DEFAULT_INT

    // The Blocking View Visible when the Bottom Card is locked
    private val blockingView = fragmentContainer.findViewById<View>(R.id.blocking)!!

    // Standard BottomSheet Behavior
    val bottomSheetBehavior = BottomSheetBehavior.from(bottomCardView) as VBottomSheetBehavior<FrameLayout>

    private var fragmentListener: FragmentListener? = null
    private var visibilityListener: VisibilityListener? = null
    private var closeableListener: CloseableListener? = null
    var analyticsInterface: AnalyticsInterface? = null

    var cardHideCallback: (() -> Unit)? = null
    /**
     * This tracks the callbacks that cleanupView removes. Being a Set, the same callback is held
     * only once.
     */
    private val bottomSheetCallbacks = mutableSetOf<BottomSheetBehavior.BottomSheetCallback>()
    private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        private var hitSettling = false
        private var lastSeenOffset = 0.0F

        private fun handleHiddenWhenSettling(slideOffset: Float) {
            if (hitSettling) {
                hitSettling = false
                // A slide offset below 0 means the sheet sits between collapsed and hidden. This
                // check runs only on the first slide after STATE_SETTLING. It dismisses early only
                // if that slide keeps moving further toward hidden, e.g. -0.2 followed by -0.35.
                if (lastSeenOffset < COLLAPSED_VISIBLE_OFFSET) {
                    if (slideOffset < COLLAPSED_VISIBLE_OFFSET
                        && slideOffset < lastSeenOffset
                    ) {
                        dismissContents()
                    }
                }
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            // This must run before lastSeenOffset is overwritten, because the check compares the
            // new offset with the previous one.
            handleHiddenWhenSettling(slideOffset)
            lastSeenOffset = slideOffset
            updateFragmentContainerHeight(fragmentContainer, slideOffset)
        }
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            val isVisible = newState != BottomSheetBehavior.STATE_HIDDEN
            // This is computed before the state branches run. If dismissContents already set
            // currentVisible to false, a later STATE_HIDDEN leaves changed false and the listeners
            // are not notified a second time.
            val changed = currentVisible != isVisible
            when (newState) {
                BottomSheetBehavior.STATE_COLLAPSED -> Log.d(logTag, "STATE_COLLAPSED")
                BottomSheetBehavior.STATE_DRAGGING -> Log.d(logTag, "STATE_DRAGGING")
                BottomSheetBehavior.STATE_EXPANDED -> Log.d(logTag, "STATE_EXPANDED")
                BottomSheetBehavior.STATE_HIDDEN -> {
                    Log.d(logTag, "STATE_HIDDEN")
                    cardHideCallback?.invoke()
                    // If dismissContents already ran, currentTag is null here, so no second remove
                    // transaction is started.
                    clearFragment()
                }
                BottomSheetBehavior.STATE_SETTLING -> {
                    Log.d(logTag, "STATE_SETTLING")
                    hitSettling = true
                }
                BottomSheetBehavior.STATE_HALF_EXPANDED -> Log.d(logTag, "STATE_HALF_EXPANDED")
            }
            if (changed) {
                currentVisible = isVisible
                notifyVisibilityChanged(isVisible)
            }
        }
    }

    /**
     * This is assigned in init only after the behavior has been forced to STATE_HIDDEN. The
     * callback notifies only when the visibility differs from this value.
     */
    private var currentVisible: Boolean

    init {
        bottomSheetBehavior.addBottomSheetCallback(bottomSheetCallback)
        bottomSheetCallbacks.add(bottomSheetCallback)
        bottomSheetBehavior.setGestureInsetBottomIgnored(true)
        bottomSheetBehavior.setDragView(dragThumb)
        // This runs before the hide below, so hideability from the settings is already applied
        // when STATE_HIDDEN is requested.
        updateSettings()
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        bottomSheetBehavior.disableCornerAnimations()
        currentVisible = bottomSheetBehavior.state != BottomSheetBehavior.STATE_HIDDEN
        dragThumb.setOnClickListener {
            // Only the expanded and collapsed states react to a thumb tap. Taps while dragging,
            // settling, half-expanded or hidden are ignored.
            when (bottomSheetBehavior.state) {
                BottomSheetBehavior.STATE_EXPANDED ->
                    if (skipCollapsedOnDragThumbClick) {
                        // Hide the card instead of collapsing it.
                        hideCard()
                    } else {
                        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                    }
                BottomSheetBehavior.STATE_COLLAPSED -> bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        initBlockingViews()
    }

    fun onAnalyticsResume() {
        analyticsInterface?.apply {
            if (delegateAnalyticsReporting()) {
                val isLocked = bottomSheetBehavior.lockSheet
                // Resuming is skipped while the sheet is locked or hidden. Pausing below has no
                // such guard.
                if (!isLocked && isVisible()) {
                    resumeAnalytics(logTag, analyticsInteraction, true)
                }
            }
        }
    }

    fun onAnalyticsPause() {
        analyticsInterface?.apply {
            if (delegateAnalyticsReporting()) {
                pauseAnalytics(logTag, analyticsInteraction, true)
            }
        }
    }

    private fun initBlockingViews() {
        // Make sure that this is blocking you from accessing any view behind it if it is locked
        blockingView.setOnTouchListener { _, _ -> true }
        // Consume touches on the card itself so they don't reach the views behind it
        bottomCardView.setOnTouchListener { _, _ ->
            true
        }
    }

    /**
     * Cleans up all listeners
     */
    fun cleanupView() {
        // bottomSheetCallbacks also holds the internal callback added in init. After this the
        // controller no longer reacts to slides or state changes.
        removeStateCallback()
        for (callback in bottomSheetCallbacks) {
            bottomSheetBehavior.removeBottomSheetCallback(callback)
        }
        visibilityListener = null
        fragmentListener = null
    }

    /**
     * Initial sizing for the [bottomCardView]
     * @param sheetHeightPx Standard Height that you will expand to.
     * @param peekHeightPx Peek Height for the collapsed state of the [bottomCardView]
     * @param animatePeekHeightUpdate Whether the [peekHeightPx] change should be animated.
     */
    fun initializeHeight(
        sheetHeightPx: Int = sheetHeight,
        peekHeightPx: Int = peekHeight,
        animatePeekHeightUpdate: Boolean = false
    ) {
        // The defaults reuse the current fields, so passing only one height keeps the other.
        peekHeight = peekHeightPx
        sheetHeight = sheetHeightPx
        // For example, sheet 1200 and peek 300 give a diff of 900.
        diffHeight = sheetHeight - peekHeight
        bottomSheetBehavior.setPeekHeight(peekHeight, animatePeekHeightUpdate)
        // The card view's parent must give it MarginLayoutParams, or this cast throws.
        val layoutParams: ViewGroup.MarginLayoutParams = (bottomCardView.layoutParams as ViewGroup.MarginLayoutParams)
        layoutParams.height = sheetHeight
        bottomCardView.layoutParams = layoutParams

        // Size the container for the collapsed state
        updateFragmentContainerHeight(fragmentContainer, 0f)
        // Resets any scale left by setScale, without animation.
        bottomCardView.scaleX = 1f
    }

    /**
     * Updates the [bottomSheetBehavior] with the current [settings]
     */
    private fun updateSettings() {
        bottomSheetBehavior.isHideable = settings.canHide
        // setSettings overwrites any value set through setHideable or swipeEnabled.
        bottomSheetBehavior.setSwipeEnabled(settings.swipeEnabled)
    }

    fun setVisibilityListener(listener: VisibilityListener?) {
        visibilityListener = listener
    }

    /**
     * Notifies the visibility of the Bottom Card.
     * @param visible the visibility of the Bottom Card
     */
    private fun notifyVisibilityChanged(visible: Boolean) {
        visibilityListener?.onVisibilityChange(visible, settings.depth)
        if (visible) {
            onAnalyticsResume()
        } else {
            onAnalyticsPause()
        }
    }

    fun setFragmentListener(listener: FragmentListener?) {
        fragmentListener = listener
    }

    fun setCloseableListener(listener: CloseableListener?) {
        closeableListener = listener
    }

    private var bottomTabListener: BottomTabListener? = null

    /**
     * Replaces the fragment and caches the data
     *
     * Sets the BottomSheet to [startState] and calls [VBottomSheetBehavior.setSkipCollapsed] with the [skipCollapsed]
     *
     * @param fragment The Fragment to be injected in the [fragmentContainer]
     * @param tag Tag for the Fragment
     * @param animate Whether showing the [fragment] should be animated
     * @param isExpandable Whether the card can be expanded
     * @param startState [VBottomSheetBehavior] state to start the card at.
     * @param skipCollapsed Sets whether this bottom sheet should skip the collapsed state when it is being hidden
     * @param skipCollapsedOnDragThumbClick If true, the bottom card will be hidden when you click the drag thumb
     *                                      instead of collapsing it
     * @param closeable Whether the card can be closed
     */
    @Synchronized
    fun replaceFragment(
        context: Context,
        fragment: Fragment,
        tag: String,
        animate: Boolean = true,
        isExpandable: Boolean = true,
        startState: Int = BottomSheetBehavior.STATE_COLLAPSED,
        skipCollapsed: Boolean = false,
        skipCollapsedOnDragThumbClick: Boolean = false,
        closeable: Boolean = true
    ) {
        // The tag is recorded before the commit so that clearFragment can find this fragment by
        // tag.
        currentTag = tag
        hasSkylineMenu = fragment is SkylineMenuInterface
        analyticsInterface = fragment as? AnalyticsInterface
        // This uses the interface just taken from the new fragment. If the card is still hidden,
        // resuming happens later through notifyVisibilityChanged.
        onAnalyticsResume()
        childFragmentManager.beginTransaction()
            .setReorderingAllowed(true)
            .replace(fragmentContainerId.fragmentContainerViewId, fragment, tag)
            .runOnCommit {
                // The post defers this until after pending layout of the container. The start
                // state is therefore applied twice: once below, and again here together with
                // skipCollapsed.
                fragmentContainer.post {
                    bottomSheetBehavior.state = startState
                    bottomSheetBehavior.setSkipCollapsed(skipCollapsed)
                }
                fragmentListener?.onFragmentShown(fragment, settings.depth, animate)
                addCardMenu(context, fragment)
                bottomTabListener = fragment as? BottomTabListener
            }
            .commit()
        // Running the transaction now means runOnCommit has added the card menu and set
        // bottomTabListener before this method returns.
        childFragmentManager.executePendingTransactions()

        // Set the state right away as well as after the commit.
        bottomSheetBehavior.state = startState

        // These are set after the commit, so the runOnCommit work still sees the previous values
        // of closeable and isExpandable.
        bottomSheetBehavior.isExpandable = isExpandable
        this.skipCollapsedOnDragThumbClick = skipCollapsedOnDragThumbClick
        this.closeable = closeable
        updateDismissalViews(closeable)
    }

    /**
     * Adds the Card Menu if [fragment] is an instance of [CardMenuInterface]
     *
     * @param context Context for inflating proper layouts.
     * @param fragment A card menu interface that contains all information about the card menu type.
     */
    internal fun addCardMenu(context: Context, fragment: Fragment) {
        // This clears only the shared container. A menu placed in a fragment-supplied parent is
        // not removed here.
        cardMenuContainer.removeAllViews()
        if (fragment is CardMenuInterface) {
            // When the fragment supplies its own parent, the shared container is hidden. Both
            // calls must return the same parent.
            cardMenuContainer.visibility = if (fragment.getCardMenuParentLayout() == null) VISIBLE else GONE
            val menuContainer = fragment.getCardMenuParentLayout() ?: cardMenuContainer
            val cardMenuLayoutId = fragment.getCardMenuLayoutId()
            val menu = LayoutInflater.from(context)
                    .inflate(cardMenuLayoutId, menuContainer, false) as ViewGroup
            menuContainer.addView(menu)
            // When adding the view, if the view is laid out already and does not have any layout
            // requests remaining, we can instantly call onCardMenuInflated to perform some work.
            // If not, we should observe layout changes until it is done.
            if (ViewCompat.isLaidOut(menu) && !menu.isLayoutRequested) {
                // Set the onClickListener first to hide the card.
                if (hideViewId != DEFAULT_INT) {
                    // Only direct children of the menu root are matched against hideViewId.
                    for (i in 0 until menu.childCount) {
                        val child = menu.getChildAt(i)
                        if(child.id == hideViewId) {
                            child.setDebouncingOnClickListener {
                                hideCard()
                            }
                        }
                    }

                }
                // Then notify the fragment interface that the card menu has finished inflating, allowing the fragment
                // to configure any extra click listeners of its own.
                fragment.onCardMenuInflated(menu)
            } else {
                menu.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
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
                        // The listener is removed on its first call, so wiring and
                        // onCardMenuInflated run exactly once per menu.
                        view.removeOnLayoutChangeListener(this)
                        // Set the onClickListener first to hide the card.
                        if(hideViewId != DEFAULT_INT) {
                            for (index in 0 until menu.childCount) {
                                val child = menu.getChildAt(index)
                                if(child.id == hideViewId) {
                                    child.setDebouncingOnClickListener {
                                        hideCard()
                                    }
                                }
                            }
                        }
                        fragment.onCardMenuInflated(menu)
                    }
                })
            }
            // This is attached for every CardMenuInterface fragment, whichever parent the menu
            // uses.
            cardMenuHide?.setDebouncingOnClickListener {
                hideCard()
            }
        }
    }

    /**
     * Clears the cached [Fragment] and removes the Fragment from the [fragmentContainer]
     * @param animate Whether the removal of the fragment should be animated
     */
    @Synchronized
    fun clearFragment(animate: Boolean = true) {
        // This pauses with the current interface. The interface is nulled only when the removal
        // commits.
        onAnalyticsPause()
        cardMenuContainer.removeAllViews()
        currentTag?.let { tag ->
            val cachedFragment = childFragmentManager.findFragmentByTag(tag)
            // If no fragment carries the tag, no transaction runs and onFragmentRemoved is never
            // called.
            cachedFragment?.let { fragment ->
                childFragmentManager.beginTransaction()
                    .remove(fragment)
                    .runOnCommit {
                        fragmentListener?.onFragmentRemoved(fragment, settings.depth, animate)
                        if (analyticsInterface === fragment) {
                            analyticsInterface = null
                        }
                    }
                    .commit()
            }
        }
        hasSkylineMenu = false
        // Once this is null, repeated calls start no further transactions.
        currentTag = null
    }

    /**
     * Toggles between showing and hiding the card menu container
     *
     * @param visible The boolean of if the card menu is visible or not
     */
    fun setCardMenuContainerVisibility(visible: Boolean) {
        cardMenuContainer.visibility = if (visible) VISIBLE else GONE
    }

    /**
     * Toggles between showing and hiding the drag thumb
     *
     * @param visible The boolean of if the drag thumb is visible or not
     */
    fun setDragThumbVisibility(visible: Boolean) {
        dragThumb.visibility = if (visible) VISIBLE else GONE
    }

    /**
     * Interface to communicate updates to the [bottomSheetBehavior]'s state.
     */
    inner class StateCallback : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            // The depth is read when the state changes, so it follows any later setSettings.
            stateCallback?.invoke(settings.depth, newState)
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
    }
    /**
     * A single instance lets addStateCallback and removeStateCallback refer to the same object.
     */
    private val sheetStateCallback: StateCallback by lazy {
        StateCallback()
    }

    private var stateCallback: ((Int, Int) -> Unit)? = null

    /**
     * Add a callback to watch the bottom card's sheet state change.
     *
     * For Example:
     *  `addStateCallback { sheetDepth, sheetState ->
     *  when(sheetDepth) {
     *  BottomCardController.DEPTH_ZERO -> { //do something for type 1 }
     *  BottomCardController.DEPTH_ONE -> { // do something for type 2 }
     *  BottomCardController.DEPTH_TWO -> { // do something for type 3 }
     *  }`
     */
    fun addStateCallback(callback: (Int, Int) -> Unit) {
        // Only one lambda is kept, so a new call replaces the previous one.
        this.stateCallback = callback
        bottomSheetBehavior.addBottomSheetCallback(sheetStateCallback)
    }

    /**
     * Removes the [addStateCallback]
     */
    fun removeStateCallback() {
        // This only detaches from the behavior. The stored lambda stays set.
        bottomSheetBehavior.removeBottomSheetCallback(sheetStateCallback)
    }

    /**
     * Collapses the card
     */
    fun collapseCard() {
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    /**
     * Whether the card is collapsed
     */
    fun isCollapsed() = bottomSheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED

    /**
     * Expands the card
     */
    fun expandCard() {
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Whether the card is expanded
     */
    fun isExpanded() = bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED

    /**
     * Hides the card
     */
    fun hideCard() {
        // Contents are dismissed before hiding, so listeners hear about it immediately. The later
        // STATE_HIDDEN then finds currentVisible already false.
        dismissContents()
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
    }

    /**
     * Allows or disallows dragging the bottom card and modify related views.
     *
     * @param allow Whether dragging the bottom card should be allowed.
     */
    fun updateDismissalViews(allow: Boolean) {
        bottomSheetBehavior.setAllowDragThumb(allow)
        dragThumb.setVisibleIf(allow)
        cardMenuHide.setVisibleIf(allow)
    }

    /**
     * Dismisses the contents of this bottom card.
     */
    private fun dismissContents() {
        // Mark the card as not visible right away instead of waiting for onStateChanged.
        currentVisible = false
        // clearFragment pauses analytics, and the notification below pauses again through
        // onAnalyticsPause.
        clearFragment()
        notifyVisibilityChanged(false)
    }

    /**
     * Allows the swiping again after being disabled
     *
     * @param enabled if the swipeEnabled is enabled
     */
    fun swipeEnabled(enabled: Boolean) {
        bottomSheetBehavior.setSwipeEnabled(enabled)
    }

    /**
     * @return true if visible and false if hidden
     */
    fun isVisible(): Boolean = bottomSheetBehavior.state != BottomSheetBehavior.STATE_HIDDEN

    /**
     * @return if the current fragment has a skyline menu for the back navigation.
     */
    fun hasSkylineMenu() = hasSkylineMenu

    fun setScale(scale: Float) {
        bottomCardView.animate().apply {
            // This is animated, while initializeHeight resets the scale instantly.
            scaleX(scale)
        }
    }

    fun setLock(lock: Boolean) {
        bottomSheetBehavior.lockSheet = lock
        // INVISIBLE keeps its layout space but receives no touches, so the block applies only
        // while locked.
        blockingView.visibility = if (lock) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Updates the [fragmentContainer] height between the peek height and the standard [sheetHeight]
     * @param container the view to resize
     * @param slideOffset Used for calculating the current [container]'s height
     */
    private fun updateFragmentContainerHeight(container: View, slideOffset: Float) {
        val params = container.layoutParams
        // With peek 300 and diff 900: offset 0 gives 300, 0.5 gives 750 and 1 gives 1200. Before
        // initializeHeight both fields are -1, so offset 0 yields -1, which layout params read as
        // MATCH_PARENT.
        params.height = (peekHeight + (diffHeight * slideOffset)).toInt()
        container.layoutParams = params
    }

    fun addBottomSheetCallback(bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback) {
        bottomSheetBehavior.addBottomSheetCallback(bottomSheetCallback)
        bottomSheetCallbacks.add(bottomSheetCallback)
    }

    /**
     * Called when the user taps the same bottom nav tab that is currently visible in the bottom card.
     */
    fun onSameBottomTabTap() {
        bottomTabListener?.onSameBottomTabTap()
    }

    fun onBackPressed(): Boolean {
        // A card that is not closeable always consumes the back press.
        if (!closeable) {
            // The card is not closeable, so consume the back press and let the listener close the app.
            closeableListener?.onCloseApp()
            return true
        }
        // Notify the last added fragment that the back has been pressed.
        val fragments = childFragmentManager.fragments
        (fragments.lastOrNull() as? BottomCardCallback)?.onBottomCardBackPressed()
        // Returns false when the back stack has nothing to pop.
        return childFragmentManager.popBackStackImmediate()
    }

    /**
     * Update hideable for bottom sheet behavior.
     *
     * @param hideable Value of hideable for the bottom sheet behavior.
     */
    fun setHideable(hideable: Boolean) {
        // A later setSettings call replaces this with settings.canHide.
        bottomSheetBehavior.isHideable = hideable
    }
}
