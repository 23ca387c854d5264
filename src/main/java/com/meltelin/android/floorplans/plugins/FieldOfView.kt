/*
 * Pairs a camera and a point with a mutable start angle and a spread that defaults to zero.
 */
package com.meltelin.android.floorplans.plugins

import android.graphics.Point
import com.meltelin.common.models.cameras.Camera

data class FieldOfView(
    val camera: Camera,
    val point: Point,
    var angleStart: Float,
    var spread: Float = 0f
)
