package com.meltelin.android.sensor.adapter

import android.view.View
import com.meltelin.android.R
import com.meltelin.android.databinding.ItemSensorGraphBinding
import com.meltelin.android.sensor.controller.SensorGraphController
import com.meltelin.android.sensor.model.SensorGraphModel
import com.meltelin.android.sensor.model.SensorReadingType
import com.meltelin.android.sensor.view.SensorGraphScale
import com.meltelin.android.sensor.view.SensorGraphView
import com.meltelin.android.sensor.viewmodel.SensorGraphViewModel
import com.meltelin.core_infra.sensors.api.SensorReading
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.threeten.bp.ZoneId
import kotlin.math.min

/**
 * This data class represents a sensor graph item used for displaying sensor graphs.
 *
 * @property orgId The organization ID.
 * @property sensorId The sensor ID.
 * @property zoneId The time zone ID for the graph.
 * @property begin The begin time for the graph.
 * @property end The end time for the graph.
 * @property scale The graph scale.
 * @property cellSize The cell size for the graph.
 * @property sensorGraphModel The sensor graph model containing configuration.
 * @property sensorGraphViewModel The sensor graph view model for fetching data.
 * @property mode The sensor graph mode.
 * @property callback Optional callback that supplies the live sensor reading.
 */
data class SensorGraphItem(
    val orgId: String,
    val sensorId: String,
    val zoneId: ZoneId,
    val begin: Long,
    val end: Long,
    val scale: SensorGraphScale,
    val cellSize: Float,
    val sensorGraphModel: SensorGraphModel,
    val sensorGraphViewModel: SensorGraphViewModel,
    val mode: SensorGraphMode,
    val callback: SensorGraphController.SensorGraphCallback? = null
) : BindableItem<ItemSensorGraphBinding>() {

    companion object {
        private const val LOG_TAG = "SensorGraphItem"
    }

    private val sensorReadingsLock = Any()
    private val sensorReadings by lazy { mutableListOf<SensorReading>() }

    /**
     * Stays null until the first bind, and until then updateData draws nothing.
     */
    private var graphView: SensorGraphView? = null
    private var scope: CoroutineScope? = null
    var graphScope: CoroutineScope? = null

    override fun bind(viewBinding: ItemSensorGraphBinding, position: Int) {
        // Each data point gets 1/192 of the cell width, e.g. a cellSize of 960 gives 5 per point.
        val perDataWidth = cellSize / 192
        val graphView = viewBinding.graphView.apply {
            this@SensorGraphItem.graphView = this

            maxWidth = cellSize
            this.perDataWidth = perDataWidth
            startTimeSec = begin
            this.scale = this@SensorGraphItem.scale
            this.mode = this@SensorGraphItem.mode
            this.zoneId = this@SensorGraphItem.zoneId
            sensorReadingTypes = sensorGraphModel.sensorReadingTypes
            sensorAlertConfigs = sensorGraphModel.sensorAlertConfigs

            adjustLayoutParams(
                SensorGraphView.getDataPointCount(
                    begin,
                    end,
                    this@SensorGraphItem.scale.stride
                ),
                this@SensorGraphItem.mode,
                sensorGraphModel.sensorReadingTypes
            )
        }

        setupFlow()
    }

    /**
     * Returns the backing list itself, so later emissions change what callers hold.
     */
    val sensorReading get() = sensorReadings

    /**
     * The width of the item's graph in pixels, as the graph view lays itself out.
     */
    fun getTotalPixel() = min(cellSize, SensorGraphView.getDataPointCount(begin, end, scale.stride) * cellSize / 192)

    override fun unbind(viewHolder: GroupieViewHolder<ItemSensorGraphBinding>) {
        super.unbind(viewHolder)
        // Clears the data and cancels both scopes so the fetch stops when the view is unbound.
        sensorReadings.clear()
        viewHolder.binding.graphView.apply {
            clearData()
            clearStaticData()
        }
        scope?.cancel()
        scope = null

        graphScope?.cancel()
        graphScope = null
    }

    override fun initializeViewBinding(view: View): ItemSensorGraphBinding {
        return ItemSensorGraphBinding.bind(view)
    }

    override fun getLayout() = R.layout.item_sensor_graph

    override fun isSameAs(other: Item<*>): Boolean {
        return (other as? SensorGraphItem)?.let {
            orgId == it.orgId && sensorId == it.sensorId && zoneId == it.zoneId
        } ?: false
    }

    override fun hasSameContentAs(other: Item<*>): Boolean {
        return (other as? SensorGraphItem)?.let {
            // The scale is compared by reference, so an equal but separate scale instance counts
            // as changed content.
            begin == it.begin && end == it.end && it.sensorGraphModel == sensorGraphModel && scale === it.scale
        } ?: false
    }

    private fun setupFlow() {
        // Cancels any earlier fetch first so a rebind never leaves two collectors writing into
        // sensorReadings.
        scope?.cancel()
        scope = null

        graphScope?.cancel()
        graphScope = null

        val innerScope = CoroutineScope(Dispatchers.IO).also { graphScope = it }
        scope = CoroutineScope(Dispatchers.IO).apply {
            launch {
                SensorReadingType.availableReadings.map { it.paramString }
                    .also { params ->
                        sensorGraphViewModel.getSensorGraphFlow(
                            orgId,
                            sensorId,
                            scale.stride,
                            params,
                            begin,
                            end,
                            innerScope,
                            shouldOnlyApplyAlertConfig = callback != null
                        ).collect {
                            // The list and the graph view are only touched on the main thread.
                            withContext(Dispatchers.Main) {
                                it?.let { data ->
                                    sensorReadings.clear()
                                    sensorReadings.addAll(data.sensorReadings)

                                    // Reapplied after every emission because the fetched data
                                    // would otherwise overwrite the live value.
                                    updateLiveReading(callback?.liveReading)
                                }
                            }
                        }
                    }
            }
        }
    }

    fun updateLiveReading(liveReading: SensorReading?) {
        synchronized(sensorReadingsLock) {
            // A live reading only replaces an existing last reading; on an empty list it is
            // dropped and nothing is added.
            liveReading?.let { reading ->
                sensorReadings.let { data ->
                    // Replace the most recent reading with the live one
                    data.removeLastOrNull()?.let { data.add(reading) }
                }
            }
            // Runs even when no live reading is given, so this also redraws the current readings.
            updateData()
        }
    }

    private fun updateData() {
        graphView?.setData(sensorReadings, sensorGraphModel, mode)
    }
}
