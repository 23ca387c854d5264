/*
 * Shows the alert events recorded for one sensor reading next to a scrollable graph carousel, and
 * keeps the two in step. newInstance stores the sensor, reading type and alert config from the
 * bundle. onViewCreated then builds the carousel controller, the paged event list and its
 * observers, the header and the card menu, and starts collecting alert-config updates. While the
 * fragment is started, EventBus scroll events select the alert row that matches a time or are
 * passed on to the carousel. Clicking a row moves the carousel to that alert's start. The scale
 * picker and alert settings dialogs report back through the listener methods at the end.
 */
package com.meltelin.android.sensor.alert.view

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.meltelin.android.R
import com.meltelin.android.databinding.CardMenuSensorAlertsBinding
import com.meltelin.android.databinding.FragmentSensorAlertsBinding
import com.meltelin.android.databinding.ItemSensorGraphCarouselBinding
import com.meltelin.android.di.annotations.Injectable
import com.meltelin.android.sensor.adapter.SensorAlertEventItem
import com.meltelin.android.sensor.helper.SensorHelper
import com.meltelin.android.sensor.model.SensorReadingType
import com.meltelin.android.sensor.perferences.SensorPreferences
import com.meltelin.android.sensor.view.ScalePickerFragment
import com.meltelin.android.sensor.view.SensorGraphScale
import com.meltelin.android.sensor.viewmodel.SensorAlertEventsViewModel
import com.meltelin.android.sensor.viewmodel.SensorAlertsViewModel
import com.meltelin.android.sensor.viewmodel.SensorGraphViewModel
import com.meltelin.android.skyline.SkylineNavigator
import com.meltelin.android.skyline.comms.CardActionEvent
import com.meltelin.android.skyline.comms.SensorScrollEvent
import com.meltelin.android.skyline.comms.TimelineScrollEvent
import com.meltelin.android.widget.VKFragment
import com.meltelin.cameras.apis.domain.Status
import com.meltelin.common.AppState
import com.meltelin.common.models.sensors.VSensor
import com.meltelin.core_infra.extensions.safeGet
import com.meltelin.core_infra.sensors.VSensorAlertConfig
import com.meltelin.core_infra.sensors.repository.SensorManager
import com.meltelin.core_infra.sensors.util.TemperatureUtil
import com.meltelin.core_infra.util.toTimeSec
import com.meltelin.core_ui.extensions.bundle.argument
import com.meltelin.core_ui.extensions.view.setDebouncingOnClickListener
import com.meltelin.core_ui.recycler.groupie.GroupAdapterContextProvider
import com.meltelin.core_ui.recycler.groupie.PagedListGroup
import com.meltelin.core_ui.util.ScreenUtil
import com.meltelin.core_ui.viewbinding.FragmentViewBinder
import com.meltelin.core_ui.viewbinding.VFragmentViewBinder
import com.xwray.groupie.viewbinding.BindableItem
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Shows the scale picker and alert settings dialogs as child fragments and implements their
 * callback interfaces. It also provides its context to the group adapter through providerContext.
 */
