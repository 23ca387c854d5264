/*
 * Shows a full-screen bottom sheet that edits a batch of cameras together: their site, their
 * location, their computer-vision features, a reboot action and deletion. onViewCreated seeds
 * DeviceEditViewModel with the camera batch, starts loading CV feature state and then registers
 * observers. Each observer writes into cameraSettingsModel and rebuilds the settings list through
 * notifySettingsChanged. Pressing apply saves the device edits and, when feature switches were
 * toggled, the CV feature changes too. The sheet closes on its own only after the batch edit has
 * left LOADING and any CV result has arrived, which canEdit, isBatchEditDone and
 * isCVSettingUpdated track. While the map exists, a main-thread Handler loop keeps a marker on one
 * of the batch's locations.
 */
package com.meltelin.android.install.view

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.meltelin.android.R
import com.meltelin.android.analytics.NewRelicAnalytics
import com.meltelin.android.databinding.FragmentBatchEditProductsBinding
import com.meltelin.android.databinding.SkylineCardMenuEditCamBinding
import com.meltelin.android.di.annotations.Injectable
import com.meltelin.android.install.data.BatchEditCameras
import com.meltelin.android.install.model.CameraSettingsModel
import com.meltelin.android.install.viewmodel.DeviceEditViewModel
import com.meltelin.android.locationselector.LocationSelectorFragment
import com.meltelin.android.navigation.EditModeController
import com.meltelin.android.settings.CameraCVFeatureSettingsItem
import com.meltelin.android.settings.CameraSettingsItem
import com.meltelin.android.settings.CameraSettingsLocationItem
import com.meltelin.android.settings.CameraSettingsRebootItem
import com.meltelin.android.settings.cvfeature.controller.CameraCVFeatureSettingsController
import com.meltelin.android.settings.cvfeature.controller.CameraCVFeatureSettingsListener
import com.meltelin.android.settings.cvfeature.controller.CameraSettingsOverlayController
import com.meltelin.android.settings.cvfeature.helper.CameraCVFeatureHelper
import com.meltelin.android.settings.cvfeature.model.CameraCVFeature
import com.meltelin.android.settings.cvfeature.viewmodel.CameraCVFeatureViewModel
import com.meltelin.android.siteselector.view.SiteSelectorFragment
import com.meltelin.cameras.apis.domain.Status
import com.meltelin.common.models.cameras.Camera
import com.meltelin.common.models.cameras.CameraGroup
import com.meltelin.common.models.cameras.Location
import com.meltelin.core_ui.analytics.AnalyticsInteraction
import com.meltelin.core_ui.analytics.AnalyticsInterface
import com.meltelin.core_ui.extensions.bundle.argument
import com.meltelin.core_ui.extensions.context.bitmapDescriptorFromVector
import com.meltelin.core_ui.recycler.groupie.GroupAdapterContextProvider
import com.meltelin.core_ui.recycler.groupie.VGroupAdapter
import com.meltelin.core_ui.viewbinding.FragmentViewBinder
import com.meltelin.core_ui.viewbinding.VFragmentViewBinder
import com.meltelin.core_ui.widget.VKBottomSheetDialogFragment
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

/**
 * The fragment is the callback target for the site and location selectors, the delete dialog, the
 * CV feature switches and the map it embeds; analytics and view binding come from delegates.
 */
