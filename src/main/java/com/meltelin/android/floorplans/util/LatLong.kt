package com.meltelin.android.floorplans.util

/**
 * A geographic point in degrees, as returned by getLocationLatLng.
 */
data class LatLong(val latitude: Double, val longitude: Double)
