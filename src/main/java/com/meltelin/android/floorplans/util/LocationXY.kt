package com.meltelin.android.floorplans.util

/**
 * Pixel position on the floor image, with fractions truncated toward zero.
 */
data class LocationXY(val x: Int, val y: Int)
