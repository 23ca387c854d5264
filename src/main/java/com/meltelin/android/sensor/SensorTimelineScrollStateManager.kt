package com.meltelin.android.sensor

import com.meltelin.android.sensor.view.SensorGraphScale

/**
 * A common state accessor for the main timeline and the sensor graph timelines.
 * Tracks whether either timeline is being dragged and the current sensor graph scale.
 */
object SensorTimelineScrollStateManager {

    /**
     * Held in a process-wide object so both timelines read the same flags and scale. Nothing here
     * resets them, so each drag that starts must later be set back to false.
     */
    private var isTimelineDragging = false
    private var isSensorDragging = false
    private var currentSensorGraphScale: SensorGraphScale? = null

    var timelineDragging: Boolean
        get() = isTimelineDragging
        set(isDragging) {
            isTimelineDragging = isDragging
        }

    var sensorDragging: Boolean
        get() = isSensorDragging
        set(isDragging) {
            isSensorDragging = isDragging
        }

    var sensorGraphScale: SensorGraphScale?
        get() = currentSensorGraphScale
        set(scale) {
            currentSensorGraphScale = scale
        }
}
