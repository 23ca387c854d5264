package com.meltelin.android.navigation.comms

/** Utility class for sending push settings events
 * @param type The type of event
 * */
data class PushSettingsEvent(val type: Type) {
    /**
     * UPDATED is the only type, so receivers cannot tell which setting changed.
     */
    enum class Type {
        UPDATED
    }
}
