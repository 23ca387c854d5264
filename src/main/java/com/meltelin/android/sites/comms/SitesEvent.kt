/*
 * Event whose Type selects the action, plus a flag that defaults to false.
 */
package com.meltelin.android.sites.comms

data class SitesEvent(val type: Type, val flag: Boolean = false) {
    enum class Type {
        UPDATE_GROUPS, CLEAR_ITEMS, SET_LOADING, CLEAR_VIDEOS, PAUSE, PLAY
    }
}
