/*
 * Shows one sensor's details inside a bottom card: a list with a graph carousel, a location item
 * and serial number and sensor ID rows, plus a card menu with favorite, graph scale, settings,
 * change-order and temperature-unit buttons, and a context-menu chip for the sensor's linked
 * camera. The sensor comes from the arguments bundle through newInstance, which throws when it is
 * absent. On view creation the fragment builds the list and menu, starts collecting favorite
 * preferences and pushes the sensor's camera into the activity-wide SkylineViewModel, remembering
 * the camera shown before; onDestroyView commits any pending graph reorder and puts that earlier
 * camera back. It talks to other screens through EventBus posts for navigation, scale, card expand
 * or collapse and timeline state, and receives events only between onStart and onStop. Tapping a
 * graph opens the alert screen when a threshold is set, or the alert settings dialog otherwise.
 */
package com.meltelin.android.sensor.view

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.material.chip.Chip
import com.meltelin.android.R
import com.meltelin.android.databinding.CardMenuSensorDetailsBinding
import com.meltelin.android.databinding.FragmentSensorDetailsBinding
import com.meltelin.android.di.annotations.Injectable
import com.meltelin.android.sensor.adapter.SensorDetailsAdapter
import com.meltelin.android.sensor.adapter.SensorGraphCarouselItem
import com.meltelin.android.sensor.alert.view.SensorAlertSettingsFragment
import com.meltelin.android.sensor.event.SensorContextCameraSelectEvent
import com.meltelin.android.sensor.event.SensorContextCameraSelectedEvent
import com.meltelin.android.sensor.event.SitesSensorScaleEvent
import com.meltelin.android.sensor.event.TimelineSensorContextCameraEvent
import com.meltelin.android.sensor.model.SensorReadingType
import com.meltelin.android.sensor.perferences.SensorPreferences
import com.meltelin.android.sensor.viewmodel.SensorAlertsViewModel
import com.meltelin.android.sensor.viewmodel.SensorGraphViewModel
import com.meltelin.android.settings.CameraSettingsItem
import com.meltelin.android.settings.CameraSettingsLocationItem
import com.meltelin.android.settings.controller.SettingsMapController
import com.meltelin.android.sites.comms.SitesItemEvent
import com.meltelin.android.skyline.SkylineNavigator
import com.meltelin.android.skyline.SkylineNavigator.ArgumentExtra
import com.meltelin.android.skyline.comms.CardActionEvent
import com.meltelin.android.skyline.comms.NavigationEvent
import com.meltelin.android.skyline.comms.TimelineCameraRetentionEvent
import com.meltelin.android.skyline.comms.TimelineScrollEvent
import com.meltelin.android.skyline.comms.TimelineScrollStateEvent
import com.meltelin.android.skyline.viewmodel.SkylineViewModel
import com.meltelin.android.widget.VKFragment
import com.meltelin.common.AppState
import com.meltelin.common.userIdOrEmpty
import com.meltelin.common.extensions.models.getNameOrUnknown
import com.meltelin.common.models.cameras.Camera
import com.meltelin.common.models.sensors.VSensor
import com.meltelin.core_infra.sensors.VSensorAlertConfig
import com.meltelin.core_infra.sensors.repository.SensorManager
import com.meltelin.core_infra.sensors.util.TemperatureUtil
import com.meltelin.core_ui.bottomsheet.SkylineMenuInterface
import com.meltelin.core_ui.extensions.bundle.argument
import com.meltelin.core_ui.extensions.view.setDebouncingOnClickListener
import com.meltelin.core_ui.recycler.groupie.GroupAdapterContextProvider
import com.meltelin.core_ui.util.ScreenUtil
import com.meltelin.core_ui.viewbinding.FragmentViewBinder
import com.meltelin.core_ui.viewbinding.VFragmentViewBinder
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SensorDetailsFragment :
    VKFragment(),
    SkylineMenuInterface,
    FragmentViewBinder<FragmentSensorDetailsBinding> by VFragmentViewBinder(),
    Injectable,
    GroupAdapterContextProvider,
    OnMapReadyCallback,
    ScalePickerFragment.ScaleChangedListener,
    SensorAlertSettingsFragment.AlertSettingCallback {

    @Inject
    lateinit var sensorManager: SensorManager
    @Inject
    lateinit var sensorPreferences: SensorPreferences

    override val bottomCardDepth = 1
    /**
     * Resolved through binding on every access, so it can only be used while the view binding
     * exists.
     */
    private val contentBinding get() = binding.cardFragment
    /**
     * Set by newInstance and later replaced by sensorContextCameraSelectedEvent; the private
     * setter keeps every change inside this class.
     */
    internal var vSensor: VSensor by argument()
        private set

    /**
     * Receives this fragment as its GroupAdapterContextProvider, so it gets its context from
     * providerContext.
     */
    private val adapter: SensorDetailsAdapter<GroupieViewHolder> by lazy { SensorDetailsAdapter(this) }
    private val settingsMapController: SettingsMapController by lazy { SettingsMapController(requireContext()) }
    /**
     * Lazy on the fragment rather than the view, so one instance lives as long as the fragment and
     * is first built when updateAdapter adds it during onViewCreated. Its width is the first value
     * of the computed screen size, and onControllerReady starts the controller at the stored
     * scale.
     */
    private val sensorGraphCarouselItem: SensorGraphCarouselItem by lazy {
        val width = ScreenUtil.calculateScreenSize(requireActivity(), resources).first.toFloat()
        SensorGraphCarouselItem(
            requireContext(),
            width,
            sensorManager,
            vSensor,
            alertSettingsViewModel,
            sensorGraphViewModel,
            this,
            sensorPreferences,
            onControllerReady = { c ->
                c.initialize(SensorGraphScale.getScaleByTimeSec(sensorPreferences.sensorDetailScale), true)
            },
            tapOnGraph = true,
            onItemTapListener = ::onGraphClicked,
        )
    }
    /**
     * Shared with the activity, so the sitesItemEvent written here is seen by the other screens
     * that use it.
     */
    private val skylineViewModel: SkylineViewModel by activityViewModels()
    /**
     * Activity-scoped, so graph and preference state outlives this fragment;
     * alertSettingsViewModel below is scoped to this fragment only.
     */
    internal val sensorGraphViewModel: SensorGraphViewModel by activityViewModels { viewModelFactory }
    internal val alertSettingsViewModel: SensorAlertsViewModel by viewModels { viewModelFactory }

    /**
     * Set in bindCardMenu and cleared in onDestroyView; reading cardMenuBinding outside that
     * window throws a NullPointerException.
     */
    private var _cardMenuBinding: CardMenuSensorDetailsBinding? = null
    internal val cardMenuBinding: CardMenuSensorDetailsBinding
        get() = _cardMenuBinding!!
    /**
     * Held so updateSensorContextCameraName can relabel the chip after onMenuInflated; it stays
     * null until the menu is inflated.
     */
    private var sensorContextCameraChip: Chip? = null

    /**
     * True while the graph carousel is in reorder mode; toggleLongPress flips it, and
     * commitOrderChange only commits when it is true.
     */
    private var inChangeOrder = false
    /**
     * The camera that sitesItemEvent held before this screen replaced it, put back by
     * revertContextCamera.
     */
    private var lastCamera: Camera? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return onCreateView(
            FragmentSensorDetailsBinding.inflate(inflater, container, false),
            this,
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpList()
        bindFragmentContent()
        // Must run before initializeFlow and updateScaleText, because both read cardMenuBinding
        // and would throw if it were still null.
        bindCardMenu()
        initializeFlow()
        // This is the first access to sensorGraphCarouselItem, which creates it; setUpList has
        // already attached the adapter, so the items show at once.
        updateAdapter()
        updateScaleText(SensorGraphScale.getScaleByTimeSec(sensorPreferences.sensorDetailScale))
        displayContextCamera()
    }

    override fun onStart() {
        super.onStart()
        // Registering in onStart and unregistering in onStop means the subscriber methods below
        // only run while the fragment is started.
        eventBus.register(this)
    }

    override fun onStop() {
        super.onStop()
        eventBus.unregister(this)
    }

    override fun onDestroyView() {
        // Runs before super.onDestroyView so the pending reorder is committed and the earlier
        // camera restored while the fragment still has its view; the bindings are cleared only
        // after that.
        commitOrderChange()
        revertContextCamera()
        super.onDestroyView()
        _cardMenuBinding = null
        sensorContextCameraChip = null
    }

    // Region: EventBus

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Suppress("unused")
    fun onTimelineScrollEvent(event: TimelineScrollEvent) {
        // Delivered on the main thread and handed to the graph item so it can follow the timeline
        // position.
        sensorGraphCarouselItem.onTimelineScrollEvent(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Suppress("unused")
    fun onTimelineScrollStateEvent(event: TimelineScrollStateEvent) {
        // Passes the timeline's new scroll state on to the graph item's player.
        sensorGraphCarouselItem.setPlayerScrollState(event.newState)
    }

    // End Region

    private fun initializeFlow() {
        // Tied to the view lifecycle, so collection stops when the view is destroyed. A null
        // preferences value leaves the favorite button as it is; otherwise it is active exactly
        // when favoritedAt is set.
        viewLifecycleOwner.lifecycleScope.launch {
            sensorGraphViewModel.getSensorUserPreferencesFlow(
                AppState.userIdOrEmpty,
                vSensor.deviceId,
                null,
            ).collect { preferences ->
                if (preferences != null) {
                    cardMenuBinding.cardMenuFavorite.isActivated = preferences.favoritedAt != null
                }
            }
        }
    }

    /**
     * With retainTime true, the graph's current time is read before clearGraph and passed to
     * initialize, so the redrawn graph stays at the same moment; with false it gets null. The
     * SitesSensorScaleEvent lets other screens follow the new scale.
     */
    private fun loadGraph(
        scale: SensorGraphScale,
        isLive: Boolean,
        retainTime: Boolean,
    ) {
        updateScaleText(scale)
        val previousTimestamp =
            if (retainTime) {
                sensorGraphCarouselItem.getCurrentTime()
            } else {
                null
            }
        sensorGraphCarouselItem.clearGraph()
        sensorGraphCarouselItem.initialize(scale, isLive, previousTimestamp)
        eventBus.post(SitesSensorScaleEvent(scale))
    }

    /**
     * Rebuilds the whole list in a fixed order: graph, location (empty text when locationLabel is
     * null), serial number, then sensor ID. onUpdateFinished runs right after adapter.update
     * returns.
     */
    private fun updateAdapter(onUpdateFinished: (() -> Unit)? = null) {
        val items = mutableListOf<Item<*>>()
        items.add(sensorGraphCarouselItem)
        items.add(
            CameraSettingsLocationItem(
                childFragmentManager,
                this,
                vSensor.locationLabel ?: "",
            ),
        )

        // Also add serial number / sensor id items
        items.add(
            CameraSettingsItem(
                getString(R.string.serial_number),
                vSensor.claimedSerialNumber,
                R.drawable.ic_bar_code,
            ),
        )
        items.add(
            CameraSettingsItem(
                getString(R.string.sensor_id),
                vSensor.deviceId,
                R.drawable.ic_sensor_small,
            ),
        )

        adapter.update(items)
        onUpdateFinished?.invoke()
    }

    private fun setUpList() {
        with(contentBinding.recycler) {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            this.adapter = this@SensorDetailsFragment.adapter
            layoutManager = LinearLayoutManager(requireContext())
        }

        // Drag and swipe behaviour comes entirely from the adapter's own itemTouchHelperCallback.
        ItemTouchHelper(adapter.itemTouchHelperCallback).attachToRecyclerView(contentBinding.recycler)
    }

    private fun bindFragmentContent() {
        // The name depends on the sensor's online state at bind time.
        contentBinding.cameraName.text = vSensor.getNameOrUnnamed(requireContext(), vSensor.isOnline)
        contentBinding.title.setText(R.string.sensor_details)
        contentBinding.deviceIcon.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_product_sensor))
    }

    private fun bindCardMenu() {
        // Inflated with attachToParent true, so the menu views are added straight into
        // cardMenuContainer.
        _cardMenuBinding = CardMenuSensorDetailsBinding.inflate(
            layoutInflater,
            contentBinding.cardMenuContainer,
            true,
        )

        // The button flips at once for feedback and the new value is then saved; the preference
        // flow in initializeFlow later sets it from the stored favoritedAt.
        cardMenuBinding.cardMenuFavorite.setDebouncingOnClickListener {
            val newVal = !it.isActivated
            it.isActivated = newVal
            sensorGraphViewModel.setSensorUserPreference(
                deviceId = vSensor.deviceId,
                isFavorite = newVal,
            )
        }

        cardMenuBinding.cardMenuGraphScale.setDebouncingOnClickListener {
            goToGraphScaleSettings()
        }

        cardMenuBinding.cardMenuSettings.setDebouncingOnClickListener {
            goToSensorSettings()
        }

        cardMenuBinding.cardMenuChangeOrder.setDebouncingOnClickListener {
            toggleLongPress()
        }

        // The initial label comes from the stored temperature-unit setting.
        cardMenuBinding.cardMenuTemperatureUnit.setText(if (TemperatureUtil.useFahrenheit(requireContext())) R.string.fahrenheit else R.string.celsius)

        // Debounced by 2000 ms. It flips the stored unit, relabels the button, then re-initializes
        // the graph with a null scale and timestamp and isLive false.
        cardMenuBinding.cardMenuTemperatureUnit.setDebouncingOnClickListener(2000) {
            val useFahrenheit = !TemperatureUtil.useFahrenheit(requireContext())
            TemperatureUtil.setUseFahrenheit(requireContext(), useFahrenheit)
            cardMenuBinding.cardMenuTemperatureUnit.setText(if (useFahrenheit) R.string.fahrenheit else R.string.celsius)
            sensorGraphCarouselItem.initialize(null, false, null)
        }
    }

    /**
     * Saves the camera from the previous sitesItemEvent, then publishes one holding the sensor's
     * camera, which is null when cameraId is null or AppState has no such camera. The timeline
     * event's flag is true exactly when no camera was found.
     */
    private fun displayContextCamera() {
        // Open camera into card, default to no camera associated to sensor
        val previousItemEvent = skylineViewModel.sitesItemEvent.value
        lastCamera = previousItemEvent?.camera
        val associatedCamera = vSensor.cameraId?.let { AppState.getCameraById(it) }
        val openCameraArgs = Bundle().apply {
            putParcelable(SkylineNavigator.ArgumentExtra.EXTRA_CAMERA.name, associatedCamera)
            putBoolean("SCROLL_TO_ITEM", false)
            putBoolean("COLLAPSE_CARD", false)
        }
        skylineViewModel.sitesItemEvent.value = SitesItemEvent(
            openCameraArgs,
            FRAGMENT_TAG,
        )
        eventBus.post(
            TimelineSensorContextCameraEvent(associatedCamera == null, vSensor),
        )
    }

    /**
     * Clears timeline camera retention and the sensor context, then republishes the camera saved
     * in lastCamera, which may be null.
     */
    private fun revertContextCamera() {
        eventBus.post(TimelineCameraRetentionEvent(null, false))
        eventBus.post(TimelineSensorContextCameraEvent(false, null))

        val cameraEvent = Bundle().apply {
            putParcelable(SkylineNavigator.ArgumentExtra.EXTRA_CAMERA.name, lastCamera)
            putBoolean("SCROLL_TO_ITEM", false)
            putBoolean("COLLAPSE_CARD", false)
        }
        skylineViewModel.sitesItemEvent.value = SitesItemEvent(
            cameraEvent,
            FRAGMENT_TAG,
        )
    }

    /**
     * Nothing is committed unless reorder mode is active when the view is destroyed.
     */
    private fun commitOrderChange() {
        if (inChangeOrder) {
            sensorGraphCarouselItem.commitOrderChanges()
        }
    }

    /**
     * Because inChangeOrder is only updated at the end, !inChangeOrder passed to the graph equals
     * newVal. Entering the mode expands the card to the top and leaving collapses it. Always
     * returns false.
     */
    private fun toggleLongPress(): Boolean {
        val newVal = !inChangeOrder
        cardMenuBinding.cardMenuChangeOrder.isSelected = newVal
        sensorGraphCarouselItem.enableChangeOrder(!inChangeOrder)
        if (newVal) {
            eventBus.post(CardActionEvent(CardActionEvent.Type.EXPAND_TOP))
        } else {
            eventBus.post(CardActionEvent(CardActionEvent.Type.COLLAPSE))
        }
        inChangeOrder = newVal
        return false
    }

    /**
     * A null reading type or a type missing from alertConfigMap does nothing. If threshold or
     * minThreshold is set (for example minThreshold 10.0 with threshold null) the alert screen
     * opens; if both are null the settings dialog opens.
     */
    internal fun onGraphClicked(sensorReadingType: SensorReadingType?, vSensor: VSensor) {
        Log.d(LOG_TAG, "onGraphClicked: $sensorReadingType")
        if (sensorReadingType == null) return
        val alertConfig = sensorGraphCarouselItem.alertConfigMap?.get(sensorReadingType)

        alertConfig?.let { config ->
            if (config.threshold != null || config.minThreshold != null) {
                // alert is enabled
                showAlertFragment(sensorReadingType, vSensor)
            } else {
                // alert is not enabled
                showAlertSettingsFragment(sensorReadingType, config)
            }
        }
    }

    /**
     * Fetches the config again by type and only navigates when one exists, sending the sensor, the
     * reading's paramString and the config in the bundle.
     */
    private fun showAlertFragment(readingType: SensorReadingType, vSensor: VSensor) {
        val alertConfig = sensorGraphCarouselItem.alertConfigMap?.get(readingType)
        alertConfig?.let { config ->
            val bundle = Bundle().apply {
                putParcelable(ArgumentExtra.EXTRA_VSENSOR.name, vSensor)
                putString(ArgumentExtra.EXTRA_VSENSOR_READING.name, readingType.paramString)
                putParcelable(ArgumentExtra.EXTRA_VSENSOR_ALERT_CONFIG.name, config)
            }
            EventBus.getDefault().post(
                NavigationEvent(
                    NavigationEvent.FragmentType.SENSOR_ALERTS,
                    bundle,
                ),
            )
        }
    }

    /**
     * Shown through childFragmentManager, so the dialog is tied to this fragment.
     */
    private fun showAlertSettingsFragment(readingType: SensorReadingType, config: VSensorAlertConfig) {
        val dialog = SensorAlertSettingsFragment.newInstance(readingType, vSensor, config)
        dialog.show(childFragmentManager, null)
    }

    /**
     * Only logs; enabling or disabling is not saved here.
     */
    override fun onAlertSettingEnabled(
        sensorReadingType: SensorReadingType,
        isEnabled: Boolean,
    ) {
        Log.d(LOG_TAG, "sensorReadingType=${sensorReadingType.name} onAlertSettingEnable=$isEnabled")
    }

    /**
     * Both thresholds are passed on as received, null values included, along with the sensor's
     * device and organization IDs.
     */
    override fun onAlertSettingThresholdUpdate(
        sensorReadingType: SensorReadingType,
        minThreshold: Double?,
        threshold: Double?,
    ) {
        Log.d(LOG_TAG, "sensorReadingType=${sensorReadingType.name} onAlertSettingThresholdUpdate: minThreshold=$minThreshold threshold=$threshold")
        // Either threshold or minThreshold may be null.
        alertSettingsViewModel.configSensorAlertsSerializeNull(
            deviceId = vSensor.deviceId,
            orgId = vSensor.organizationId,
            reading = sensorReadingType.paramString,
            threshold = threshold,
            minThreshold = minThreshold,
        )
    }

    /**
     * Navigation is requested over EventBus with the sensor in the bundle, not by a direct
     * fragment transaction.
     */
    private fun goToSensorSettings() {
        val bundle = Bundle().apply {
            putParcelable(ArgumentExtra.EXTRA_VSENSOR.name, vSensor)
        }
        eventBus.post(
            NavigationEvent(
                NavigationEvent.FragmentType.SENSOR_SETTINGS,
                bundle,
            ),
        )
    }

    /**
     * Opens the picker at the stored scale; the user's choice comes back through onScaleChanged.
     */
    private fun goToGraphScaleSettings() {
        val currentScale = SensorGraphScale.getScaleByTimeSec(sensorPreferences.sensorDetailScale)
        val dialog = ScalePickerFragment.newInstance(currentScale)
        dialog.show(childFragmentManager, null)
    }

    /**
     * Null whenever the fragment is not attached.
     */
    override val providerContext: Context? get() = context

    /**
     * Creates the lazy map controller on first use, then centres it on the sensor's location.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        settingsMapController.onMapReady(googleMap)
        settingsMapController.updateLocation(vSensor.location, false)
    }

    /**
     * Saves the scale first, so later calls to goToGraphScaleSettings and onControllerReady read
     * the new value. A live graph reloads at the latest time; a paused one keeps its moment. Any
     * active reorder mode is then left.
     */
    override fun onScaleChanged(scale: SensorGraphScale) {
        sensorPreferences.updateSensorDetailScale(scale.scaleInTimeSec)
        val isLive = sensorGraphCarouselItem.isLive()
        // When not live, keep the current time so the graph stays on the same moment
        loadGraph(
            scale,
            isLive,
            !isLive,
        )

        if (inChangeOrder) toggleLongPress()
    }

    /**
     * Labels the scale button with the scale's short text for the current context.
     */
    private fun updateScaleText(scale: SensorGraphScale) {
        cardMenuBinding.cardMenuGraphScale.text = scale.toShortString(requireContext())
    }

    // region SkylineMenuInterface

    override val menuLayoutId: Int = R.layout.skyline_menu_sensor

    /**
     * Each tap re-reads the sensor from sensorManager so the newest cameraId is posted, which may
     * be null; the selection result comes back through sensorContextCameraSelectedEvent. The
     * chip's first label comes from the cameraId held in vSensor.
     */
    override fun onMenuInflated(menuContainer: ViewGroup) {
        // Find relevant components in context menu
        val sensorContextCameraChip: Chip = menuContainer.findViewById(R.id.sensor_context_camera)

        // Add listeners to context menu items
        sensorContextCameraChip.setDebouncingOnClickListener(1000) {
            // Show associated camera or select one if not present
            // using `select` so updated on Sites & changes can propagate to this screen
            val latestResult = sensorManager.getSensorById(vSensor.deviceId)
            eventBus.post(SensorContextCameraSelectEvent(latestResult?.cameraId))
        }

        this.sensorContextCameraChip = sensorContextCameraChip
        // Bind initial
        val camera = vSensor.cameraId?.let {
            AppState.getCameraById(it)
        }
        updateSensorContextCameraName(camera)
    }

    // endregion

    @Subscribe
    @Suppress("unused")
    fun sensorContextCameraSelectedEvent(event: SensorContextCameraSelectedEvent) {
        // With the default thread mode this runs on whichever thread posted the event. It replaces
        // the whole sensor, so later reads of vSensor see the updated camera link.
        vSensor = event.sensor
        updateSensorContextCameraName(event.camera)
    }

    private fun updateSensorContextCameraName(camera: Camera?) {
        // Verify fragment is attached
        if (!isAdded) return
        // Does nothing while the menu chip has not been inflated; a null camera is passed on to
        // getNameOrUnknown as is.
        sensorContextCameraChip?.text = camera.getNameOrUnknown(requireContext())
    }

    companion object {
        /**
         * Tag used when publishing SitesItemEvent values.
         */
        const val FRAGMENT_TAG = "SensorDetailsFragment"
        private const val LOG_TAG = "SensorDetailsFragment"

        /**
         * Throws IllegalStateException when the bundle has no VSensor under EXTRA_VSENSOR;
         * otherwise stores the sensor before returning the fragment.
         */
        fun newInstance(bundle: Bundle): SensorDetailsFragment {
            val sensorDetailsFragment = SensorDetailsFragment()
            val sensor = bundle.getParcelable<VSensor>(
                ArgumentExtra.EXTRA_VSENSOR.name,
            )

            sensor?.let {
                sensorDetailsFragment.vSensor = it
            } ?: throw IllegalStateException("You must pass sensor to ${FRAGMENT_TAG}!")
            return sensorDetailsFragment
        }
    }
}
