/*
 * Answers the orientation accessors along the x axis, reading a View's width, x position,
 * translation, scale and side edges, and a touch event's x.
 */
package com.meltelin.cameras.util

import android.view.MotionEvent
import android.view.View

object HorizontalProperties : OrientationProperties() {
    override fun size(view: View): Int = view.width
    override fun coordinate(view: View): Float = view.x
    override fun translation(view: View): Float = view.translationX
    override fun scale(view: View): Float = view.scaleX
    /**
     * The minor edge is the left side and the major edge the right, both in parent coordinates.
     */
    override fun minorEdge(view: View): Int = view.left
    override fun majorEdge(view: View): Int = view.right
    override fun coordinate(motionEvent: MotionEvent): Float = motionEvent.x
}
