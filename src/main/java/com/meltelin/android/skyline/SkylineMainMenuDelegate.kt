/*
 * Drives the main bottom-sheet menu shown over a selected camera. Once the layout is inflated, it
 * wires each chip in the chip group to a navigation or callback action, and on each camera
 * selection it decides which chips are visible. Visibility is set in two passes on the same
 * ViewGroup: updateMainMenu sets a base layout from whether the camera is unavailable, then
 * setButtonVisibility overrides the chips recorded in permissionMap. That map is filled from
 * history permission or from the camera's enabled vision features. A status observer and a
 * feature-flag LiveData observer keep both passes current, and stopObservers runs before new ones
 * are attached so the previous camera's updates stop reaching the menu.
 */
package com.meltelin.android.skyline

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.ViewGroup
import android.widget.Button
import androidx.annotation.LayoutRes
import androidx.core.view.forEach
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.transition.ChangeBounds
import androidx.transition.Fade
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import com.google.android.material.chip.ChipGroup
import com.meltelin.android.R
import com.meltelin.android.settings.view.CameraDetailsFragment
import com.meltelin.android.sites.comms.SitesItemEvent
import com.meltelin.android.skyline.comms.NavigationEvent
import com.meltelin.android.util.SupportUtil
import com.meltelin.cameras.persist.EnabledCVFeaturesDBModel
import com.meltelin.cameras.persist.EnabledFeatureRepository
import com.meltelin.cameras.status.CameraStatusAggregator
import com.meltelin.cameras.status.getStatus
import com.meltelin.cameras.status.wasNeverOnline
import com.meltelin.common.AppState
import com.meltelin.common.extensions.models.isPlayable
import com.meltelin.common.extensions.primitive.isTrue
import com.meltelin.common.models.cameras.Camera
import com.meltelin.common.models.cameras.CameraStatus
import com.meltelin.common.persist.UserPermissionRepository
import com.meltelin.common.status.StatusObserver
import com.meltelin.common.util.CrashLogger
import com.meltelin.core_ui.bottomsheet.SkylineMenuInterface
import org.greenrobot.eventbus.EventBus

/**
 * Holds only view references and observer handles. onMenuInflated must run before any visibility
 * or enable change takes effect, since each of those does nothing while menuContainer is null.
 */
