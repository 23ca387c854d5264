package com.meltelin.android.skyline.comms

/**
 * Equality compares both the flag and sentFrom, so different senders never match.
 */
data class SystemUIVisibilityEvent(val stickSystemUIFlag: Boolean, val sentFrom: String)
