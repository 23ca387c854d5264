/*
 * An immutable message carrying one flag: whether rotation should be enabled.
 */
package com.meltelin.android.timeline.comms

data class TimelineEnableRotationEvent(val enableRotation: Boolean)
