package com.meltelin.android.navigation.comms

/** Utility class for sending drawer-specific events
 * @param type The type of event
 * @param flag Some flag (for use with some event types)
 * */
data class DrawerEvent(val type: Type, val flag: Boolean = false) {
    /**
     * TOGGLE is the only type, and flag defaults to false when omitted.
     */
    enum class Type {
        TOGGLE
    }
}
