package com.meltelin.android.navigation.comms

/**
 * The boolean defaults to false when omitted, whichever type is sent.
 */
data class DrawerActionEvent(val type: Type, val boolean: Boolean = false) {
    enum class Type {
        SET_VISIBLE,
        APP_INIT
    }
}
