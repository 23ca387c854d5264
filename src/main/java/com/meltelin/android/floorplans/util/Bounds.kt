/*
 * Holds the north, east, west and south edges of a latitude/longitude box.
 */
package com.meltelin.android.floorplans.util

data class Bounds(val north: Double, val east: Double, val west: Double, val south: Double)
