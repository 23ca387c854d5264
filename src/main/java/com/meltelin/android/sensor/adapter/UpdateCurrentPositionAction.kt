/*
 * Lets a no-argument callback make the carousel item recompute its current position from the
 * stored binding.
 */
package com.meltelin.android.sensor.adapter

import com.meltelin.android.databinding.ItemSensorGraphCarouselBinding

class UpdateCurrentPositionAction(
    private val binding: ItemSensorGraphCarouselBinding,
    private val item: SensorGraphCarouselItem,
    private val enableChangeOrder: Boolean,
) : () -> Unit {
    override fun invoke() {
        item.updateCurrentPosition(binding)
    }
}
