/*
 * Lets callers read size, position, translation, scale and edges along one axis of a View or touch
 * event without knowing which axis it is.
 */
package com.meltelin.cameras.util

import android.view.MotionEvent
import android.view.View

sealed class OrientationProperties {
    abstract fun size(view: View): Int
    abstract fun coordinate(view: View): Float
    abstract fun translation(view: View): Float
    abstract fun scale(view: View): Float
    /**
     * minorEdge is the side with the lower coordinate and majorEdge the higher.
     */
    abstract fun minorEdge(view: View): Int
    abstract fun majorEdge(view: View): Int
    abstract fun coordinate(motionEvent: MotionEvent): Float
}
