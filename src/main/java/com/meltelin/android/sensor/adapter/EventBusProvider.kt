/*
 * Returns the process-wide default EventBus each time it is invoked.
 */
package com.meltelin.android.sensor.adapter

import org.greenrobot.eventbus.EventBus

object EventBusProvider : () -> EventBus {
    override fun invoke(): EventBus = EventBus.getDefault()
}
