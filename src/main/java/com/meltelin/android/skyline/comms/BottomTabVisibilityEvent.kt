/*
 * Event carrying one flag for whether the bottom tabs should be visible.
 */
package com.meltelin.android.skyline.comms

data class BottomTabVisibilityEvent(val visible: Boolean)
