/*
 * Binds one sensor alert event into a list row. The row shows either the start time or an ongoing
 * label, shows the alert's duration, and loads readings for the event's time span into a
 * SensorAlertGraphView. bind stores the binding and graph view and configures the graph from
 * DataCallback. It then calls setupFlow, which collects the view model's graph flow on IO and, on
 * the main thread, replaces sensorReadings and calls updateData. unbind clears the readings and
 * graph data and cancels both coroutine scopes. The selection flag is kept in a field, so it is
 * reapplied on every bind.
 */
package com.meltelin.android.sensor.adapter

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import com.meltelin.android.R
import com.meltelin.android.databinding.ItemSensorAlertEventBinding
import com.meltelin.android.sensor.helper.SensorHelper
import com.meltelin.android.sensor.model.SensorReadingType
import com.meltelin.android.sensor.view.SensorAlertGraphView
import com.meltelin.android.sensor.viewmodel.SensorGraphViewModel
import com.meltelin.common.extensions.time.toShortString
import com.meltelin.common.extensions.view.setTextColorRes
import com.meltelin.core_infra.sensors.VSensorAlertConfig
import com.meltelin.core_infra.sensors.api.SensorAlertEvent
import com.meltelin.core_infra.sensors.api.SensorReading
import com.meltelin.core_infra.sensors.model.SensorReadingModel
import com.meltelin.core_infra.util.DateTimeUtil
import com.meltelin.core_infra.util.toTimeSec
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.threeten.bp.Duration
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle
import kotlin.math.ceil

/**
 * Item for showing and loading graph contents for [SensorAlertEvent] information
 */