class SensorAlertFragment() : VKFragment(),
    FragmentViewBinder<FragmentSensorAlertsBinding> by VFragmentViewBinder<FragmentSensorAlertsBinding>(),
    ScalePickerFragment.ScaleChangedListener, SensorAlertSettingsFragment.AlertSettingCallback,
    Injectable, GroupAdapterContextProvider {

    companion object {
        private const val LOG_TAG = "SensorAlertFragment"

        /**
         * Each of the three required bundle entries throws IllegalStateException when it is
         * missing. The reading string also throws when paramStringToType returns null for it, so a
         * fragment built here always has all three values.
         */
        fun newInstance(bundle: Bundle): SensorAlertFragment {
            return SensorAlertFragment().apply {
                vSensor = bundle.getParcelable(SkylineNavigator.ArgumentExtra.EXTRA_VSENSOR.name)
                    ?: throw IllegalStateException("You must pass sensor to SensorAlertFragment!")
                sensorReadingType = SensorReadingType.paramStringToType(
                    bundle.getString(SkylineNavigator.ArgumentExtra.EXTRA_VSENSOR_READING.name)
                        ?: throw IllegalStateException("You must pass sensor reading to SensorAlertFragment!")
                ) ?: throw IllegalStateException("You must pass a valid sensor reading to SensorAlertFragment!")
                sensorAlertConfig = bundle.getParcelable(
                    SkylineNavigator.ArgumentExtra.EXTRA_VSENSOR_ALERT_CONFIG.name
                ) ?: throw IllegalStateException("You must pass a valid sensor alert config to SensorAlertFragment!")
            }
        }
    }

    override val bottomCardDepth = 2

    private val contentBinding
        get() = binding

    private val sensorGraphViewModel: SensorGraphViewModel by viewModels { viewModelFactory }
    private val alertsViewModel: SensorAlertEventsViewModel by viewModels { viewModelFactory }
    internal val alertSettingsViewModel: SensorAlertsViewModel by viewModels { viewModelFactory }

    private var _cardMenuBinding: CardMenuSensorAlertsBinding? = null
    /**
     * Throws if read before bindCardMenu or after onDestroyView, because _cardMenuBinding is only
     * non-null between those two calls.
     */
    private val cardMenuBinding get() = _cardMenuBinding!!

    private var vSensor: VSensor by argument()
    private var sensorReadingType: SensorReadingType by argument()
    /**
     * Kept as a var because setupAlertConfigFlow swaps in newer configs for the same reading.
     * Later uses, such as the empty-list text and the settings dialog, see the latest one.
     */
    internal var sensorAlertConfig: VSensorAlertConfig by argument()
    /**
     * lazy delays reading pagedListGroup until setUpList first uses the adapter. Property
     * initializers run in declaration order, so pagedListGroup, declared below, would not be set
     * yet during construction.
     */
    internal val groupieAdapter by lazy {
        SensorAlertPagedGroupAdapter(pagedListGroup, this)
    }
    /**
     * Set in setUpList. onSensorScrollEvent only runs while EventBus registration is active
     * (onStart to onStop), which is after onViewCreated has set it.
     */
    internal lateinit var linearLayoutManager: LinearLayoutManager
    private val pagedListGroup = PagedListGroup<BindableItem<*>>()
    /**
     * Starts at one hour and changes only through onScaleChanged. The carousel setup and the scale
     * label both read it.
     */
    private var currentScale = SensorGraphScale.ONE_HOUR
    /**
     * Together with currentPosition, tracks the selected alert row; -1 means no row is selected.
     * The row click handler and onSensorScrollEvent both update these two fields.
     */
    internal var currentItem: SensorAlertEventItem? = null
    internal var currentPosition = -1

    @Inject
    lateinit var sensorManager: SensorManager

    @Inject
    lateinit var sensorPreferences: SensorPreferences

    /**
     * Nullable because it exists only between setupSensorTimeline and onDestroyView, which is why
     * every use goes through ?.
     */
    private var sensorAlertCarouselController: SensorAlertCarouselController? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding =
            FragmentSensorAlertsBinding.inflate(inflater, container, false)

        // Inflated with attachToRoot false and handed to the delegated FragmentViewBinder, whose
        // onCreateView returns the root view.
        return onCreateView(binding, this)
    }

    /**
     * Order matters here. setUpList starts the event request before setUpListResults reads the
     * paged LiveData, and bindCardMenu must run before updateScaleText reads cardMenuBinding.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupSensorTimeline(binding.sensorGraph)
        setUpList()
        setUpListResults()
        bindFragmentContent()
        bindCardMenu()
        updateScaleText(currentScale)
        setupAlertConfigFlow()
    }

    override fun onStart() {
        super.onStart()
        // Registering here and unregistering in onStop limits both @Subscribe handlers to the time
        // the fragment is started.
        eventBus.register(this)
    }

    override fun onStop() {
        super.onStop()
        eventBus.unregister(this)
    }

    private fun setupSensorTimeline(timelineBinding: ItemSensorGraphCarouselBinding) {
        // The first value of the pair returned by calculateScreenSize becomes the width passed to
        // the controller.
        val width = ScreenUtil.calculateScreenSize(requireActivity(), resources).first.toFloat()
        val parentTimeline =
            SensorAlertCarouselController(
                requireContext(),
                timelineBinding,
                sensorReadingType,
                width,
                sensorManager,
                vSensor,
                alertSettingsViewModel,
                sensorGraphViewModel,
                this
            )
        // The second argument is scrollToEnd, as in loadGraph.
        parentTimeline.initialize(currentScale, true)

        sensorAlertCarouselController = parentTimeline
    }

    /**
     * Collects the adapter positions of all SensorAlertEventItem rows, skipping other row types,
     * then binary-searches them for the alert whose time window contains event.timeSec. A match
     * selects that row and scrolls it into view. No match leaves the selection as it was.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSensorScrollEvent(event: SensorScrollEvent) {
        lifecycleScope.launch {
            withContext(Dispatchers.Main) {
                val timeSec = event.timeSec
                val sensorAlertListItems = mutableListOf<Pair<Int, SensorAlertEventItem>>()
                for (listIndex in 0 until groupieAdapter.itemCount) {
                    val item = groupieAdapter.getItem(listIndex)
                    if (item is SensorAlertEventItem) {
                        sensorAlertListItems.add(listIndex to item)
                    }
                }
                // An alert matches when the time lies within 300 seconds of its range
                val result = sensorAlertListItems.binarySearch {
                    when {
                        timeSec < it.second.startTime() - 300 -> -1
                        timeSec > it.second.endTime() + 300 -> 1
                        else -> 0
                    }
                }
                withContext(Dispatchers.Main) {
                    if (result >= 0) {
                        val (listIndex, item) = sensorAlertListItems.safeGet(result) ?: return@withContext
                        // Skips selecting and scrolling again when the matching row is already
                        // selected, for example right after that row was clicked.
                        if (currentPosition == listIndex) return@withContext
                        currentItem?.deselect()
                        val prevItem = currentItem
                        currentPosition = listIndex
                        currentItem = item
                        prevItem?.deselect()
                        item.select()
                        // An offset of 0 places the matched row at the top of the list.
                        linearLayoutManager.scrollToPositionWithOffset(listIndex, 0)
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTimelineScrollEvent(event: TimelineScrollEvent) {
        sensorAlertCarouselController?.onTimelineScrollEvent(event)
    }

    private fun setUpList() {
        linearLayoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        binding.recycler.apply {
            adapter = groupieAdapter
            layoutManager = linearLayoutManager
        }

        // Returns true only for alert rows, so clicks on other items are reported as unhandled.
        // Selecting a row stores its adapter position, then passes a timeline event and a sensor
        // scroll event, both at the alert's start time, to the carousel.
        groupieAdapter.setVOnItemClickListener { groupieItem, _ ->
            when (groupieItem) {
                is SensorAlertEventItem -> {
                    currentItem?.deselect()
                    groupieItem.select()
                    currentItem = groupieItem
                    currentPosition = groupieAdapter.getAdapterPosition(groupieItem)
                    groupieItem.startTime().let { timeSec ->
                        sensorAlertCarouselController?.apply {
                            this.onTimelineScrollEvent(TimelineScrollEvent(timeSec))
                            this.sendSensorScrollEvent(SensorScrollEvent(timeSec))
                        }
                    }
                    true
                }
                else -> false
            }
        }

        // Events are only requested when AppState.currentOrgId is non-null; otherwise the list
        // stays empty. The Today and Yesterday labels are capitalised before they are passed on,
        // and the current time is passed in seconds.
        AppState.currentOrgId?.let { orgId ->
            alertsViewModel.getSensorAlertEvents(
                vSensor.deviceId,
                sensorAlertConfig.alertConfigId,
                sensorGraphViewModel,
                sensorReadingType,
                sensorAlertConfig,
                TemperatureUtil.useFahrenheit(requireContext()),
                getString(R.string.today).capitalize(),
                getString(R.string.yesterday).capitalize(),
                orgId,
                vSensor.zoneId,
                vSensor.claimedAt,
                System.currentTimeMillis().toTimeSec()
            )
        }
    }

    private fun setUpListResults() {
        // Any status other than SUCCESS shows the empty-state message, built from the reading's
        // title and the alert config's thresholds.
        alertsViewModel.pagedAlertsNetworkState.observe(viewLifecycleOwner) {
            when (it.status) {
                Status.SUCCESS -> {
                    binding.alertEmptyView.visibility = View.GONE
                }
                else -> {
                    val title = getString(sensorReadingType.titleRes)
                    val (threshold, minThreshold) = sensorAlertConfig.getLocalizedThresholds(
                        requireContext()
                    )
                    val localizedThreshold = SensorHelper.getReadingDecimalFormat(
                        requireContext(),
                        sensorReadingType,
                        threshold
                    )
                    val localizedMinThreshold = SensorHelper.getReadingDecimalFormat(
                        requireContext(),
                        sensorReadingType,
                        minThreshold
                    )
                    val units = sensorReadingType.unitRes?.let { getString(it) } ?: ""
                    // When a formatted minimum exists, both bounds are shown, minimum first, each
                    // with units appended. For example, "2°C" and "8°C" go into
                    // sensor_threshold_and_threshold. Otherwise only the threshold is shown. Units
                    // are empty when the reading type has no unit resource.
                    val thresholdString = localizedMinThreshold?.let {
                        getString(
                            R.string.sensor_threshold_and_threshold,
                            "$it$units",
                            "$localizedThreshold$units"
                        )
                    } ?: "$localizedThreshold$units"
                    binding.alertEmptyView.text = getString(
                        R.string.sensor_alerts_empty,
                        title,
                        thresholdString
                    )
                    binding.alertEmptyView.visibility = View.VISIBLE
                }
            }
        }

        // This nullable LiveData is read only once. If it is null at this point the list never
        // receives pages, which is why setUpList's request runs first.
        alertsViewModel.pagedAlertsLiveData?.observe(viewLifecycleOwner) {
            pagedListGroup.submitList(it)
        }
    }

    private fun bindFragmentContent() {
        contentBinding.apply {
            // The online state is passed along with the context when the display name is chosen.
            cameraName.text = vSensor.getNameOrUnnamed(requireContext(), vSensor.isOnline)
            title.setText(sensorReadingType.titleRes)
            deviceIcon.setImageDrawable(
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_product_sensor)
            )
        }
    }

    private fun bindCardMenu() {
        // Inflated directly into cardMenuContainer (attachToRoot true) and released again in
        // onDestroyView.
        _cardMenuBinding =
            CardMenuSensorAlertsBinding.inflate(
                layoutInflater,
                contentBinding.cardMenuContainer,
                true
            )

        cardMenuBinding.cardMenuGraphScale.setDebouncingOnClickListener { goToGraphScaleSettings() }
        cardMenuBinding.cardMenuSettings.apply {
            setText(R.string.set_alert_level)
            setDebouncingOnClickListener { showAlertSettingsFragment() }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The controller is destroyed and dropped with the view. A new one is built in
        // setupSensorTimeline when the view is created again.
        sensorAlertCarouselController?.onDestroy()
        sensorAlertCarouselController = null
        _cardMenuBinding = null
    }

    private fun goToGraphScaleSettings() {
        // The picker is given the scale found from currentScale's length in seconds. The chosen
        // scale comes back through onScaleChanged below.
        ScalePickerFragment.newInstance(
            SensorGraphScale.getScaleByTimeSec(currentScale.scaleInTimeSec)
        ).show(childFragmentManager, null)
    }

    override fun onScaleChanged(scale: SensorGraphScale) {
        currentScale = scale
        // Stores the scale first, then redraws the carousel scrolled to its end and updates the
        // menu label.
        loadGraph(currentScale, true)
    }

    private fun loadGraph(newScale: SensorGraphScale, scrollToEnd: Boolean) {
        updateScaleText(newScale)
        sensorAlertCarouselController?.initialize(newScale, scrollToEnd)
    }

    private fun updateScaleText(scale: SensorGraphScale) {
        cardMenuBinding.cardMenuGraphScale.text = scale.toString(requireContext())
    }

    private fun showAlertSettingsFragment() {
        SensorAlertSettingsFragment.newInstance(
            sensorReadingType,
            vSensor,
            sensorAlertConfig
        ).show(childFragmentManager, null)
    }

    private fun setupAlertConfigFlow() {
        // Uses AppState.currentOrg's id, unlike setUpList, which reads currentOrgId. Collection
        // stops when the view lifecycle ends.
        AppState.currentOrg?.id?.let { orgId ->
            viewLifecycleOwner.lifecycleScope.launch {
                alertSettingsViewModel.getSensorAlertConfigsFlow(
                    orgId,
                    vSensor.deviceId
                ).collect { alertConfigs ->
                    Log.d(LOG_TAG, "getSensorAlertConfigsFlow response=$alertConfigs")
                    // Each config with the same reading overwrites the current one, so the last
                    // match in the emitted list wins. Without a match, the previous config is
                    // kept.
                    alertConfigs.forEach {
                        if (it.reading == sensorAlertConfig.reading) {
                            sensorAlertConfig = it
                        }
                    }

                    // With neither a maximum nor a minimum threshold left, the fragment posts an
                    // event asking for the top card to be hidden.
                    if (sensorAlertConfig.threshold == null &&
                        sensorAlertConfig.minThreshold == null
                    ) {
                        eventBus.post(CardActionEvent(CardActionEvent.Type.HIDE_TOP_CARD))
                    }
                }
            }
        }
    }

    /**
     * Only logs the change; enabling or disabling an alert does nothing else here.
     */
    override fun onAlertSettingEnabled(
        sensorReadingType: SensorReadingType,
        isEnabled: Boolean
    ) {
        Log.d(
            LOG_TAG,
            "sensorReadingType=${sensorReadingType.name} onAlertSettingEnable=$isEnabled"
        )
    }

    override fun onAlertSettingThresholdUpdate(
        sensorReadingType: SensorReadingType,
        minThreshold: Double?,
        threshold: Double?
    ) {
        Log.d(
            LOG_TAG,
            "sensorReadingType=${sensorReadingType.name} onAlertSettingThresholdUpdate: " +
                "minThreshold=$minThreshold threshold=$threshold"
        )
        // Passes threshold before minThreshold, the reverse of this callback's parameter order.
        // Either value may be null.
        alertSettingsViewModel.configSensorAlertsSerializeNull(
            vSensor.deviceId,
            vSensor.organizationId,
            sensorReadingType.paramString,
            threshold,
            minThreshold
        )
    }

    /**
     * Null while the fragment is not attached to a context.
     */
    override val providerContext: Context? get() {
        return context
    }
}
