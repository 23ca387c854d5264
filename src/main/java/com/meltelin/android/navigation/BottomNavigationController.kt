/*
 * Runs bottom-tab navigation. Four fragments are added once to one container and switched by
 * hiding and showing, so each keeps its view and state while off screen. A list of tab tags acts
 * as a separate back stack: tab selection pushes onto it, back presses pop from it, and it is
 * saved and restored with the active tag through the bundle. onCreate must run before any
 * selection, because it fills the fragment map and registers the listener. A per-organization
 * camera-history permission controls whether the archive and search tabs are shown, and scroll
 * events slide the bar's parent in or out.
 */
package com.meltelin.android.navigation

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.meltelin.android.R
import com.meltelin.android.MeltelinActivity
import com.meltelin.android.archive.view.ArchiveFragment
import com.meltelin.android.events.notifications.ui.NotificationsSkylineFragment
import com.meltelin.android.navigation.comms.DrawerActionEvent
import com.meltelin.android.search.view.U2Fragment
import com.meltelin.android.skyline.SkylineFragment
import com.meltelin.android.skyline.comms.BottomTabEvent
import com.meltelin.common.extensions.lifecycle.distinct
import com.meltelin.common.extensions.lifecycle.nonNull
import com.meltelin.common.extensions.primitive.isTrue
import com.meltelin.common.models.CameraHistoryPermission
import com.meltelin.common.models.organization.Organization
import com.meltelin.common.persist.UserPermissionRepository
import com.meltelin.common.util.CrashLogger
import com.meltelin.core_ui.bottomnavigation.HideShowBottomNavigationViewManager
import com.meltelin.core_ui.recycler.BottomTabScrollEvent
import org.greenrobot.eventbus.EventBus

/**
 * Works with a fragment manager and a callback rather than holding the view. The view may be
 * absent, so every use of it is null-safe.
 */
