package com.meltelin.android.skyline.comms

/**
 * Equality compares both the flag and source, so different senders never match.
 */
data class SystemUIVisibilityEvent(val isVisible: Boolean, val source: String)
