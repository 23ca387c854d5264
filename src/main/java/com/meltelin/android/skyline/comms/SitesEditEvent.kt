package com.meltelin.android.skyline.comms

/**
 * Used to inform listeners when edit mode is starting.
 */
data class SitesEditEvent(val enabled: Boolean)
