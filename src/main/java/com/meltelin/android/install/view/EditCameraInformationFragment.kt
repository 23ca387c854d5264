/*
 * Shows one camera's settings as a list of rows (name, site, location, vision features,
 * troubleshooting, reboot) with a small fixed map and a card menu of camera actions. The
 * EditCameraExtra in the arguments seeds the shared CameraInstallViewModel in onViewCreated.
 * LiveData observers then copy camera data into CameraSettingsModel and rebuild the list through
 * notifySettingsChanged. Picks made in child dialogs come back through the listener callbacks,
 * which only call view-model setters, so the screen redraws when the view model emits. Other
 * screens are driven by events posted to eventBus, and local changes are committed in onDetach.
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
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.meltelin.android.R
import com.meltelin.android.databinding.FragmentEditProductsBinding
import com.meltelin.android.di.annotations.Injectable
import com.meltelin.android.install.data.CommissionStatus
import com.meltelin.android.install.data.EditCameraExtra
import com.meltelin.android.install.model.CameraSettingsModel
import com.meltelin.android.install.viewmodel.CameraInstallViewModel
import com.meltelin.android.locationselector.LocationSelectorFragment
import com.meltelin.android.settings.CameraCVFeatureSettingsItem
import com.meltelin.android.settings.CameraSettingsItem
import com.meltelin.android.settings.CameraSettingsLocationItem
import com.meltelin.android.settings.CameraSettingsRebootItem
import com.meltelin.android.settings.cvfeature.controller.CameraCVFeatureSettingsController
import com.meltelin.android.settings.cvfeature.controller.CameraCVFeatureSettingsListener
import com.meltelin.android.settings.cvfeature.model.CameraCVFeature
import com.meltelin.android.settings.cvfeature.viewmodel.CameraCVFeatureViewModel
import com.meltelin.android.sites.comms.SingleEditEvent
import com.meltelin.android.siteselector.view.SiteSelectorFragment
import com.meltelin.android.skyline.SkylineFragment
import com.meltelin.android.skyline.SkylineTimelineController
import com.meltelin.android.skyline.comms.NavigationEvent
import com.meltelin.android.skyline.comms.TimelineOverlayDismissEvent
import com.meltelin.android.skyline.comms.TimelineOverlayEvent
import com.meltelin.android.skyline.viewmodel.SkylineViewModel
import com.meltelin.android.widget.VKFragment
import com.meltelin.cameras.apis.domain.Status
import com.meltelin.cameras.status.CameraStatusAggregator
import com.meltelin.common.models.cameras.Camera
import com.meltelin.common.models.cameras.CameraGroup
import com.meltelin.common.models.cameras.CameraStatus
import com.meltelin.common.models.cameras.Location
import com.meltelin.common.status.StatusObserver
import com.meltelin.core_infra.settings.camera.domain.CameraIdentifyUseCase
import com.meltelin.core_ui.analytics.AnalyticsInteraction
import com.meltelin.core_ui.extensions.context.bitmapDescriptorFromVector
import com.meltelin.core_ui.extensions.view.setDebouncingOnClickListener
import com.meltelin.core_ui.genericinputfragment.GenericInputDialogFragment
import com.meltelin.core_ui.genericinputfragment.GenericInputFragment
import com.meltelin.core_ui.recycler.groupie.GroupAdapterContextProvider
import com.meltelin.core_ui.recycler.groupie.VGroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import javax.inject.Inject

/**
 * Serves as the callback target for its own child dialogs (site picker, location picker, name
 * input, delete confirmation), for the map and for the vision-feature rows, so their results flow
 * back here.
 */
