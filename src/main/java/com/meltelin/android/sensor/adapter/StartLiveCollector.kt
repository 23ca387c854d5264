/*
 * Applies each live sensor reading to the carousel item. The holder at the last adapter position
 * is looked up before the thread switch. On the main dispatcher, a non-null reading is stored as
 * liveReading and written to the texts. Only when that last item is a SensorGraphItem are its live
 * value and the dots overlay also moved.
 */
package com.meltelin.android.sensor.adapter

import com.meltelin.core_infra.sensors.api.SensorReading
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

class StartLiveCollector(private val startLive: StartLiveAction) : FlowCollector<SensorReading?> {
    override suspend fun emit(value: SensorReading?) {
        val lastItem: Item<*>? =
            startLive.item.recyclerView
                ?.findViewHolderForAdapterPosition(startLive.item.carouselAdapter.itemCount - 1)
                ?.let { it as? GroupieViewHolder }?.item
        // Null readings are dropped and leave the UI unchanged.
        value
            ?.let {
                withContext(Dispatchers.Main) {
                    startLive.item.liveReading = it
                    startLive.item.updateTexts(startLive.context, it)
                    if (lastItem is SensorGraphItem) {
                        lastItem.updateLiveReading(it)
                        startLive.binding.graphDotsOverlay.moveDots(null to it, startLive.item.mode)
                    }
                }
            }
    }
}
