/*
 * Event wrapping a single integer value for the new scroll state.
 */
package com.meltelin.android.skyline.comms

data class SensorScrollStateEvent(val newState: Int)