class EditCameraInformationFragment : VKFragment(),
    SiteSelectorFragment.SiteSelectorListener,
    LocationSelectorFragment.LocationSelectorListener,
    GenericInputFragment.GenericInputFragmentListener,
    DeleteCameraFragment.DeleteCameraInterface,
    OnMapReadyCallback,
    Injectable,
    CameraCVFeatureSettingsListener,
    GroupAdapterContextProvider {

    /**
     * Set in onCreateView and nulled in onDestroyView, so the fragment does not keep the view tree
     * after it is gone; reading binding outside that window throws.
     */
    private var _binding: FragmentEditProductsBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!
    /**
     * Fetched from the activity-scoped ViewModelProvider in onViewCreated, so it is the same
     * instance other fragments of the activity see and its state outlives this view.
     */
    private lateinit var cameraCVFeatureViewModel: CameraCVFeatureViewModel
    override val analyticsInteraction: AnalyticsInteraction
        get() = AnalyticsInteraction.SINGLE_CAMERA_SETTINGS
    /**
     * Filled by onMapReady; while it is null, updateLocation does nothing.
     */
    private var googleMap: GoogleMap? = null
    /**
     * Created on the first updateLocation call after the map is ready, then only moved; cleared in
     * onDestroyView so a new view and map get a fresh marker.
     */
    private var mapMarker: Marker? = null
    /**
     * Stays null until onCardMenuInflated finishes, and until then updateMainMenu changes nothing.
     */
    private var menuContainer: ViewGroup? = null
    /**
     * Kept so stopStatusObserver can unregister it from CameraStatusAggregator; null when nothing
     * is registered.
     */
    private var statusObserver: StatusObserver<CameraStatus>? = null
    /**
     * Built in onViewCreated because it reads viewLifecycleOwner, which changes with each new view.
     * The first use must come once the view is created.
     */
    private lateinit var cameraCVFeatureSettingsController: CameraCVFeatureSettingsController

    /**
     * Built once per fragment instance and reattached to each new recycler in onViewCreated; this
     * fragment is passed in as its GroupAdapterContextProvider.
     */
    private val adapter: VGroupAdapter<GroupieViewHolder> by lazy { VGroupAdapter(this) }

    override val bottomCardDepth: Int = 1

    /**
     * Used only by the identify button in the card menu, through the dispatch extension below.
     */
    @Inject
    lateinit var identifyUseCase: CameraIdentifyUseCase

    // region -- Settings lifecycle and ViewModel setup

    private val skylineViewModel: SkylineViewModel by activityViewModels()
    /**
     * Activity-scoped and built with viewModelFactory, so the camera set here is shared with other
     * fragments of the same activity.
     */
    private val cameraInstallViewModel: CameraInstallViewModel by activityViewModels { viewModelFactory }
    /**
     * Plain holder of the latest values shown in the list; each nullable field decides whether its
     * row is built.
     */
    private val cameraSettingsModel = CameraSettingsModel()

    /**
     * Any pending callbacks or messages on this main-thread handler are removed in onDestroyView.
     */
    private val identifyHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    // Editing is blocked while a commission request is in flight
    private val canEdit: Boolean
        get() = cameraInstallViewModel.getCommissionStatus().value?.status != Status.LOADING

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentEditProductsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Rebuilt for every new view because it captures the current viewLifecycleOwner.
        cameraCVFeatureSettingsController = CameraCVFeatureSettingsController(
            this,
            viewLifecycleOwner
        )

        // Change animations are turned off so rows that adapter.update rebinds in place are
        // redrawn without a cross-fade; the cast assumes the recycler's default animator, which is
        // a SimpleItemAnimator.
        binding.cameraSettingsRecycler.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@EditCameraInformationFragment.adapter
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }

        cameraCVFeatureViewModel =
            ViewModelProvider(requireActivity(), viewModelFactory)[CameraCVFeatureViewModel::class.java]
        // Registers its own observer on viewLifecycleOwner and reads the camera id from the
        // arguments, so it does not depend on setCurrentCamera having run.
        loadCameraCVFeatureSettings()

        // The getter parses the arguments on each access and throws when the extra is missing, so
        // it is read once here.
        val editCameraExtra = this.editCameraExtra
        // Runs before initializeViewModels, so the observers registered there and its getCamera()
        // call come after the view model has been given this camera.
        cameraInstallViewModel.setCurrentCamera(
            editCameraExtra.camera,
            editCameraExtra.site,
            editCameraExtra.capabilities,
            editCameraExtra.originalRotation
        )

        var version = editCameraExtra.camera.version
        // A version that is empty or only whitespace, such as "  ", is shown as the localized
        // unknown-version text instead.
        if (version.isBlank()) {
            version = getString(R.string.unknown_version)
        }
        cameraSettingsModel.firmwareText = version

        // Must follow setCurrentCamera, see above.
        initializeViewModels()
    }

    /**
     * Rebuilds the whole row list from cameraSettingsModel on every call and hands it to
     * adapter.update. Both the camera-information observer and the vision-feature observer call
     * it, so it runs once per emission of either. Rows for null fields are left out, while
     * troubleshooting and reboot are always added. Each click handler reads canEdit when tapped,
     * not when the row is built, so a row built while idle still does nothing during a later
     * commission request.
     */
    private fun notifySettingsChanged() {
        val items = ArrayList<Item<*>>()

        cameraSettingsModel.cameraName?.let {
            val title = getString(R.string.camera)
            val camera = CameraSettingsItem(title, it, R.drawable.ic_camera_menu) {
                if (canEdit)
                    openEditNameFragment()
            }
            items.add(camera)
        }

        cameraSettingsModel.siteName?.let {
            val title = getString(R.string.site)
            val site = CameraSettingsItem(title, it, R.drawable.ic_card_menu_site) {
                if (canEdit)
                    openSiteFragment()
            }
            items.add(site)
        }

        cameraSettingsModel.locationName?.let {
            val settingsLocationItem = CameraSettingsLocationItem(childFragmentManager, this, it) {
                if (canEdit)
                    openEditLocationFragment()
            }
            items.add(settingsLocationItem)
        }

        cameraSettingsModel.cameraCVFeature?.let {
            // A feature object that reports itself unavailable produces no row at all.
            if (it.isAvailable()) {
                val cameraCVFeatureSettingsItem = CameraCVFeatureSettingsItem(
                    cameraCVFeatureSettingsController,
                    false,
                    it
                )
                items.add(cameraCVFeatureSettingsItem)
            }
        }

        val title = getString(R.string.troubleshooting)
        // Passes null as the value, so this row shows only its title and icon.
        val troubleshooting = CameraSettingsItem(title, null, R.drawable.ic_troubleshooting_small) {
            if (canEdit) {
                val extras = Bundle()
                // The "deeper" flag travels with the navigation event in its extras bundle.
                extras.putBoolean("deeper", true)

                val fragmentType = NavigationEvent.FragmentType.TROUBLESHOOTING
                val event = NavigationEvent(fragmentType, extras)
                eventBus.postSticky(event)
            }
        }
        items.add(troubleshooting)

        // A quantity of 1 selects the singular form of the plural resource.
        val rebootTitle = resources.getQuantityString(R.plurals.reboot_camera, 1)
        val reboot = CameraSettingsRebootItem(rebootTitle) {
            if (canEdit)
                rebootCamera()
        }
        items.add(reboot)

        adapter.update(items)
    }

    // endregion

    // region -- Camera input events

    override fun onAttach(context: Context) {
        // Paired with LiveLock(false) in onDetach.
        super.onAttach(context)
        // Sets timeline to live
        eventBus.postSticky(SkylineTimelineController.LiveLock(true))
    }

    /**
     * Commits first, then dismisses any overlay, resets the timeline rotation and releases the
     * live lock. SingleEditEvent is posted only when the view model reports that an edit event was
     * processed.
     */
    override fun onDetach() {
        super.onDetach()
        // Commits all local camera changes
        cameraInstallViewModel.commit()
        eventBus.postSticky(TimelineOverlayDismissEvent())
        eventBus.postSticky(SkylineTimelineController.TimelineRotationEvent(0f, true))
        eventBus.postSticky(SkylineTimelineController.LiveLock(false))

        if (cameraInstallViewModel.getProcessedEditEvent()) {
            eventBus.postSticky(SingleEditEvent(logTag))
        }
    }

    /**
     * Stops the status observer before the view goes away, which also posts the crosshair as
     * hidden. It then drops pending handler work, the map references and the binding.
     */
    override fun onDestroyView() {
        stopStatusObserver()

        super.onDestroyView()
        identifyHandler.removeCallbacksAndMessages(null)
        googleMap = null
        mapMarker = null
        _binding = null
    }

    /**
     * The list is not touched here; it updates when the view model's camera information emits.
     */
    override fun onSiteSelected(site: CameraGroup) {
        cameraInstallViewModel.setSite(site)
    }

    /**
     * Like onSiteSelected, the map and row refresh through the camera-information observer.
     */
    override fun onLocationSelected(location: Location) {
        cameraInstallViewModel.setLocation(location)
    }

    /**
     * Shows the deleting overlay before asking the view model to delete. The commission-status
     * observer leaves the screen once the status becomes Deleted.
     */
    override fun deleteCamera() {
        val event = TimelineOverlayEvent(
            R.drawable.ic_delete,
            getString(R.string.deleting),
            background = R.color.grey_level_0
        )
        eventBus.postSticky(event)
        cameraInstallViewModel.deleteCamera()
    }

    override fun getCardMenuParentLayout(): ViewGroup =
        binding.cameraDetailCardMenuContainer

    /**
     * Receives the text entered in the name dialog opened by openEditNameFragment.
     */
    override fun onDone(newText: String) {
        cameraInstallViewModel.setCameraName(newText)
    }

    // endregion

    // region -- MAP setup and ViewModel setup

    override fun onMapReady(googleMap: GoogleMap?) {
        // All gestures and controls are turned off, so the map is a fixed preview. If camera
        // information already exists, the marker is placed at once without animation; otherwise
        // the observer places it later. When information arrives before the map is ready,
        // updateLocation skips it, and this call fills it in.
        this.googleMap = googleMap
        googleMap?.uiSettings?.apply {
            isScrollGesturesEnabled = false
            isMapToolbarEnabled = false
            isZoomGesturesEnabled = false
            isZoomControlsEnabled = false
        }
        cameraInstallViewModel.getCameraInformationLiveData().value?.data?.location?.let {
            updateLocation(it, false)
        }
    }

    /**
     * The first call adds a marker with the vector icon scaled by 0.66; later calls only move it.
     * The camera always centres on the point at zoom level MAP_ZOOM. It animates when called from
     * the observer and jumps when called from onMapReady.
     */
    private fun updateLocation(location: Location, animate: Boolean) {
        val latLng = LatLng(location.latitude, location.longitude)
        googleMap?.let {
            if (mapMarker == null)
                mapMarker = it.addMarker(
                    MarkerOptions()
                        .icon(requireContext().bitmapDescriptorFromVector(
                                R.drawable.ic_map_location,
                                0.66f))
                        .position(latLng)
                )
            else
                mapMarker?.position = latLng

            val cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, MAP_ZOOM)
            if (animate)
                it.animateCamera(cameraUpdate)
            else
                it.moveCamera(cameraUpdate)
        }
    }

    private fun showDeleteCameraDialog() {
        // Falls back to the generic "this camera" text when there is no camera or it has no name.
        val name = cameraInstallViewModel.getCamera()?.name ?: getString(R.string.this_camera)
        val title = resources.getQuantityString(R.plurals.delete_n_cameras_question, 1, name)

        val deleteCameraFragment = DeleteCameraFragment.newInstance(
            title,
            cameraInstallViewModel.getCamera()
        )
        // No tag is passed, so nothing here stops a second dialog; the button only guards with
        // canEdit.
        deleteCameraFragment.show(childFragmentManager, null)
    }

    // endregion

    // region -- Navigation

    private fun handleCameraInfoStatusChange(status: Status?) {
        // SUCCESS leaves the screen and then asks the skyline view model to refresh. ERROR shows a
        // long toast. LOADING, other values and null do nothing.
        when (status) {
            Status.SUCCESS -> {
                activity?.onBackPressed()
                skylineViewModel.notifyUpdateAppInit()
            }
            Status.ERROR -> Toast.makeText(requireActivity(), R.string.general_error,
                Toast.LENGTH_LONG).show()
            else -> {
            }
        }
    }

    private fun openZoomFragment() {
        val event = NavigationEvent(NavigationEvent.FragmentType.ZOOM)
        eventBus.postSticky(event)
    }

    private fun openFocusFragment() {
        val event = NavigationEvent(NavigationEvent.FragmentType.FOCUS)
        eventBus.postSticky(event)
    }

    // endregion

    // region -- Location, name, and delete camera data handling

    private fun openEditLocationFragment() {
        // The tag check stops a double tap from stacking two pickers. The getter builds a new
        // picker with the current location each time.
        if (childFragmentManager.findFragmentByTag(LOCATION_DIALOG_TAG) == null)
            editCameraLocationFragment.show(childFragmentManager, LOCATION_DIALOG_TAG)
    }

    private fun openEditNameFragment() {
        // Pre-fills the dialog with the current name; the result arrives in onDone.
        val title = cameraInstallViewModel.getCameraInformationLiveData().value?.data?.name
        GenericInputDialogFragment.show(
            childFragmentManager,
            R.drawable.ic_outdoor_camera,
            R.string.camera_name,
            title
        )
    }

    private fun openSiteFragment() {
        if (childFragmentManager.findFragmentByTag(SITE_DIALOG_TAG) == null)
            editCameraSiteFragment.show(childFragmentManager, SITE_DIALOG_TAG)
    }

    /**
     * Holds the fragment's monitor while it walks the menu children. Every child except delete is
     * enabled or disabled together. For example, offline makes each such button disabled at alpha
     * 0.5.
     */
    @Synchronized
    private fun updateMainMenu(isOnline: Boolean) {
        menuContainer?.let { container ->
            for (index in 0 until container.childCount) {
                val child = container.getChildAt(index)
                // The delete button stays enabled regardless of the camera status
                if (child.id != R.id.card_menu_delete) {
                    child.isEnabled = isOnline
                    child.alpha = if (isOnline) FULL_OPACITY else HALF_OPACITY
                }
            }
        }
    }

    private fun startStatusObserver(camera: Camera) {
        // Bound to viewLifecycleOwner. Each status update shows or hides the crosshair and enables
        // or dims the menu according to isOnline.
        statusObserver = CameraStatusAggregator.observe(camera.id, viewLifecycleOwner) {
            val isOnline = it.isOnline
            eventBus.postSticky(SkylineFragment.CrossHairVisibilityEvent(isOnline))
            updateMainMenu(isOnline)
        }
    }

    private fun stopStatusObserver() {
        // Posts the hidden crosshair even when no observer was registered.
        eventBus.postSticky(SkylineFragment.CrossHairVisibilityEvent(false))
        statusObserver?.run {
            CameraStatusAggregator.removeObserver(this)
            statusObserver = null
        }
    }

    /**
     * Sends the identify request for the edited camera; only a failure is shown, as a toast.
     * The request needs nothing but the camera id, so [capabilityMotor] does not change it.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun CameraIdentifyUseCase.dispatch(owner: LifecycleOwner, context: Context?, capabilityMotor: Boolean) {
        // Runs in the owner's lifecycleScope; the caller passes the fragment itself, so the
        // request is tied to the fragment rather than to its view.
        invoke(CameraIdentifyUseCase.Params(editCameraExtra.camera.id), owner.lifecycleScope) {
            // The context is taken when the button is tapped; if it was null then, no toast is
            // shown.
            if (it.status == Status.ERROR && context != null) {
                Toast.makeText(context, R.string.general_error, Toast.LENGTH_LONG).show()
            }
        }
    }

    private fun rebootCamera() {
        // Leaves the screen right after sending the request, without waiting for its result.
        cameraInstallViewModel.rebootCamera()
        activity?.onBackPressed()
    }

    // endregion

    // region -- Setup binds

    override fun onCardMenuInflated(menuContainer: ViewGroup) {
        // Read once, when the menu is inflated. If camera information has no capabilities yet,
        // null == true is false, so zoom and both focus buttons stay hidden even if the camera has
        // a motor.
        val capabilityMotor =
            cameraInstallViewModel.getCameraInformationLiveData().value?.data?.capabilities?.capabilityMotor == true
        for (i in 0 until menuContainer.childCount) {
            val child = menuContainer.getChildAt(i)
            when (child.id) {
                R.id.card_menu_close -> {
                    // Close is not gated by canEdit, so the screen can always be left.
                    child.setOnClickListener { activity?.onBackPressed() }
                }
                R.id.zoom -> {
                    child.visibility = if (capabilityMotor) View.VISIBLE else View.GONE
                    child.setOnClickListener {
                        if (canEdit) {
                            openZoomFragment()
                        }
                    }
                }
                R.id.manual_focus -> {
                    child.visibility = if (capabilityMotor) View.VISIBLE else View.GONE
                    child.setOnClickListener {
                        if (canEdit) {
                            openFocusFragment()
                        }
                    }
                }
                R.id.auto_focus -> {
                    child.visibility = if (capabilityMotor) View.VISIBLE else View.GONE
                    child.setOnClickListener {
                        if (canEdit) {
                            cameraInstallViewModel.autoFocusCamera()
                        }
                    }
                }
                // Rotate keeps its layout visibility, since it does not depend on the motor
                // capability.
                R.id.rotate -> {
                    child.setOnClickListener {
                        if (canEdit) {
                            cameraInstallViewModel.rotateCamera()
                        }
                    }
                }
                // Always shown and debounced. Unlike the other actions it is not gated by canEdit.
                R.id.identify -> {
                    child.visibility = View.VISIBLE
                    child.setDebouncingOnClickListener {
                        identifyUseCase.dispatch(this, providerContext, capabilityMotor)
                    }
                }
                R.id.card_menu_delete -> {
                    child.setOnClickListener {
                        if (canEdit) {
                            showDeleteCameraDialog()
                        }
                    }
                }
            }
        }
        // Stored only after every listener is set, so status updates can enable or dim the buttons
        // from then on.
        this.menuContainer = menuContainer
    }

    override fun getCardMenuLayoutId(): Int {
        return R.layout.skyline_card_menu_edit_cam
    }

    override fun delegateAnalyticsReporting(): Boolean = true

    override fun doOnLayout() {}

    override fun onBackPressed() {}

    /**
     * Builds a new picker on each access, preselecting the site currently held by the view model.
     */
    private val editCameraSiteFragment: SiteSelectorFragment
        get() {
            val site = cameraInstallViewModel.getCameraInformationLiveData().value?.data?.site
            return SiteSelectorFragment.newInstance(editCameraSiteArgs, site)
        }

    /**
     * Parses the arguments on every access and throws when EXTRA_INFO is missing, so the fragment
     * must be created through newInstance with that extra.
     */
    private val editCameraExtra: EditCameraExtra
        get() = arguments?.getParcelable(EXTRA_INFO)
            ?: throw Exception("EditCameraInformationFragment doesn't have a EditCameraExtra")

    /**
     * Built once and reused for every site picker this fragment opens.
     */
    private val editCameraSiteArgs: Bundle by lazy {
        Bundle().apply {
            putInt(SiteSelectorFragment.MODE_KEY, SiteSelectorFragment.MODE_DEFAULT)
            putBoolean(SiteSelectorFragment.DELETE_PENDING_SITES, false)
            putBoolean(SiteSelectorFragment.SHOW_ALL_SITES, true)
        }
    }

    private val editCameraLocationFragment: LocationSelectorFragment
        get() {
            val location = cameraInstallViewModel.getCameraInformationLiveData().value?.data?.location
            return LocationSelectorFragment.newInstance(editCameraLocationArgs, location)
        }

    /**
     * Built once and reused for every location picker this fragment opens.
     */
    private val editCameraLocationArgs: Bundle by lazy {
        Bundle().also {
            it.putBoolean(LocationSelectorFragment.NO_ALL_LOCATIONS, true)
            it.putInt(LocationSelectorFragment.CANCEL_ACTIONBAR_TEXT, R.string.ic_cancel)
            it.putBoolean(LocationSelectorFragment.ANIMATE_MAP, false)
        }
    }

    /**
     * Every observer is bound to viewLifecycleOwner and returns early when the fragment is no
     * longer added.
     */
    private fun initializeViewModels() {
        cameraInstallViewModel.getCameraInformationLiveData()
            .observe(viewLifecycleOwner, Observer {
                if (!isAdded) return@Observer

                // Only SUCCESS emissions are used. The list is rebuilt even when data is null,
                // which then shows only the fixed rows and any earlier values.
                if (it.status == Status.SUCCESS) {
                    it.data?.let { cameraInformation ->
                        cameraSettingsModel.cameraName = cameraInformation.name
                        cameraSettingsModel.locationName = cameraInformation.location.label
                        cameraSettingsModel.siteName = cameraInformation.site.name
                        binding.cameraNameHeader.text = cameraInformation.name

                        updateLocation(cameraInformation.location, true)
                        // The set-info status comes inside each camera-information value, so it is
                        // checked on every successful emission.
                        handleCameraInfoStatusChange(cameraInformation.setCameraInfoStatus)

                        eventBus.postSticky(
                            SkylineTimelineController.TimelineRotationEvent(cameraInformation.rotation)
                        )
                    }
                    this.notifySettingsChanged()
                }
            })

        cameraInstallViewModel.getCommissionStatus().observe(viewLifecycleOwner, Observer {
            if (!isAdded) return@Observer

            val commissionStatus = it.data?.commissionStatus?.status

            // A deleted camera closes the screen; any other commission status is ignored here.
            if (commissionStatus == CommissionStatus.CommissionType.Deleted) {
                activity?.onBackPressed()
            }
        })

        cameraInstallViewModel.getAutoFocusStateLiveData().observe(viewLifecycleOwner, Observer {
            if (!isAdded) return@Observer

            // The overlay appears only on LOADING. Auto-focus uses the long display time, while
            // zoom and manual focus below use the short one.
            if (it.status == Status.LOADING) {
                val event = TimelineOverlayEvent(
                    R.drawable.ic_focus_refresh,
                    getString(R.string.refreshing_auto_focus),
                    OVERLAY_DISPLAY_TIME_LONG
                )
                eventBus.postSticky(event)
            }
        })

        cameraInstallViewModel.getZoomStateLiveData().observe(viewLifecycleOwner, Observer {
            if (!isAdded) return@Observer

            if (it.status == Status.LOADING) {
                val event = TimelineOverlayEvent(
                    R.drawable.ic_zoom,
                    getString(R.string.zooming),
                    OVERLAY_DISPLAY_TIME_SHORT
                )
                eventBus.postSticky(event)
            }
        })

        cameraInstallViewModel.getManualFocusStateLiveData().observe(viewLifecycleOwner, Observer {
            if (!isAdded) return@Observer

            if (it.status == Status.LOADING) {
                val event = TimelineOverlayEvent(
                    R.drawable.ic_focus_refresh,
                    getString(R.string.focusing),
                    OVERLAY_DISPLAY_TIME_SHORT
                )
                eventBus.postSticky(event)
            }
        })

        // The status observer starts only when the view model has a camera; otherwise the menu
        // keeps its enabled state.
        cameraInstallViewModel.getCamera()?.let { camera ->
            startStatusObserver(camera)
        }
    }

    // endregion

    override fun enableCameraCVFeature(
        requestMap: Map<CameraCVFeature.Type, Boolean>,
        prevState: Pair<CameraCVFeature.Type, Boolean>?
    ) {
        // Forwards the requested feature states and the prior state, keyed by this camera's id.
        cameraCVFeatureViewModel.setCameraCVFeatures(
            editCameraExtra.camera.id,
            requestMap,
            prevState
        )
    }

    private fun loadCameraCVFeatureSettings() {
        // Loads cached values first and then asks for this camera's features.
        cameraCVFeatureViewModel.loadFromCache(
            listOf(editCameraExtra.camera.id)
        )
        cameraCVFeatureViewModel.loadCameraFeatures(
            editCameraExtra.camera.id,
            true
        )
        cameraCVFeatureViewModel.cameraCVFeatureLiveData.observe(viewLifecycleOwner) {
            // Null values are skipped; each non-null value replaces the stored feature and
            // rebuilds the list.
            it ?: return@observe
            cameraSettingsModel.cameraCVFeature = it
            this.notifySettingsChanged()
        }
    }

    /**
     * Null while the fragment is not attached.
     */
    override val providerContext: Context?
        get() = context

    companion object {
        private const val FRAGMENT_TAG = "EditCameraInformationFragment"
        private const val LOCATION_DIALOG_TAG = "EditCameraLocationDialog"
        private const val SITE_DIALOG_TAG = "EditCameraSiteDialog"

        /**
         * Argument key under which newInstance callers must store the EditCameraExtra.
         */
        const val EXTRA_INFO = "EXTRA_INFO"
        private const val MAP_ZOOM = 12f
        private const val HALF_OPACITY = 0.5f
        private const val FULL_OPACITY = 1f
        private const val OVERLAY_DISPLAY_TIME_LONG: Long = 15000
        private const val OVERLAY_DISPLAY_TIME_SHORT: Long = 5000
        private const val IDENTIFY_CAMERA_BLINK_TIME: Long = 15000

        /**
         * The args bundle must carry an EditCameraExtra under EXTRA_INFO, or the first access to
         * editCameraExtra throws.
         */
        fun newInstance(args: Bundle): EditCameraInformationFragment {
            return EditCameraInformationFragment().apply { arguments = args }
        }
    }
}
