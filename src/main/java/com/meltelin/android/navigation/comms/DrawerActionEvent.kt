package com.meltelin.android.navigation.comms

/**
 * visible defaults to false when omitted, whichever type is sent.
 */
data class DrawerActionEvent(val type: Type, val visible: Boolean = false) {
    enum class Type {
        SET_VISIBLE,
        APP_INIT
    }
}
