/*
 * Answers the orientation accessors along the y axis, reading a View's height, y position,
 * translation, scale and top and bottom edges, and a touch event's y.
 */
package com.meltelin.cameras.util

import android.view.MotionEvent
import android.view.View

object VerticalProperties : OrientationProperties() {
    override fun size(view: View): Int = view.height
    override fun coordinate(view: View): Float = view.y
    override fun translation(view: View): Float = view.translationY
    override fun scale(view: View): Float = view.scaleY
    /**
     * The minor edge is the top and the major edge the bottom, because y grows downward.
     */
    override fun minorEdge(view: View): Int = view.top
    override fun majorEdge(view: View): Int = view.bottom
    override fun coordinate(motionEvent: MotionEvent): Float = motionEvent.y
}