class BottomNavigationController(
    private val supportFragmentManager: FragmentManager,
    private val bottomNavigationCallback: BottomNavigationCallback,
    context: Context
) : BottomNavigationView.OnNavigationItemSelectedListener {

    interface BottomNavigationCallback {
        fun getBottomNavigationView(): BottomNavigationView?
    }

    interface FragmentStatusCallback {
        /**
         * Default helper for tab fragments. It logs the change, then maps hidden=false to
         * onFragmentActive and hidden=true to onFragmentInactive.
         */
        fun onHiddenChanged(hidden: Boolean, logTag: String, fragmentTag: String, activity: Activity) {
            CrashLogger.log("$logTag - active=${!hidden}")
            if (!hidden) {
                onFragmentActive()
            } else {
                onFragmentInactive()
            }
        }
        fun onFragmentActive()
        fun onFragmentInactive()
    }

    /**
     * Asks the callback again on every access, so it can become null at any time.
     */
    private val bottomNavigationView: BottomNavigationView?
        get() = bottomNavigationCallback.getBottomNavigationView()

    /**
     * Insertion order is kept, so the fresh-start loop in onCreate visits MainFragment last. The
     * keys are also the fragment manager tags.
     */
    private val fragmentMap = LinkedHashMap<String, Fragment>()
    /**
     * Tags of visited tabs, with the most recent last. Each tag appears once, except that
     * MainFragment can also stay pinned at index 0 below a later copy of itself.
     */
    private val bottomTabBackStack = ArrayList<String>()
    private var cameraHistoryLiveData: LiveData<CameraHistoryPermission>? = null
    /**
     * Stays false until the permission observer first delivers a value. Until then, any selection
     * hides the archive and search tabs.
     */
    private var hasCameraHistoryPermission = false
    private val userPermissionRepository = UserPermissionRepository.getInstance(context)
    /**
     * Always true here, so the search tab's visibility follows the permission flag alone.
     */
    private val isU2Enabled = true

    var activeFragment: Fragment? = null
        private set

    fun onCreate(savedInstanceState: Bundle?) {
        // Only a fresh start creates and adds new instances. On recreation, the fragment manager
        // already holds the tagged fragments, so they are looked up instead of being added a
        // second time.
        if (savedInstanceState == null) {
            fragmentMap["ArchiveFragment"] = ArchiveFragment.newInstance(Bundle())
            fragmentMap["NotificationsSkylineFragment"] = NotificationsSkylineFragment.newInstance()
            fragmentMap["U2Fragment"] = U2Fragment.newInstance()
            fragmentMap["MainFragment"] = SkylineFragment.newInstance()

            // attach all fragments, hiding all but the main one
            for ((key, fragment) in fragmentMap) {
                // The main tab is committed visible and seeds the back stack. Every other tab is
                // added and hidden in the same transaction.
                if (key == "MainFragment") {
                    addFragment(fragment, key).commit()
                    bottomTabBackStack.add("MainFragment")
                    activeFragment = fragment
                } else {
                    addFragment(fragment, key)
                        .hide(fragment)
                        .commit()
                }
            }
        } else {
            onCreateSavedInstanceState(savedInstanceState)
        }

        // Registered after the map is filled, so a selection never reaches an empty map.
        bottomNavigationView?.setOnNavigationItemSelectedListener(this)
        // Clears whatever window-insets listener the view had.
        bottomNavigationView?.setOnApplyWindowInsetsListener(null)
    }

    /**
     * A tag with no fragment in the manager is left out of the map, and selecting that tab then
     * does nothing.
     */
    private fun onCreateSavedInstanceState(savedInstanceState: Bundle) {
        supportFragmentManager.findFragmentByTag("ArchiveFragment")?.let {
            fragmentMap["ArchiveFragment"] = it
        }
        supportFragmentManager.findFragmentByTag("NotificationsSkylineFragment")?.let {
            fragmentMap["NotificationsSkylineFragment"] = it
        }
        supportFragmentManager.findFragmentByTag("U2Fragment")?.let {
            fragmentMap["U2Fragment"] = it
        }
        supportFragmentManager.findFragmentByTag("MainFragment")?.let {
            fragmentMap["MainFragment"] = it
        }

        for ((key, fragment) in fragmentMap) {
            // The fragment matching the saved tag becomes active and the saved stack is restored.
            // Every other fragment is hidden in its own commit. If no tag was saved, every
            // fragment is hidden and the stack stays empty.
            if (key == savedInstanceState.getString(LAST_SELECTED_FRAGMENT_TAG)) {
                savedInstanceState.getStringArrayList(BOTTOM_TAB_BACK_STACK)?.let {
                    bottomTabBackStack.addAll(it)
                }
                activeFragment = fragment
            } else {
                supportFragmentManager.beginTransaction()
                    .hide(fragment)
                    .commit()
            }
        }
    }

    fun onSaveInstanceState(outState: Bundle) {
        outState.putStringArrayList(BOTTOM_TAB_BACK_STACK, bottomTabBackStack)
        // The tag is enough to restore from, because fragments were added under their map keys.
        outState.putString(LAST_SELECTED_FRAGMENT_TAG, activeFragment?.tag)
    }

    private fun getMenuIdByFragmentTag(fragmentTag: String?): Int {
        // Returns -1 for any unknown or null tag, and onBackPressed checks for that value.
        return when (fragmentTag) {
            "ArchiveFragment" -> R.id.archive
            "U2Fragment" -> R.id.search
            "NotificationsSkylineFragment" -> R.id.notifications
            "MainFragment" -> R.id.home
            else -> -1
        }
    }

    fun getMenuItemById(itemId: Int): MenuItem? {
        return bottomNavigationView?.menu?.findItem(itemId)
    }

    /**
     * Returns the transaction uncommitted, so callers can chain more operations and must call
     * commit themselves.
     */
    private fun addFragment(fragment: Fragment, tag: String): FragmentTransaction {
        return supportFragmentManager.beginTransaction()
            .add(
                R.id.fragmentContainerView, fragment,
                tag
            )
    }

    /**
     * Does nothing when no fragment is active. It never updates activeFragment itself; callers set
     * it afterwards, so here it still refers to the tab being left.
     */
    private fun showFragment(fragment: Fragment, fragmentTag: String, addToBackStack: Boolean = true) {
        activeFragment?.let { currentFragment ->
            if (addToBackStack) {
                // Removing first keeps the tag unique before moving it to the top.
                bottomTabBackStack.remove(fragmentTag)
                bottomTabBackStack.add(fragmentTag)
                // For example, the stack [Main] becomes [Main, Notif] after the notifications tab
                // is picked. Picking home then removes the first Main to give [Notif], appends to
                // give [Notif, Main], and because Main is now at index 1 it is reinserted at 0,
                // giving [Main, Notif, Main].
                if (fragmentTag == "MainFragment" && (bottomTabBackStack.indexOf(fragmentTag) != 0)) {
                    bottomTabBackStack.add(0, fragmentTag)
                }

                supportFragmentManager
                    .beginTransaction()
                    .hide(currentFragment)
                    .show(fragment)
                    .commit()
            } else {
                // A tap on the tab that is already active switches nothing. Instead it posts a
                // same-tab event so that tab can reset itself.
                CrashLogger.log("$LOG_TAG - Reset fragment -$fragmentTag")
                EventBus.getDefault().post(BottomTabEvent(BottomTabEvent.Type.SAME_TAB_TAP, fragmentTag))
            }
        }
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        CrashLogger.log("$LOG_TAG = onNavigationItemSelected=$item")
        // Settings opens the drawer instead of a tab. Returning false leaves the item unselected;
        // the let only discards the result of post.
        if (item.itemId == R.id.settings) {
            return EventBus.getDefault().post(DrawerActionEvent(DrawerActionEvent.Type.SET_VISIBLE, true)).let {
                false
            }
        }

        // Reapplies the permission gating on every selection.
        showBottomTabIf(R.id.archive, hasCameraHistoryPermission)
        showBottomTabIf(R.id.search, hasCameraHistoryPermission)

        item.isChecked = true
        return when (item.itemId) {
            R.id.home -> {
                fragmentMap["MainFragment"]?.apply {
                    // The comparison uses the old active fragment, so a repeat tap becomes a
                    // reset. The qualified assignment is needed because this refers to the
                    // fragment inside apply.
                    showFragment(this, "MainFragment", activeFragment != this)
                    this@BottomNavigationController.activeFragment = this
                }
                true
            }
            R.id.notifications -> {
                fragmentMap["NotificationsSkylineFragment"]?.apply {
                    showFragment(this, "NotificationsSkylineFragment", activeFragment != this)
                    this@BottomNavigationController.activeFragment = this
                }
                true
            }
            R.id.search -> {
                fragmentMap["U2Fragment"]?.apply {
                    showFragment(this, "U2Fragment", activeFragment != this)
                    this@BottomNavigationController.activeFragment = this
                }
                true
            }
            R.id.archive -> {
                fragmentMap["ArchiveFragment"]?.apply {
                    showFragment(this, "ArchiveFragment", activeFragment != this)
                    this@BottomNavigationController.activeFragment = this
                }
                true
            }
            else -> false
        }
    }

    /**
     * @return true if backpress has been handled
     */
    fun onBackPressed(): Boolean {
        // The active fragment gets the first chance to consume back, looked up by its tag. Only
        // fragments that implement the activity's FragmentCallback can consume it; otherwise
        // isTrue gives false.
        var handled = activeFragment?.let {
            (supportFragmentManager.findFragmentByTag(it.tag) as? MeltelinActivity.FragmentCallback)?.onBackPressed()
        }.isTrue()

        if (!handled) {
            // For example, [Main, Notif] pops Notif, then pops Main and selects home, which pushes
            // it back to give [Main]. A back press from [Main] empties the stack and returns
            // false, so the activity handles it.
            if (bottomTabBackStack.isNotEmpty()) {
                // Remove current fragment on stack
                bottomTabBackStack.removeAt(bottomTabBackStack.lastIndex)
                // now what's on top of the stack is the prev tab
                // should navigate to it by menu id
                if (bottomTabBackStack.isNotEmpty()) {
                    val prevTabTag = bottomTabBackStack[bottomTabBackStack.lastIndex]
                    // remove it, because its going to be back on top later
                    bottomTabBackStack.removeAt(bottomTabBackStack.lastIndex)

                    getMenuIdByFragmentTag(prevTabTag).let { prevTabMenuId ->
                        if (prevTabMenuId != -1) {
                            bottomNavigationCallback.getBottomNavigationView()?.menu?.findItem(prevTabMenuId)?.let {
                                // navigate to the prev tab
                                onNavigationItemSelected(it)
                            }

                            // Set once the tag maps to a menu id, even if no menu item was found
                            // to select.
                            handled = true
                        }
                    }
                }
            }
        }

        return handled
    }

    /**
     * Visibility and enabled state always move together. Every call also reapplies the long-press
     * handlers.
     */
    private fun showBottomTabIf(itemId: Int, visibilityFlag: Boolean) {
        getMenuItem(itemId)?.apply {
            when (itemId) {
                R.id.search -> {
                    isVisible = isU2Enabled && visibilityFlag
                    isEnabled = isU2Enabled && visibilityFlag
                }
                else -> {
                    isVisible = visibilityFlag
                    isEnabled = visibilityFlag
                }
            }
        }

        invalidateTabs()
    }

    private fun getMenuItem(itemId: Int): MenuItem? {
        return bottomNavigationCallback.getBottomNavigationView()?.menu?.findItem(itemId)
    }

    /**
     * Restores the icons and enables the items. Visibility is not touched, so tabs hidden by the
     * permission gating stay hidden.
     */
    fun showAllButtons() {
        getMenuItem(R.id.home)?.apply {
            setIcon(R.drawable.ic_tabs_home)
            isEnabled = true
        }
        getMenuItem(R.id.notifications)?.apply {
            setIcon(R.drawable.ic_tabs_events)
            isEnabled = true
        }
        getMenuItem(R.id.archive)?.apply {
            setIcon(R.drawable.ic_tabs_archive)
            isEnabled = true
        }
        getMenuItem(R.id.search)?.apply {
            setIcon(R.drawable.ic_tabs_search)
            isEnabled = true
        }
    }

    /**
     * Clears the icons and disables the items but leaves them visible, so their slots stay in the
     * bar.
     */
    fun hideAllButtons() {
        getMenuItem(R.id.home)?.apply {
            icon = null
            isEnabled = false
        }
        getMenuItem(R.id.notifications)?.apply {
            icon = null
            isEnabled = false
        }
        getMenuItem(R.id.archive)?.apply {
            icon = null
            isEnabled = false
        }
        getMenuItem(R.id.search)?.apply {
            icon = null
            isEnabled = false
        }
    }

    /**
     * Gives each menu item's view a long-click listener that returns true, which consumes long
     * presses on the tabs.
     */
    private fun invalidateTabs() {
        bottomNavigationView?.menu?.apply {
            for (i in 0 until size()) {
                getItem(i)?.let {
                    bottomNavigationCallback.getBottomNavigationView()?.apply {
                        findViewById<BottomNavigationItemView?>(it.itemId)?.setOnLongClickListener {
                            true
                        }
                    }
                }
            }
        }
    }

    /**
     * A null organization is ignored, and the current observation stays. The previous LiveData's
     * observers are removed first, so only one organization's permission drives the tabs.
     */
    fun onOrgChanged(organization: Organization?, activity: FragmentActivity) {
        organization?.let {
            cameraHistoryLiveData?.removeObservers(activity)
            cameraHistoryLiveData =
                userPermissionRepository.getOrgCameraHistoryPermission(activity, it.id).distinct().nonNull()
            cameraHistoryLiveData?.observe(
                activity,
                Observer { permission ->
                    hasCameraHistoryPermission = permission.hasPermission.isTrue()

                    showBottomTabIf(R.id.archive, hasCameraHistoryPermission)
                    showBottomTabIf(R.id.search, hasCameraHistoryPermission)

                    // Losing the permission removes both tags from the stack, so back never
                    // returns to them. If one of them is showing, home is selected through the
                    // normal selection path.
                    if (!hasCameraHistoryPermission) {
                        bottomTabBackStack.remove("ArchiveFragment")
                        bottomTabBackStack.remove("U2Fragment")

                        if (activeFragment?.tag == "ArchiveFragment" || activeFragment?.tag == "U2Fragment") {
                            getMenuItemById(getMenuIdByFragmentTag("MainFragment"))?.let {
                                onNavigationItemSelected(it)
                            }
                        }
                    }
                }
            )
        }
    }

    fun showDeepLinkDisplayFragment() {
        // Does nothing when home is already active, so no reset event is posted.
        if (activeFragment?.tag != "MainFragment") {
            getMenuItemById(R.id.home)?.let {
                onNavigationItemSelected(it)
            }
        }
    }

    fun onBottomTabScrollEvent(event: BottomTabScrollEvent) {
        (bottomNavigationView?.parent as? ViewGroup)?.let {
            // A dy of zero or less shows the bar. A positive dy slides the parent down by its own
            // height. The shared manager's flag is updated before the animation starts.
            if (event.dy <= 0) {
                HideShowBottomNavigationViewManager.setVisible(true)
                it.animate()
                    .translationY(0f)
                    .apply {
                        duration = BOTTOM_TAB_HIDE_DURATION
                    }
                    .start()
            } else {
                HideShowBottomNavigationViewManager.setVisible(false)
                it.animate()
                    .translationY(it.height.toFloat())
                    .apply {
                        duration = BOTTOM_TAB_HIDE_DURATION
                    }
                    .start()
            }
        } ?: CrashLogger.log("BottomNavigationController - bottomNavigationView is null!")
    }

    fun getActiveFragmentTag(): String? {
        return activeFragment?.tag
    }

    companion object {
        /**
         * Animation duration in milliseconds.
         */
        private const val BOTTOM_TAB_HIDE_DURATION = 200L
        private const val LOG_TAG = "BottomNavigationController"
        /**
         * Public bundle keys used by onSaveInstanceState and the restore path.
         */
        const val BOTTOM_TAB_BACK_STACK = "BOTTOM_TAB_BACK_STACK"
        const val LAST_SELECTED_FRAGMENT_TAG = "LAST_SELECTED_FRAGMENT_TAG"
    }
}
