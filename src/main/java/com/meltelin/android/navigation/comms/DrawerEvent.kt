package com.meltelin.android.navigation.comms

/** Utility class for sending drawer-specific events
 * @param type The type of event
 * @param open Whether a TOGGLE opens the drawer (true) or closes it (false)
 * */
data class DrawerEvent(val type: Type, val open: Boolean = false) {
    /**
     * TOGGLE is the only type, and open defaults to false when omitted.
     */
    enum class Type {
        TOGGLE
    }
}