data class SensorAlertEventItem(
    val orgId: String,
    val sensorId: String,
    val zoneId: ZoneId,
    val sensorAlertEvent: SensorAlertEvent,
    val sensorGraphViewModel: SensorGraphViewModel,
    val sensorReadingType: SensorReadingType,
    val sensorAlertConfig: VSensorAlertConfig,
    val dataCallback: DataCallback
) : BindableItem<ItemSensorAlertEventBinding>() {

    /**
     * Read during bind for the graph's height range, and at flow start for the maxDuration passed
     * to setData.
     */
    interface DataCallback {
        val currentMaxHeight: Double
        val currentMinHeight: Double
        val currentMaxWidth: Long
    }

    private var binding: ItemSensorAlertEventBinding? = null
    private var scope: CoroutineScope? = null
    /**
     * Handed to getSensorGraphFlow as its scope, and cancelled in unbind together with scope.
     */
    var graphScope: CoroutineScope? = null
    private val sensorReadingsLock = Any()
    /**
     * Written only on the main thread inside collect and cleared in unbind; setData receives this
     * same list reference.
     */
    internal val sensorReadings: MutableList<SensorReading> by lazy { mutableListOf() }
    private var graphView: SensorAlertGraphView? = null
    /**
     * Kept so that bind can reapply the highlight when the item is bound to a new view.
     */
    private var selected: Boolean = false

    override fun bind(viewBinding: ItemSensorAlertEventBinding, position: Int) {
        binding = viewBinding

        val graphType = sensorReadingType

        graphView = viewBinding.alertGraphView
        graphView?.let {
            it.sensorReadingType = graphType
            it.startTimeSec = sensorAlertEvent.startTime
            it.maxHeightValue = dataCallback.currentMaxHeight
            it.minHeightValue = dataCallback.currentMinHeight
            it.maxThresholdText =
                SensorHelper.getReadingDecimalFormat(it.context, graphType, sensorAlertEvent.maxValue)
        }

        setupFlow()

        // An endTime of zero or less marks an ongoing alert, so its span runs to now; for example,
        // start 1000 with now 1600 shows 600 s, and the figure grows on each rebind.
        val endTimeSec = if (sensorAlertEvent.endTime <= 0) {
            viewBinding.timestampText.setTextColorRes(R.color.accent_red_on_light)
            viewBinding.timestampText.setText(R.string.Ongoing)
            System.currentTimeMillis().toTimeSec()
        } else {
            viewBinding.timestampText.setTextColorRes(R.color.grey_level_3)
            val zonedDateTime = DateTimeUtil.getZonedDateTimeSec(sensorAlertEvent.startTime, zoneId)
            viewBinding.timestampText.text = zonedDateTime.format(DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT))
            sensorAlertEvent.endTime
        }

        val duration = Duration.ofSeconds(endTimeSec - sensorAlertEvent.startTime)

        viewBinding.durationText.text = duration.toShortString(viewBinding.root.context)

        // Reapplies the stored selection, because the view binding may have shown another item
        // before.
        setSelected(selected)
    }

    override fun unbind(viewHolder: GroupieViewHolder<ItemSensorAlertEventBinding>) {
        super.unbind(viewHolder)
        binding = null
        sensorReadings.clear()
        graphView = null
        viewHolder.binding.alertGraphView.clearData()

        // Cancelling stops the collection, so no later emission is written into a row reused for
        // another event.
        scope?.cancel()
        scope = null
        graphScope?.cancel()
        graphScope = null
    }

    override fun initializeViewBinding(view: View): ItemSensorAlertEventBinding = ItemSensorAlertEventBinding.bind(view)

    override fun getLayout(): Int = R.layout.item_sensor_alert_event

    private fun setupFlow() {
        // A second scope, separate from the collecting one, passed into the view model's flow.
        val innerScope = CoroutineScope(Dispatchers.IO).also { graphScope = it }
        scope = CoroutineScope(Dispatchers.IO).apply {
            launch {
                // Read once at launch, so later changes from DataCallback reach this row only on
                // the next bind.
                val maxDuration = dataCallback.currentMaxWidth
                val startTimeSec = sensorAlertEvent.startTime
                // Repeats the ongoing-alert rule from bind, so the query covers the same span as
                // the displayed duration.
                val endTimeSec = if (sensorAlertEvent.endTime <= 0) System.currentTimeMillis().toTimeSec() else sensorAlertEvent.endTime
                val duration = endTimeSec - startTimeSec

                val stride = getStride(duration, sensorReadingType)

                // Requests every available reading type, not only sensorReadingType.
                val sensorReadingTypes = SensorReadingType.availableReadings.map { it.paramString }

                sensorGraphViewModel
                    .getSensorGraphFlow(
                        orgId,
                        sensorId,
                        stride,
                        sensorReadingTypes,
                        startTimeSec,
                        endTimeSec,
                        innerScope,
                        forceRefresh = false
                    )
                    .collect { sensorReadingModel: SensorReadingModel? ->
                        withContext(Dispatchers.Main) {
                            // Null emissions are ignored, which leaves the previous readings on
                            // the graph.
                            sensorReadingModel?.let { model ->
                                sensorReadings.clear()
                                sensorReadings.addAll(model.sensorReadings)
                                updateData(duration, maxDuration)
                            }
                        }
                    }
            }
        }
    }

    /**
     * Update graph view data, syncing listener so that it does not get posted before the layout
     */
    internal fun updateData(duration: Long, maxDuration: Long) {
        // Does nothing once unbind has cleared graphView.
        graphView?.also { graphView: SensorAlertGraphView ->
            if (ViewCompat.isLaidOut(graphView)) {
                graphView.setData(sensorReadings, sensorAlertConfig, sensorAlertEvent, duration, maxDuration)
            } else {
                graphView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View?,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // One-shot: the listener removes itself, so later layouts do not call
                        // setData again.
                        v?.removeOnLayoutChangeListener(this)
                        graphView.setData(sensorReadings, sensorAlertConfig, sensorAlertEvent, duration, maxDuration)
                    }
                })
                // Forces a layout pass so the listener above fires.
                graphView.requestLayout()
            }
        }
    }

    /**
     * Returns seconds per sample, aiming at about 24 points. For MOTION and TAMPER the span is at
     * least 1800 s, so a 600 s event gives ceil(1800/24)=75. Other types give ceil(duration/24),
     * with a minimum of 20: 600 s gives 25, and 240 s gives 20.
     */
    internal fun getStride(duration: Long, graphType: SensorReadingType): Long {
        val graphWidth: Double = maxOf(duration, 1800L).toDouble()
        val maxPoints: Double = 24.0
        return when (graphType) {
            SensorReadingType.MOTION,
            SensorReadingType.TAMPER -> ceil(graphWidth / maxPoints).toLong()
            else -> maxOf(20L, ceil(duration / maxPoints).toLong())
        }
    }

    fun select() {
        setSelected(true)
    }

    fun deselect() {
        setSelected(false)
    }

    /**
     * Stores the state even when unbound, so the highlight appears on the next bind.
     */
    private fun setSelected(selected: Boolean) {
        this.selected = selected
        binding?.selectedHighlightGroup?.isVisible = selected
    }

    fun startTime() = sensorAlertEvent.startTime

    fun endTime() = sensorAlertEvent.endTime

    /**
     * Both ends of the range are inclusive.
     */
    fun containsTimestamp(timestampSec: Long): Boolean =
        timestampSec in sensorAlertEvent.startTime..sensorAlertEvent.endTime
}
