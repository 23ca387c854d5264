/*
 * Event wrapping a single integer scroll state, passed on unchanged.
 */
package com.meltelin.android.skyline.comms

data class TimelineScrollStateEvent(val newState: Int)
