package com.meltelin.core_infra.extensions.view

import android.os.SystemClock
import android.view.MotionEvent

/**
 * Util class for creating MotionEvent
 */
object MotionEventUtil {

    /**
     * Generates a synthetic MotionEvent with ACTION_CANCEL
     */
    fun obtainCancelEvent(): MotionEvent {
        // MotionEvent times use the uptime clock, so the down time and event time both come from
        // it.
        val currentTime = SystemClock.uptimeMillis()
        // Cancel at coordinates 0,0 with no meta state. The event comes from a pool, so the caller
        // should recycle it.
        return MotionEvent.obtain(currentTime, currentTime, MotionEvent.ACTION_CANCEL, 0f, 0f, 0)
    }

}
