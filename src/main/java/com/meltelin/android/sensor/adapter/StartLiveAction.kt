package com.meltelin.android.sensor.adapter

import android.content.Context
import com.meltelin.android.databinding.ItemSensorGraphCarouselBinding

/**
 * Follows the live readings of the item's sensor and shows each one through [StartLiveCollector]:
 * in the reading texts, in the newest graph cell and at the graph dots.
 */
class StartLiveAction(
    val item: SensorGraphCarouselItem,
    val context: Context,
    val binding: ItemSensorGraphCarouselBinding,
) {
    suspend operator fun invoke() {
        item.sensorManager.getLiveSensorReadingFlow(item.sensor).collect(StartLiveCollector(this))
    }
}
