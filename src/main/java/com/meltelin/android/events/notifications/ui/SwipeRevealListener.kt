/*
 * Receives the id of a swipe row when it opens.
 */
package com.meltelin.android.events.notifications.ui

interface SwipeRevealListener {
    fun onOpened(id: String)
}