class SkylineMainMenuDelegate(
    private val childFragmentManager: FragmentManager,
    private val navigationContextProvider: SkylineNavigator.NavigationContextProvider,
    private val lifecycleOwner: LifecycleOwner,
    context: Context
) : SkylineMenuInterface {

    /**
     * Most chip actions post sticky events, so a subscriber registering after the click still gets
     * the latest one; camera details uses a plain post.
     */
    private val eventBus = EventBus.getDefault()

    /**
     * Set by the host. Every chip except help and troubleshoot calls showMenu(false) and
     * onHideTimeline on it after its action; a null callback just skips those calls.
     */
    var skylineMenuCallback: SkylineMenuCallback? = null

    /**
     * Invoked only by the full_screen chip, before the menu and timeline are hidden.
     */
    var fullscreenCallback: (() -> Unit)? = null

    override val animateStart: Boolean
        get() = false

    @get:LayoutRes
    override val menuLayoutId: Int
        get() = R.layout.skyline_menu_main

    /**
     * Maps a chip id to whether it is permitted. Both handle methods write the same five ids, so a
     * later call overwrites entries rather than adding more. Insertion order fixes the order
     * setButtonVisibility applies them in, and while the map is empty no chip is overridden.
     */
    private val permissionMap: LinkedHashMap<Int, Boolean> = linkedMapOf()

    private val enabledFeatureRepository by lazy {
        EnabledFeatureRepository.getInstance(context)
    }

    private val userPermissionRepository by lazy {
        UserPermissionRepository.getInstance(context)
    }

    /**
     * Created lazily on first access and only queried for isAdded here; this class never attaches
     * it.
     */
    private val cameraDetailsFragment by lazy {
        CameraDetailsFragment.newInstance()
    }

    /**
     * Holds the chip group found in onMenuInflated, not the whole menu. It stays null if the
     * layout lacks R.id.chip_container.
     */
    private var menuContainer: ViewGroup? = null

    /**
     * Kept from the last feature-flag request so stopObservers can detach it on the next
     * selection; neither field is cleared after removal.
     */
    private var prevEnabledCVFeaturesObserver: Observer<EnabledCVFeaturesDBModel>? = null
    private var prevEnabledCVFeaturesLiveData: LiveData<EnabledCVFeaturesDBModel>? = null

    /**
     * Last playable state seen, seeded in onCameraSelected and compared in the status observer so
     * it reacts only to changes.
     */
    private var wasPlayable = false
    /**
     * Latest unavailability given to updateMainMenu. The feature-flag callback reads this instead
     * of its own argument, so it applies the state current when it runs.
     */
    private var lastUnavailable = false
    private var statusObserver: StatusObserver<CameraStatus>? = null

    override fun onMenuInflated(menuContainer: ViewGroup) {
        // A missing chip group returns before menuContainer is set, leaving the menu without
        // listeners.
        val chipContainer = menuContainer.findViewById<ChipGroup>(R.id.chip_container) ?: return
        // Chips with ids not listed below get no listener.
        chipContainer.forEach {
            when (it.id) {
                R.id.camera_details -> {
                    it.setOnClickListener {
                        goToCameraSettings()
                        skylineMenuCallback?.showMenu(false)
                        skylineMenuCallback?.onHideTimeline()
                    }
                }
                R.id.face_search -> {
                    it.setOnClickListener {
                        postNavigationEvent(NavigationEvent.FragmentType.FACE_SEARCH)
                        skylineMenuCallback?.showMenu(false)
                        skylineMenuCallback?.onHideTimeline()
                    }
                }
                R.id.full_screen -> {
                    it.setOnClickListener {
                        fullscreenCallback?.invoke()
                        skylineMenuCallback?.showMenu(false)
                        skylineMenuCallback?.onHideTimeline()
                    }
                }
                // Help and troubleshoot leave the menu and timeline as they are.
                R.id.help -> {
                    it.setOnClickListener {
                        SupportUtil.showHelpScreen()
                    }
                }
                R.id.motion_search -> {
                    it.setOnClickListener {
                        postNavigationEvent(NavigationEvent.FragmentType.MOTION_SEARCH)
                        skylineMenuCallback?.showMenu(false)
                        skylineMenuCallback?.onHideTimeline()
                    }
                }
                R.id.people -> {
                    it.setOnClickListener {
                        postNavigationEvent(NavigationEvent.FragmentType.PEOPLE_HISTORY)
                        skylineMenuCallback?.showMenu(false)
                        skylineMenuCallback?.onHideTimeline()
                    }
                }
                R.id.troubleshoot -> {
                    it.setOnClickListener {
                        goToTroubleShoot()
                    }
                }
                R.id.vehicle -> {
                    it.setOnClickListener {
                        postNavigationEvent(NavigationEvent.FragmentType.VEHICLE)
                        skylineMenuCallback?.showMenu(false)
                        skylineMenuCallback?.onHideTimeline()
                    }
                }
            }
        }

        this.menuContainer = chipContainer
    }

    private fun goToTroubleShoot() {
        // Troubleshooting opens with deeper set to false and is posted sticky, like the other
        // navigation chips.
        val args = Bundle()
        args.putBoolean("deeper", false)
        eventBus.postSticky(NavigationEvent(NavigationEvent.FragmentType.TROUBLESHOOTING, args))
    }

    private fun goToCameraSettings() {
        val args = Bundle()
        // Only a SitesItemEvent context can supply a camera; any other type, or null, falls
        // through to the disabled branch.
        val providedEvent = navigationContextProvider.featureContextItem as? SitesItemEvent
        if (providedEvent != null) {
            val currentCamera = providedEvent.camera
            // Looks up the current copy of the camera in AppState by id, so the rebuilt event
            // carries current data.
            val cameraUpdates = if (currentCamera != null) AppState.getCameraById(currentCamera.id) else null
            // The rebuilt event is given the provided event's own args bundle through provideArgs;
            // the returned event itself is not kept.
            SitesItemEvent.getEvent(
                camera = cameraUpdates,
                collapsedCard = providedEvent.collapseCard,
                fragmentTag = providedEvent.fragmentTag
            ).provideArgs(providedEvent.args)
        }

        // The original event's camera decides the branch, and its provideArgs fills the fresh
        // bundle. The CAMERA_DETAILS event is posted non-sticky, and only while
        // cameraDetailsFragment reports it is not added.
        if (providedEvent?.camera != null) {
            providedEvent.provideArgs(args)
            if (!cameraDetailsFragment.isAdded) {
                eventBus.post(
                    NavigationEvent(
                        NavigationEvent.FragmentType.CAMERA_DETAILS,
                        args, true
                    )
                )
            }
        } else {
            // With no camera, the settings chip is disabled and dimmed, and a non-fatal exception
            // is logged; onCameraSelected re-enables it for the next non-null camera.
            enableSettingsButton(false)

            CrashLogger.logException(
                IllegalStateException(
                    "SkylineMainMenuDelegate - Disabled Camera Settings. Camera is null!"
                )
            )
        }
    }

    /**
     * A null camera only stops the previous observers and leaves every chip as it was.
     */
    fun onCameraSelected(camera: Camera?, hasHistoryPermission: Boolean) {
        Log.d(LOG_TAG, "onCameraSelected=$camera")

        // Detaches the previous camera's observers first, so their callbacks cannot overwrite the
        // menu for this camera.
        stopObservers()

        if (camera != null) {
            val isPlayable = camera.getStatus().state.isPlayable()
            val wasNeverOnline = camera.wasNeverOnline()
            // For example, a camera whose state is playable but that was never online still counts
            // as unavailable.
            val isCameraUnavailable = !isPlayable || wasNeverOnline

            // Applies the base layout using the previous permission map.
            // updateButtonsWithUserPermission then rewrites the map and reapplies it, either at
            // once or when the feature flags arrive.
            updateMainMenu(isUnavailable = isCameraUnavailable)
            updateButtonsWithUserPermission(camera, hasHistoryPermission, isCameraUnavailable)

            // Seeds the value the status observer compares against, before that observer is
            // attached.
            this.wasPlayable = isPlayable

            startStatusObserver(camera)

            prefetchPermission(camera)

            enableSettingsButton(true)
            // An unavailable camera opens the menu, so settings, help and troubleshooting are
            // offered at once.
            if (isCameraUnavailable) {
                skylineMenuCallback?.showMenu(true)
            }
        }
    }

    @Synchronized
    private fun updateMainMenu(isUnavailable: Boolean) {
        lastUnavailable = isUnavailable
        if (isUnavailable) {
            menuContainer?.let { container ->
                container.forEach {
                    // Only settings, help and troubleshooting stay visible while unavailable
                    var alwaysShown = false
                    when (it.id) {
                        R.id.camera_details -> {
                            alwaysShown = true
                        }
                        R.id.help -> {
                            alwaysShown = true
                        }
                        R.id.troubleshoot -> {
                            alwaysShown = true
                        }
                    }

                    it.isVisible = alwaysShown
                }
            }
        } else {
            menuContainer?.let { container ->
                container.forEach {
                    var hideButton = false
                    when (it.id) {
                        R.id.camera_details -> {
                            // Settings stays visible in both states.
                            hideButton = false
                        }
                        // Full screen visibility is left to the permission map
                        R.id.full_screen -> return@forEach
                        R.id.help -> {
                            // Help and troubleshooting are shown only while the camera is
                            // unavailable.
                            hideButton = true
                        }
                        R.id.troubleshoot -> {
                            hideButton = true
                        }
                        else -> {
                            // Always false in this branch, so every other chip starts visible
                            // before the permission pass.
                            hideButton = isUnavailable
                        }
                    }

                    it.isVisible = !hideButton
                }
            }
        }
        // Second pass: chips in permissionMap override the first pass. A playable camera with face
        // search off shows face_search above and hides it here, and while unavailable every mapped
        // chip is hidden.
        menuContainer?.let { container ->
            setButtonVisibility(container, isUnavailable)
        }
    }

    private fun startStatusObserver(camera: Camera) {
        // Registered against lifecycleOwner and kept, so stopObservers can remove it.
        statusObserver = CameraStatusAggregator.observe(camera.id, lifecycleOwner) { newStatus ->
            val isPlayable = newStatus.state.isPlayable()
            val statusChanged = wasPlayable != isPlayable
            // Unlike camera.wasNeverOnline() at selection, here never-online means
            // lastOnlineMillis is zero.
            val wasNeverOnline = newStatus.lastOnlineMillis == 0L
            val isUnavailable = !isPlayable || wasNeverOnline
            CrashLogger.log("SkylineMainMenuDelegate - CameraStatusAggregator.observe isPlayable=$isPlayable statusChanged=$statusChanged")
            // Only a flip in playability updates the menu; a change in lastOnlineMillis alone does
            // not. For example, with wasPlayable true, a non-playable status sets it to false and
            // switches to the unavailable layout.
            if (statusChanged) {
                wasPlayable = isPlayable
                updateMainMenu(isUnavailable = isUnavailable)
            }
        }
    }

    private fun stopObservers() {
        statusObserver?.let {
            CameraStatusAggregator.removeObserver(it)
            statusObserver = null
        }
        // The feature-flag observer is removed from the LiveData it was registered on.
        prevEnabledCVFeaturesObserver?.let { prevEnabledCVFeaturesLiveData?.removeObserver(it) }
    }

    // Pre-fetch permissions for the selected camera
    private fun prefetchPermission(camera: Camera) {
        // Results are not used here; both calls are scoped to lifecycleOwner.
        userPermissionRepository.getLiveLinkPermission(lifecycleOwner, camera.id)
        userPermissionRepository.getAdminRoleForSite(lifecycleOwner, camera.groupId)
    }

    @Synchronized
    private fun updateButtonsWithUserPermission(camera: Camera, hasHistoryPermission: Boolean, isUnavailable: Boolean) {
        // With history permission the chips follow the camera's enabled vision features. Without
        // it, every history chip is turned off and full screen is turned on.
        if (hasHistoryPermission) {
            // The callback returns the LiveData and observer it registered, so they can be
            // detached on the next selection.
            enabledFeatureRepository.getEnabledCVFeatures(lifecycleOwner, camera.id) { featureFlags, newEnabledCVFeaturesLiveData, enabledCVFeaturesObserver ->
                handleUpdateEnabledCVFeatures(
                    enabledCVFeaturesDBModel = featureFlags,
                    isUnavailable = lastUnavailable
                )
                prevEnabledCVFeaturesLiveData = newEnabledCVFeaturesLiveData
                prevEnabledCVFeaturesObserver = enabledCVFeaturesObserver
            }
        } else {
            handleUpdateUserPermission(isUnavailable = isUnavailable)
        }
    }

    @Synchronized
    private fun setButtonVisibility(menuContainer: ViewGroup, isUnavailable: Boolean) {
        // A chip shows only when it is permitted and the camera is available. Each mapped id must
        // exist in this container, since the lookup is assigned to a non-null Button.
        permissionMap.forEach { (id, isEnabled) ->
            val view: Button = menuContainer.findViewById(id)
            view.isVisible = isEnabled && !isUnavailable
        }
    }

    private fun animate(container: ViewGroup) {
        // Prepares fade-out, fade-in and bounds changes, run together at 125 ms each, for the next
        // layout change inside container.
        val transitionSet = TransitionSet()
            .apply {
                ordering = TransitionSet.ORDERING_TOGETHER

                addTransition(
                    Fade(Fade.OUT)
                        .apply {
                            duration = DURATION_FADE
                        }
                )

                addTransition(
                    Fade(Fade.IN)
                        .apply {
                            duration = DURATION_FADE
                        }
                )

                addTransition(
                    ChangeBounds()
                        .apply {
                            duration = DURATION_FADE
                        }
                )
            }

        TransitionManager.beginDelayedTransition(container, transitionSet)
    }

    private fun postNavigationEvent(fragmentType: NavigationEvent.FragmentType) {
        // Sticky, so the latest event of this class stays on the bus for subscribers that register
        // after the click.
        eventBus.postSticky(
            NavigationEvent(fragmentType)
        )
    }

    /**
     * Callers pass no hasHistoryPermission, so it is true: full_screen is hidden, motion_search is
     * allowed, and the face, people and vehicle chips follow their feature flags.
     */
    private fun handleUpdateEnabledCVFeatures(
        enabledCVFeaturesDBModel: EnabledCVFeaturesDBModel?,
        hasHistoryPermission: Boolean = true,
        isUnavailable: Boolean
    ) {
        CrashLogger.log("SkylineMainMenuDelegate - handleUpdateEnabledCVFeatures enabledCVFeatures=$enabledCVFeaturesDBModel")

        val isFaceSearchEnabled = enabledCVFeaturesDBModel?.faceIdIsEnabled.isTrue()
        val isHyperZoomFeatureEnabled = enabledCVFeaturesDBModel?.hyperZoomIsEnabled.isTrue()
        val isVehicleFeatureEnabled = enabledCVFeaturesDBModel?.vehicleIdIsEnabled.isTrue()

        permissionMap[R.id.full_screen] = !hasHistoryPermission
        permissionMap[R.id.face_search] = isFaceSearchEnabled
        // The people chip is gated by the hyper zoom flag.
        permissionMap[R.id.people] = isHyperZoomFeatureEnabled
        permissionMap[R.id.vehicle] = isVehicleFeatureEnabled
        permissionMap[R.id.motion_search] = hasHistoryPermission

        menuContainer?.let { setButtonVisibility(it, isUnavailable) }
    }

    /**
     * Called without hasHistoryPermission, so it is false and full_screen becomes the only
     * permitted chip in the map.
     */
    private fun handleUpdateUserPermission(hasHistoryPermission: Boolean = false, isUnavailable: Boolean) {
        CrashLogger.log("SkylineMainMenuDelegate - handleUpdateUserPermission hasPermission=$hasHistoryPermission")
        permissionMap[R.id.full_screen] = !hasHistoryPermission
        permissionMap[R.id.face_search] = hasHistoryPermission
        permissionMap[R.id.people] = hasHistoryPermission
        permissionMap[R.id.vehicle] = hasHistoryPermission
        permissionMap[R.id.motion_search] = hasHistoryPermission

        menuContainer?.let { setButtonVisibility(it, isUnavailable) }
    }

    /**
     * Does nothing before the menu is inflated; a disabled button is drawn at 0.5 alpha and an
     * enabled one at 1.
     */
    private fun enableSettingsButton(enable: Boolean) {
        val settingsButton = menuContainer?.findViewById<Button>(R.id.camera_details)
        settingsButton?.let { button ->
            button.isEnabled = enable
        }
        settingsButton?.alpha = if (enable) {
            FULL_OPACITY
        } else {
            HALF_OPACITY
        }
    }

    companion object {
        private const val LOG_TAG = "SkylineMainMenuDelegate"

        private const val HALF_OPACITY = 0.5f
        private const val FULL_OPACITY = 1f

        private const val DURATION_FADE = 125L
    }
}
