/*
 * Hosts the app's main screen: it inflates the layout, then hands bottom tabs, the side drawer,
 * edit mode, deep links, the lock screen and the developer shake menu to helper controllers, which
 * it drives from its own lifecycle callbacks. Other screens talk to it through EventBus events,
 * which it receives only between onStart and onStop. Sticky events are removed as soon as they are
 * handled, so each request runs once. A change of the current organization refreshes the admin
 * cache, app data and user settings. Device rotation opens or closes fullscreen on a timeline
 * fragment, but only when three rotation flags allow it.
 */
package com.meltelin.android

import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.meltelin.android.analytics.StreamInfoAggregator
import com.meltelin.android.databinding.ActivityMeltelinBinding
import com.meltelin.android.developer.DeveloperFragment
import com.meltelin.android.developer.DeveloperShakeManager
import com.meltelin.android.di.annotations.Injectable
import com.meltelin.android.ftue.event.ShowAddCameraEvent
import com.meltelin.android.ftue.view.FtueLoadingDialogFragment
import com.meltelin.android.legacy.LegacyMainDelegate
import com.meltelin.android.login.AuthActivity
import com.meltelin.android.login.event.LoginAccountSwitchEvent
import com.meltelin.android.navigation.BottomNavigationController
import com.meltelin.android.navigation.DrawerController
import com.meltelin.android.navigation.EditModeController
import com.meltelin.android.navigation.comms.BottomNavigationEvent
import com.meltelin.android.navigation.comms.BottomTabActionEvent
import com.meltelin.android.navigation.comms.DrawerEvent
import com.meltelin.android.navigation.comms.LoadingDialogEvent
import com.meltelin.android.notification.DeepLinkCallback
import com.meltelin.android.notification.DeepLinkController
import com.meltelin.android.security.LockScreenController
import com.meltelin.android.security.LockScreenStateManager
import com.meltelin.android.security.LockScreenUserEmailPreferences
import com.meltelin.android.security.LockScreenUserPreferences
import com.meltelin.android.sites.comms.AdminCacheEvent
import com.meltelin.android.sites.comms.UpdateAdminCacheEvent
import com.meltelin.android.skyline.comms.BottomTabVisibilityEvent
import com.meltelin.android.skyline.comms.SitesEditCountEvent
import com.meltelin.android.skyline.comms.SitesEditEvent
import com.meltelin.android.skyline.comms.SystemUIVisibilityEvent
import com.meltelin.android.skyline.viewmodel.UserViewModel
import com.meltelin.android.timeline.ActivityRotationInterface
import com.meltelin.android.timeline.TimelineRotationInterface
import com.meltelin.android.timeline.comms.TimelineEnableRotationEvent
import com.meltelin.android.util.OrientationListener
import com.meltelin.android.util.SystemDisplayUtil
import com.meltelin.android.util.config.RemoteConfigEvent
import com.meltelin.android.util.feature.FeatureFlagsManager
import com.meltelin.android.widget.VKActivity
import com.meltelin.cameras.playback.LiveCameraPlayerManager
import com.meltelin.common.AppState
import com.meltelin.core_infra.admin.repository.AdminCache
import com.meltelin.core_infra.admin.repository.AdminRepository
import com.meltelin.core_infra.appinit.domain.AppDataUseCase
import com.meltelin.core_infra.login.repository.LinkedAccountManager
import com.meltelin.core_infra.sensors.repository.SensorManager
import com.meltelin.core_ui.recycler.BottomTabScrollEvent
import com.meltelin.core_ui.recycler.groupie.GroupAdapterContextProvider
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MeltelinActivity : VKActivity(),
    BottomNavigationView.OnNavigationItemSelectedListener, DeepLinkCallback,
    BottomNavigationController.BottomNavigationCallback, DrawerController.DrawerCallback,
    DrawerController.BindingCallback, GroupAdapterContextProvider, DeveloperShakeManager.ShakeListener,
    DialogInterface.OnDismissListener, ActivityRotationInterface, Injectable {

    companion object {

        private const val LOG_TAG = "MeltelinActivity"
    }

    /**
     * The activity is its own context for GroupAdapterContextProvider.
     */
    override val providerContext get() = this

    @Inject
    lateinit var linkedAccountManager: LinkedAccountManager

    @Inject
    lateinit var appDataUseCase: AppDataUseCase

    @Inject
    lateinit var legacyMainDelegate: LegacyMainDelegate

    @Inject
    lateinit var lockScreenUserPreferences: LockScreenUserPreferences

    @Inject
    lateinit var lockScreenUserEmailPreferences: LockScreenUserEmailPreferences

    @Inject
    lateinit var sensorManager: SensorManager

    @Inject
    lateinit var adminRepository: AdminRepository

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var featureFlagsManager: FeatureFlagsManager

    private lateinit var binding: ActivityMeltelinBinding

    /**
     * Null means no SystemUIVisibilityEvent has arrived yet; setStickySystemUIFlag treats null the
     * same as true and shows the system UI.
     */
    private var stickySystemUIFlag: Boolean? = null

    interface FragmentCallback {
        fun onBackPressed(): Boolean
    }

    internal lateinit var userViewModel: UserViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMeltelinBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The view model is scoped to this activity, so its fragments can obtain the same
        // UserViewModel instance.
        userViewModel = ViewModelProvider(this, viewModelFactory).get(UserViewModel::class.java)

        legacyMainDelegate.onCreate(this, featureFlagsManager)

        // Both controllers get the saved bundle so they can restore state; the bottom navigation
        // controller writes that state in onSaveInstanceState.
        bottomNavigationController.onCreate(savedInstanceState)
        drawerController.onCreate(savedInstanceState)

        // A non-null org refreshes the admin cache (each result is posted as AdminCacheEvent), app
        // data and the user settings organization. onOrgChanged runs for every emission, including
        // null.
        AppState.currentOrgLiveData.observe(this, {
            it?.let { org ->
                AdminCache.onOrgChange(org, adminRepository, lifecycleScope) {
                    Log.d(LOG_TAG, "AdminCache onComplete - $it")
                    eventBus.post(AdminCacheEvent(it))
                }
                appDataUseCase(lifecycleScope)
                userViewModel.setUserSettingsOrganization(org)
            }

            bottomNavigationController.onOrgChanged(it, this)
        })

        // Handles a deep link in the launch intent; onNewIntent does the same for intents that
        // arrive while the activity already exists.
        deepLinkController.showDeepLinkedVideo(intent)

        editModeController.onCreate()

        shakeManager.onCreate()

        // Lets LiveCameraPlayerManager follow this activity's lifecycle.
        lifecycle.addObserver(LiveCameraPlayerManager)

        // Clears the lock screen flag on each creation, so a flag left set by an earlier instance
        // does not carry over.
        LockScreenStateManager.isLockScreenShowing = false
        orientationListener.enable()
    }

    /**
     * Built on first use in onStart. The string passed last is the same text as LOG_TAG.
     */
    private val lockScreenController by lazy {
        LockScreenController(
            lockScreenUserPreferences, lockScreenUserEmailPreferences,
            this,
            appDataUseCase,
            "MeltelinActivity"
        )
    }

    /**
     * The default bus is shared across the app; register and unregister are paired in onStart and
     * onStop.
     */
    private val eventBus = EventBus.getDefault()

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun updateAdminCache(event: UpdateAdminCacheEvent) {
        // The sticky copy is removed first, so the next registration in onStart does not deliver
        // the same request again.
        eventBus.removeStickyEvent(event)
        val org = AppState.currentOrg
        // With no current org, the event is simply dropped, since its sticky copy is already gone.
        if (org != null) {
            Log.d(event.logFrom, "updateAdminCache for ${org.name}")
            AdminCache.onOrgChange(org, adminRepository, lifecycleScope) {
                Log.d(event.logFrom, "updateAdminCache onComplete - $it")
                eventBus.post(AdminCacheEvent(it))
            }
            featureFlagsManager.fetchFeatureFlags(lifecycleScope)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSystemUIVisibilityEvent(event: SystemUIVisibilityEvent) {
        setStickySystemUIFlag(event.isVisible)
    }

    /**
     * Created lazily on its first use in onCreate. It needs supportFragmentManager and this
     * activity as both callbacks.
     */
    private val bottomNavigationController by lazy {
        BottomNavigationController(supportFragmentManager, this, this)
    }

    private val drawerController by lazy {
        DrawerController(appDataUseCase, this, this, this, linkedAccountManager)
    }

    private val shakeManager by lazy {
        DeveloperShakeManager(this, this)
    }

    private val developerFragment by lazy {
        DeveloperFragment.newInstance()
    }

    private val deepLinkController by lazy {
        DeepLinkController(this)
    }

    /**
     * Must stay lazy: binding exists only after inflation in onCreate, and the first access
     * happens in editModeController.onCreate().
     */
    private val editModeController by lazy {
        EditModeController(binding.editModeContainer)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replaces the stored intent, so a later read of getIntent returns this newer one rather
        // than the launch intent.
        setIntent(intent)
        intent?.let {
            deepLinkController.showDeepLinkedVideo(intent)
        }
    }

    override fun onStart() {
        // The lock screen controller is notified before super.onStart, unlike the other helpers,
        // which run after it.
        lockScreenController.onStart()
        super.onStart()

        drawerController.onStart()

        // Registering here delivers any sticky events that were posted while the activity was
        // stopped.
        eventBus.register(this)
        shakeManager.onStart()

        StreamInfoAggregator.onStart()

        // handleMandatoryUpdate comes from VKActivity. It runs on every start and again from
        // onRemoteConfigUpdated with a different tag.
        handleMandatoryUpdate(LOG_TAG)
    }

    override fun onResume() {
        legacyMainDelegate.onResume(this)
        super.onResume()
    }

    override fun onStop() {
        lockScreenController.onStop()
        super.onStop()

        drawerController.onStop()

        eventBus.unregister(this)

        shakeManager.onStop()
        StreamInfoAggregator.onStop()
    }

    override fun onDestroy() {
        // isFinishing is false when the activity is destroyed for a configuration change. Shared
        // managers are cleaned up only when the activity truly closes.
        if (isFinishing) {
            legacyMainDelegate.onDestroy(this)
            sensorManager.cleanup()
            linkedAccountManager.cleanup()
        }
        // Disabled on every destroy, so the lazy listener does not outlive this instance.
        orientationListener.disable()
        super.onDestroy()
    }

    override fun onDismiss(dialog: DialogInterface?) {
        shakeManager.onDismiss(dialog)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Controller state goes into the bundle before super saves the fragments.
        bottomNavigationController.onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    /**
     * Back first closes an open end drawer. Otherwise the bottom navigation controller may consume
     * it, and only if it returns false does the activity finish.
     */
    override fun onBackPressed() {
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.END)) {
            binding.drawerLayout.closeDrawer(GravityCompat.END)
        } else if (!bottomNavigationController.onBackPressed()) {
            finish()
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        if (hasFocus) {
            // Applies the last requested system UI visibility again each time the window regains
            // focus.
            setStickySystemUIFlag(stickySystemUIFlag)
            orientationListener.enable()
        } else {
            // While another window has focus, orientation changes are ignored.
            orientationListener.disable()
        }
    }

    /**
     * With no threadMode, EventBus uses POSTING, so this runs on whatever thread posted the event.
     */
    @Subscribe
    fun onBottomTabScrollEvent(event: BottomTabScrollEvent) {
        Log.d(LOG_TAG, "onBottomTabScrollEvent=$event")
        bottomNavigationController.onBottomTabScrollEvent(event)
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onBottomTabActionEvent(event: BottomTabActionEvent) {
        Log.d(LOG_TAG, "onBottomTabActionEvent=$event")
        binding.bottomNavContainer.visibility = event.visibility
        // Hiding the bottom navigation also locks the drawer closed; making it visible unlocks the
        // drawer.
        drawerController.setDrawerLockMode(if (event.visibility != View.VISIBLE) DrawerLayout.LOCK_MODE_LOCKED_CLOSED else DrawerLayout.LOCK_MODE_UNLOCKED)
    }

    @Subscribe
    fun onBottomNavigationEvent(event: BottomNavigationEvent) {
        Log.d(LOG_TAG, "onBottomNavigationEvent=$event")
        val item = bottomNavigationController.getMenuItemById(event.menuId)
        item?.let {
            // Selects the tab unless ignoreSameTab is set and the tab is already checked. For
            // example, ignoreSameTab=true on the checked tab skips selection, while
            // ignoreSameTab=false reselects it.
            if (!event.ignoreSameTab || event.ignoreSameTab && !it.isChecked) {
                onNavigationItemSelected(it)
            }
            // clean bottom tab scroll request when redirect to other tab
            onBottomTabScrollEvent(BottomTabScrollEvent(-1))
        }
    }

    @Subscribe
    fun onDrawerEvent(event: DrawerEvent) {
        when (event.type) {
            // TOGGLE is the only type handled; open=true opens the drawer and false closes it.
            DrawerEvent.Type.TOGGLE -> if (event.open) drawerController.openDrawer() else drawerController.closeDrawer()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSitesEditEnabled(event: SitesEditEvent) {
        // Edit mode shows its container and makes the bottom navigation INVISIBLE, not GONE, so
        // that area keeps its layout space.
        binding.editModeContainer.root.visibility =
            if (event.enabled) View.VISIBLE else View.GONE
        binding.bottomNavContainer.visibility = if (event.enabled) View.INVISIBLE else View.VISIBLE
        // The navigation bar colour follows the mode: grey_level_0 while editing,
        // components_nav_bg otherwise.
        window.navigationBarColor = ContextCompat.getColor(
            this, if (event.enabled) R.color.grey_level_0 else R.color.components_nav_bg
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSitesEditCountChanged(event: SitesEditCountEvent) {
        editModeController.updateCount(event.numberSelected)
    }

    override fun showDeepLinkDisplayFragment() {
        // An open drawer is closed before the deep-linked display fragment is shown.
        if (drawerController.isDrawerOpen()) {
            drawerController.closeDrawer(false)
        }
        bottomNavigationController.showDeepLinkDisplayFragment()
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        Log.d(LOG_TAG, "onNavigationItemSelected=${item.title}")

        return bottomNavigationController.onNavigationItemSelected(item)
    }

    override fun getBottomNavigationView(): BottomNavigationView {
        return binding.bottomNavigationView
    }

    override fun getDrawerActivity(): FragmentActivity {
        return this@MeltelinActivity
    }

    /**
     * Closing the drawer lifts its rotation veto; opening it sets the veto in onDrawerOpened.
     */
    override fun onDrawerClosed() {
        disableRotationByDrawer(false)
    }
    override fun onDrawerOpened() {
        disableRotationByDrawer(true)
    }

    override fun getBinding(): ActivityMeltelinBinding {
        return binding
    }

    fun getActiveFragmentTag(): String? {
        return bottomNavigationController.getActiveFragmentTag()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowAddCamera(showAddCameraEvent: ShowAddCameraEvent) {
        drawerController.showAddDeviceFragment()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBottomTabVisibilityEvent(event: BottomTabVisibilityEvent) {
        if (event.visible) {
            bottomNavigationController.showAllButtons()
        } else {
            bottomNavigationController.hideAllButtons()
        }
    }

    /**
     * The isAdded check keeps repeated shakes from showing a second copy of the fragment. Shake
     * detection is stopped while it is shown, and onDismiss passes the dismissed dialog back to
     * shakeManager.
     */
    @Synchronized
    override fun onShake() {
        if (!developerFragment.isAdded) {
            shakeManager.onStop()
            developerFragment.show(supportFragmentManager, null)
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onRemoteConfigUpdated(event: RemoteConfigEvent) {
        Log.d(LOG_TAG, "$this - onRemoteConfigUpdated - $event")
        // The sticky event is removed so the update check runs once per remote config update.
        eventBus.removeStickyEvent(event)
        handleMandatoryUpdate("MeltelinEvent")
    }

    /**
     * The orientation listener acts only when rotationEnabled is true and both veto flags are
     * false. For example, true/false/true (enabled, screen veto, drawer veto) ignores rotation
     * until the drawer closes.
     */
    var rotationEnabled = false
    var rotationDisabledByScreen = false
    var rotationDisabledByDrawer = false

    private fun disableRotationByDrawer(disableRotation: Boolean) {
        this.rotationDisabledByDrawer = disableRotation
    }

    override fun enableRotationIfNeeded(enableRotation: Boolean) {
        Log.d(LOG_TAG, "$this - enableRotationIfNeeded - rotationEnabled: $rotationEnabled - $enableRotation")
        // Only the screen's own veto is stored here. rotationEnabled is checked separately on
        // each orientation change, so a later TimelineEnableRotationEvent still takes effect.
        rotationDisabledByScreen = !enableRotation
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onTimelineEnableRotationEvent(event: TimelineEnableRotationEvent) {
        Log.d(LOG_TAG, "$this - onTimelineEnableRotationEvent - $event")
        eventBus.removeStickyEvent(event)
        // The timeline event sets whether rotation is allowed at all, separately from the screen
        // and drawer vetoes.
        rotationEnabled = event.enableRotation
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    @JvmName("onLoginAccountSwitchEvent")
    internal fun onLoginAccountSwitchEvent(event: LoginAccountSwitchEvent) {
        Log.d(LOG_TAG, "$this - onLoginAccountSwitchEvent - $event")
        eventBus.removeStickyEvent(event)
        // Opens AuthActivity in account-switch mode and passes the linked account and organization
        // from the event as extras.
        Intent(this, AuthActivity::class.java).apply {
            putExtra("login_for_account_switch", true)
            putExtra("v_linked_account", event.vLinkedAccount)
            putExtra("v_linked_organization", event.vLinkedOrganization)
            startActivity(this)
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onLoadingDialogFragment(event: LoadingDialogEvent) {
        // Removing the sticky event first means the loading dialog is shown once, not on every
        // later registration.
        eventBus.removeStickyEvent(event)
        FtueLoadingDialogFragment
            .newInstance()
            .show(supportFragmentManager, null)
    }

    /**
     * The value is stored so onWindowFocusChanged can apply it again. Only false hides the system
     * UI and the action bar; null and true show both.
     */
    private fun setStickySystemUIFlag(value: Boolean?) {
        stickySystemUIFlag = value
        if (value != null && !value) {
            SystemDisplayUtil.hideSystemUI(this)
            supportActionBar?.setShowHideAnimationEnabled(true)
            supportActionBar?.hide()
        } else {
            SystemDisplayUtil.showSystemUI(this)
            supportActionBar?.show()
        }
    }

    private val orientationListener by lazy {
        object : OrientationListener(this@MeltelinActivity, contentResolver) {
            override fun onSimpleOrientationChanged(orientation: Int) {
                // Rotation is ignored unless all three flags allow it and the active tab fragment
                // implements TimelineRotationInterface.
                if (rotationEnabled && !rotationDisabledByScreen && !rotationDisabledByDrawer) {
                    val activeFragment = bottomNavigationController.activeFragment
                    if (activeFragment is TimelineRotationInterface) {

                        val isFullscreen = activeFragment.isFullscreen()
                        val isFullscreenByRotation = activeFragment.isFullscreenByRotation()

                        when (orientation) {
                            Configuration.ORIENTATION_LANDSCAPE -> {
                                if (!isFullscreen) {
                                    activeFragment.showFullscreen()
                                }
                            }

                            Configuration.ORIENTATION_PORTRAIT -> {
                                // Portrait leaves fullscreen only if rotation caused it, so
                                // fullscreen the fragment entered by other means stays on.
                                if (isFullscreen && isFullscreenByRotation) {
                                    activeFragment.dismissFullscreen()
                                }
                            }

                            else -> {
                                // onSimpleOrientationChanged is expected to report only landscape
                                // or portrait, so any other value is logged as an error.
                                Log.wtf(LOG_TAG, "what is this? $orientation")
                            }
                        }
                    }
                }
            }
        }
    }

}