class BatchEditCamerasFragment : VKBottomSheetDialogFragment(),
    SiteSelectorFragment.SiteSelectorListener,
    OnMapReadyCallback,
    LocationSelectorFragment.LocationSelectorListener,
    DeleteCameraFragment.DeleteCameraInterface,
    Injectable,
    CameraCVFeatureSettingsListener, GroupAdapterContextProvider,
    AnalyticsInterface by NewRelicAnalytics(),
    FragmentViewBinder<FragmentBatchEditProductsBinding> by VFragmentViewBinder() {
    /**
     * Stays null until onMapReady runs, and mapMarkerRunnable skips all marker work while it is
     * null.
     */
    private var googleMap: GoogleMap? = null
    /**
     * Passes this fragment as the GroupAdapterContextProvider, so the adapter reads its Context
     * through providerContext.
     */
    private val adapter by lazy { VGroupAdapter<GroupieViewHolder>(this) }
    /**
     * Lazy because viewLifecycleOwner exists only after the view is created; it is first touched
     * when the list is built or apply is pressed.
     */
    private val cameraCVFeatureSettingsController by lazy {
        CameraCVFeatureSettingsController(this, viewLifecycleOwner)
    }
    /**
     * Wraps the loading and error overlays from the binding, so it must not be read before the
     * view is inflated.
     */
    internal val cameraCVFeatureOverlayController by lazy {
        CameraSettingsOverlayController(binding.loadingOverlay, binding.errorOverlay)
    }

    /**
     * Assigned in onViewCreated before loadCameraCVFeatureSettings runs; reading it earlier
     * throws.
     */
    private lateinit var cameraCVFeatureViewModel: CameraCVFeatureViewModel
    private val productEditView get() = binding.productEditView
    /**
     * Holds the row texts and CV feature state that notifySettingsChanged turns into list items; a
     * null siteName or locationName leaves that row out.
     */
    internal val cameraSettingsModel = CameraSettingsModel()
    /**
     * Set to true when the CV error LiveData emits any result, even one with empty error lists;
     * isUpdateFinished reads it.
     */
    internal var isCVSettingUpdated = false

    /**
     * Read from the fragment arguments; newInstance assigns it only when the CAMERA_LIST
     * parcelable is present.
     */
    private var batchEditCameraInfo: BatchEditCameras by argument()
    /**
     * False while a batch edit or delete is LOADING; the selector, delete and reboot actions
     * return early while it is false.
     */
    private var canEdit = true
    private var mapMarker: Marker? = null
    /**
     * Becomes true the first time batchEditLiveData reports any status other than LOADING, ERROR
     * included, and is never reset.
     */
    private var isBatchEditDone = false

    private val mapMarkerHandler = Handler(Looper.getMainLooper())

    // Every 5 seconds, centers the map on a randomly picked location of the selected cameras
    private val mapMarkerRunnable = object : Runnable {
        // The first positioning jumps straight to the spot, and every later one animates for 500
        // ms.
        private var shouldAnimate = false
        override fun run() {
            // Returning here also skips the postDelayed below, so the repeating loop ends once the
            // fragment is detached.
            if (!isAdded) {
                return
            }

            // Null locations are dropped. When none remain, no marker is drawn, but the runnable
            // still reschedules itself.
            val locations = deviceEditViewModel.locations.filterNotNull()
            if (locations.isNotEmpty()) {
                // With cameras at two different locations, each tick shows one of the two at
                // random, so the same spot can come up twice in a row.
                val deviceLocation = locations.random()
                val mapLatLng = LatLng(deviceLocation.latitude, deviceLocation.longitude)
                val map = googleMap
                if (map != null) {
                    // The marker is created once and afterwards only moved.
                    if (mapMarker == null) {
                        mapMarker = map.addMarker(
                            MarkerOptions().icon(
                                requireContext().bitmapDescriptorFromVector(
                                    vectorResId = R.drawable.ic_map_location,
                                    scale = 0.66f
                                )
                            ).position(mapLatLng)
                        )
                    } else {
                        mapMarker?.position = mapLatLng
                    }
                    val cameraUpdate = CameraUpdateFactory.newLatLngZoom(mapLatLng, MAP_ZOOM)
                    if (shouldAnimate) {
                        map.animateCamera(cameraUpdate, 500, null)
                    } else {
                        shouldAnimate = true
                        map.moveCamera(cameraUpdate)
                    }
                }
            }
            // removeCallbacks clears every pending post of this runnable before one new post is
            // queued, so repeated updateLocation calls collapse into a single 5-second loop.
            mapMarkerHandler.removeCallbacks(this)
            mapMarkerHandler.postDelayed(this, 5000)
        }
    }

    private val deviceEditViewModel: DeviceEditViewModel by viewModels { viewModelFactory }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binder's onCreateView keeps the binding so that binding can be used later.
        return onCreateView(FragmentBatchEditProductsBinding.inflate(inflater, container, false), this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Change animations are turned off so the frequent adapter.update calls do not cross-fade
        // rows; the cast expects the default animator.
        productEditView.cameraSettingsRecycler.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@BatchEditCamerasFragment.adapter
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }

        // Scoped to this fragment, so the CV feature state lives only as long as this sheet.
        cameraCVFeatureViewModel = ViewModelProvider(
            this,
            viewModelFactory
        )[CameraCVFeatureViewModel::class.java]

        // Inflated and attached to the card menu container, then handed on so its buttons get
        // their behaviour.
        val menuContainer = SkylineCardMenuEditCamBinding.inflate(
            layoutInflater,
            productEditView.cameraDetailCardMenuContainer,
            true
        )
        onCardMenuInflated(menuContainer)

        productEditView.cameraIcon.apply {
            setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_camera_multi_small))
        }

        // Seeding the value before initializeViewModels means the products observer gets this
        // batch as soon as it is registered.
        deviceEditViewModel.productsLiveData.value = batchEditCameraInfo

        // Must come after cameraCVFeatureViewModel is assigned above.
        loadCameraCVFeatureSettings()

        binding.cancelButton.setOnClickListener { dismiss() }
        binding.closeButton.setOnClickListener { dismiss() }

        productEditView.cameraNameHeader.text = resources.getQuantityString(
            R.plurals.n_Cameras,
            batchEditCameraInfo.cameras.size,
            batchEditCameraInfo.cameras.size
        )

        // Observers are registered last so the seeded products value and the views they touch are
        // already in place.
        initializeViewModels()
    }

    /**
     * The apply listener is set here rather than in onViewCreated because it needs the sheet's
     * BottomSheetBehavior to lock dragging.
     */
    override fun onBottomSheetDialogReady(behavior: BottomSheetBehavior<*>) {
        super.onBottomSheetDialogReady(behavior)
        binding.applyButton.setOnClickListener {
            // Hiding the thumb and turning off dragging stop the sheet from being swiped away
            // while the save runs.
            binding.dragThumb.visibility = View.INVISIBLE
            behavior.isDraggable = false
            eventBus.post(EditModeController.EditModeConfirmationEvent(false))

            deviceEditViewModel.updateDevices()

            // A non-empty switchStates means the user toggled at least one CV feature, so feature
            // writes go out for every camera in the batch.
            val isFeatureSettingUpdated = cameraCVFeatureSettingsController.switchStates.isNotEmpty()
            // Shows the loading overlay with the batch size.
            cameraCVFeatureOverlayController.showLoadingOverlay(batchEditCameraInfo.cameras.size)
            if (isFeatureSettingUpdated) {
                cameraCVFeatureOverlayController.setFeatureNotAvailableText(
                    CameraCVFeatureHelper.getCVUnsupportedCameraIds(batchEditCameraInfo.cameras.map { it.id })
                )
                enableCameraCVFeature(cameraCVFeatureSettingsController.switchStates, null)
            }
        }
    }

    override val analyticsInteraction: AnalyticsInteraction
        get() = AnalyticsInteraction.MULTIPLE_CAMERA_SETTINGS

    /**
     * Lets the analytics delegate report this screen when resuming and pausing.
     */
    override fun reportOnScreen(): Boolean = true

    override fun onResume() {
        super.onResume()
        resumeAnalytics(
            logTag,
            analyticsInteraction,
            reportOnScreen()
        )
    }

    override fun onPause() {
        super.onPause()
        pauseAnalytics(
            logTag,
            analyticsInteraction,
            reportOnScreen()
        )
    }

    /**
     * Walks only the direct children of the menu and matches them by id; other children keep their
     * default behaviour and the rotate entry is hidden.
     */
    private fun onCardMenuInflated(menuContainer: SkylineCardMenuEditCamBinding) {
        val cardMenu: ViewGroup = menuContainer.root
        for (i in 0 until cardMenu.childCount) {
            val child = cardMenu.getChildAt(i)

            when (child.id) {
                R.id.card_menu_close -> child.setOnClickListener {
                    if (!isAdded) {
                        return@setOnClickListener
                    }
                    dismiss()
                }
                R.id.card_menu_delete -> {
                    menuContainer.cardMenuDelete.text = resources.getQuantityString(
                        R.plurals.delete_n_cameras,
                        batchEditCameraInfo.cameras.size,
                        batchEditCameraInfo.cameras.size
                    )
                    child.setOnClickListener { openDeleteFragment() }
                }
                R.id.rotate -> child.visibility = View.GONE
            }
        }
    }

    //called when the delete fragment has triggered a camera delete
    override fun deleteCamera() {
        // The result comes back through batchDeleteLiveData, whose observer closes the sheet on
        // success.
        deviceEditViewModel.deleteCameras()
    }

    /**
     * Gestures and controls are turned off so the map works as a fixed preview; updateLocation
     * then starts the marker loop.
     */
    override fun onMapReady(map: GoogleMap?) {
        googleMap = map
        map?.uiSettings?.apply {
            isScrollGesturesEnabled = false
            isZoomGesturesEnabled = false
            isMapToolbarEnabled = false
            isZoomControlsEnabled = false
        }
        updateLocation()
    }

    /**
     * Called from onMapReady and from the location observer; the runnable itself makes sure only
     * one loop stays queued.
     */
    internal fun updateLocation() {
        mapMarkerHandler.post(mapMarkerRunnable)
    }

    override fun onSiteSelected(site: CameraGroup) {
        // The site observer works out the display name from the view model's sites, not from this
        // value directly.
        deviceEditViewModel.siteLiveData.value = site
    }

    override fun onLocationSelected(location: Location) {
        // As with sites, the observer reads the view model's locations list to build the label.
        deviceEditViewModel.locationLiveData.value = location
    }

    private fun openDeleteFragment() {
        if (!canEdit) {
            return
        }

        val deletions = deviceEditViewModel.productsLiveData.value?.cameras

        // When there is no product value, the title uses a count of 0.
        val count = deletions?.size ?: 0
        val title = resources.getQuantityString(R.plurals.delete_n_cameras_question, count, count)

        // Only the first camera of the batch is passed to the dialog.
        DeleteCameraFragment
            .newInstance(title, deletions?.firstOrNull())
            .show(childFragmentManager, null)
    }

    private fun openSiteSelectorFragment() {
        if (!canEdit) {
            return
        }

        val selectorFragmentArgs: Bundle = Bundle().apply {
            putBoolean("IS_FIT_TO_CONTENT", false)
            putBoolean("SKIP_COLLAPSED", true)
            putInt("EXPANDED_OFFSET", 0)
            putInt("START_STATE", BottomSheetBehavior.STATE_EXPANDED)
            putBoolean("IS_MATCH_PARENT", true)
        }

        // A site is preselected only when every camera shares a single site; with zero sites or
        // several, null is passed.
        val currentSite: CameraGroup? =
            deviceEditViewModel.sites.let { if (it.size == 1) it.first() else null }

        SiteSelectorFragment
            .newInstance(selectorFragmentArgs, currentSite, false, false, false)
            .show(childFragmentManager, null)
    }

    private fun openLocationFragment() {
        if (!canEdit) {
            return
        }

        val locationSelectorFragmentArgs = Bundle()
        // Preselects the first location, which may be null.
        LocationSelectorFragment
            .newInstance(locationSelectorFragmentArgs, deviceEditViewModel.locations.firstOrNull())
            .show(childFragmentManager, null)
    }

    /**
     * The sheet closes right after the request, without waiting for the reboot result.
     */
    private fun rebootCameras() {
        if (!canEdit) return
        deviceEditViewModel.rebootCameras()
        dismiss()
    }

    private fun initializeViewModels() {
        deviceEditViewModel.apply {
            siteLiveData.observe(viewLifecycleOwner) {
                // Zero sites shows "no site", one site shows its name or the unknown-location text
                // if the name is blank, and more shows "multiple sites". For example, three
                // cameras spread over two sites give "multiple sites".
                cameraSettingsModel.siteName = when (sites.size) {
                    0 -> getString(R.string.no_site)
                    1 -> sites.first().name.let { name ->
                        if (name.isNullOrBlank()) getString(R.string.unknown_location) else name
                    }
                    else -> getString(R.string.multiple_sites)
                }
                notifySettingsChanged()
            }

            locationLiveData.observe(viewLifecycleOwner) {
                // Same rule as for sites; first() can be null here, so its label is treated as
                // nullable and falls back to the unknown text.
                val locations = locations
                cameraSettingsModel.locationName = when (locations.size) {
                    0 -> getString(R.string.no_location)
                    1 -> locations.first()?.label.let { label ->
                        if (label.isNullOrBlank()) getString(R.string.unknown_location) else label
                    }
                    else -> getString(R.string.multiple_locations)
                }
                // Moves the marker loop onto the new location data.
                updateLocation()
                notifySettingsChanged()
            }

            productsLiveData.observe(viewLifecycleOwner) { newBatchEditInfo ->
                handleProductList(newBatchEditInfo.cameras)
                notifySettingsChanged()
            }

            // LOADING disables editing; any other status marks the batch edit as done. SUCCESS
            // closes the sheet only when canAutoDismiss allows it, otherwise the CV error observer
            // closes it later.
            batchEditLiveData.observe(viewLifecycleOwner) { wrapper ->
                setCanEdit(wrapper.status != Status.LOADING)
                if (wrapper.status != Status.LOADING) {
                    isBatchEditDone = true
                }
                when (wrapper.status) {
                    Status.SUCCESS -> {
                        if (!isAdded || !canAutoDismiss()) return@observe
                        dismiss()
                    }
                    Status.ERROR -> Toast.makeText(requireActivity(), R.string.general_error, Toast.LENGTH_LONG).show()
                    else -> return@observe
                }
            }

            // Unlike the edit, a successful delete closes the sheet without waiting on CV state.
            batchDeleteLiveData.observe(viewLifecycleOwner) { wrapper ->
                setCanEdit(wrapper.status != Status.LOADING)
                when (wrapper.status) {
                    Status.SUCCESS -> {
                        if (!isAdded) return@observe
                        dismiss()
                    }
                    Status.ERROR -> Toast.makeText(requireActivity(), R.string.general_error, Toast.LENGTH_LONG).show()
                    else -> return@observe
                }
            }
        }
    }

    /**
     * Rebuilds the whole list on each call in the order site, location, CV feature, with reboot
     * always last; adapter.update then applies the differences.
     */
    internal fun notifySettingsChanged() {
        val items = mutableListOf<Item<*>>()

        cameraSettingsModel.siteName?.let { item ->
            items.add(
                CameraSettingsItem(
                    topText = getString(R.string.site),
                    bottomText = item,
                    startIconId = R.drawable.ic_card_menu_site,
                    onClick = this::openSiteSelectorFragment
                )
            )
        }

        val location = cameraSettingsModel.locationName
        if (location != null) {
            items.add(
                CameraSettingsLocationItem(
                    fragmentManager = childFragmentManager,
                    onMapReadyCallback = this,
                    locationName = location,
                    onClick = this::openLocationFragment
                )
            )
        }

        // The CV feature row appears only once feature data has loaded and reports itself
        // available.
        cameraSettingsModel.cameraCVFeature?.let {
            if (it.isAvailable()) {
                items.add(
                    CameraCVFeatureSettingsItem(cameraCVFeatureSettingsController, true, it)
                )
            }
        }
        // The camera count picks the plural form of the reboot label.
        items.add(
            CameraSettingsRebootItem(
                resources.getQuantityText(R.plurals.reboot_camera, batchEditCameraInfo.cameras.size).toString(),
                this::rebootCameras
            )
        )

        adapter.update(items)
    }

    private fun handleProductList(cameras: List<Camera>) {
        // True only for a batch of exactly one camera.
        cameraSettingsModel.showSingleCameraFunctions = (cameras.size == 1)
    }

    private fun setCanEdit(can: Boolean) {
        // The apply button follows canEdit, so no second save can start while one is LOADING.
        binding.applyButton.isEnabled = can
        canEdit = can
    }

    override val providerContext: Context?
        get() = context

    override fun enableCameraCVFeature(
        requestMap: Map<CameraCVFeature.Type, Boolean>,
        prevState: Pair<CameraCVFeature.Type, Boolean>?
    ) {
        // prevState is not used; the request map is applied to every camera id in the batch.
        cameraCVFeatureViewModel.setCameraCVFeatures(
            batchEditCameraInfo.cameras.map { it.id },
            requestMap
        )
    }

    private fun isUpdateFinished(): Boolean {
        val isFeatureSettingUpdated = cameraCVFeatureSettingsController.switchStates.isNotEmpty()
        // Finished means attached, batch edit done, and either no CV switch was toggled or a CV
        // result has arrived. For example, with empty switchStates only isBatchEditDone matters.
        return isAdded && isBatchEditDone && (!isFeatureSettingUpdated  ||
                isFeatureSettingUpdated && isCVSettingUpdated)
    }

    private fun canAutoDismiss(): Boolean {
        // A visible error overlay or continue button means the user still has to act, so automatic
        // dismissal waits for them.
        val isRetryOverlayNotVisible = !binding.errorOverlay.root.isVisible && !binding.loadingOverlay.continueButton.isVisible

        return isUpdateFinished() && isRetryOverlayNotVisible
    }

    private fun loadCameraCVFeatureSettings() {
        // Loads cached feature state first, then asks for fresh state with the flag set to true.
        cameraCVFeatureViewModel.loadFromCache(batchEditCameraInfo.cameras.map { it.id })
        binding.errorOverlay.closeButton.setOnClickListener {
            binding.errorOverlay.root.visibility = View.GONE
            // Closing the error overlay also closes the whole sheet.
            dismiss()
        }

        cameraCVFeatureViewModel.loadCameraFeatures(batchEditCameraInfo.cameras.map { it.id },
            true
        )

        cameraCVFeatureViewModel.cameraCVFeatureErrorLiveData.observe(viewLifecycleOwner) { errors ->
            errors ?: return@observe
            // Marks the CV result as received so isUpdateFinished can pass.
            isCVSettingUpdated = true
            val isSuccessWithoutError = errors.cvFeatureNotAvailableCameraIds.isEmpty() && errors.failedCameraIds.isEmpty()
            if (isSuccessWithoutError) {
                // On a clean result, the sheet closes now if the batch edit is done; otherwise the
                // batchEditLiveData observer closes it, since isUpdateFinished now passes.
                if (isUpdateFinished()) dismiss()
                return@observe
            }

            cameraCVFeatureOverlayController.stopLoadingAnimation()
            if (errors.cvFeatureNotAvailableCameraIds.isNotEmpty()) {
                // Cameras that lack the feature get an overlay with a continue button. Pressing it
                // closes the sheet when nothing failed, and otherwise moves on to the failure
                // state.
                cameraCVFeatureOverlayController.showLoadingOverlay(true, true)
                binding.loadingOverlay.continueButton.setOnClickListener {
                    if (errors.failedCameraIds.isEmpty()) {
                        dismiss()
                    } else {
                        cameraCVFeatureOverlayController.showLoadingOverlay(false)
                    }
                }
            }

            if (errors.failedCameraIds.isNotEmpty()) {
                // When every camera supports the feature, the loading overlay is set straight to
                // its false state before the failed overlay is shown.
                if (errors.cvFeatureNotAvailableCameraIds.isEmpty()) {
                    cameraCVFeatureOverlayController.showLoadingOverlay(false)
                }
                cameraCVFeatureOverlayController.showFailedOverlay(errors.failedCameraIds, this)
            }
        }

        // Each loaded feature state is stored in the model and the list is rebuilt, which can add
        // or remove the CV row.
        cameraCVFeatureViewModel.cameraCVFeatureLiveData.observe(viewLifecycleOwner) {
            it ?: return@observe

            cameraSettingsModel.cameraCVFeature = it
            notifySettingsChanged()
        }
    }

    /**
     * Left empty, so dismissing the sheet runs no extra work here.
     */
    override fun onDismiss() {}

    companion object {
        /**
         * Argument key that newInstance reads the BatchEditCameras parcelable from.
         */
        const val CAMERA_LIST = "CAMERA_LIST"
        private const val MAP_ZOOM = 12f

        /**
         * The batch info is set only when the parcelable exists; the sheet always opens full
         * screen, takes the whole height and skips the collapsed state.
         */
        fun newInstance(args: Bundle): BatchEditCamerasFragment = BatchEditCamerasFragment().apply {
            args.getParcelable<BatchEditCameras>(CAMERA_LIST)?.let {
                batchEditCameraInfo = it
            }

            fullscreen = true
            fullscreenPercent = 1f
            skipCollapsed = true
        }
    }
}
