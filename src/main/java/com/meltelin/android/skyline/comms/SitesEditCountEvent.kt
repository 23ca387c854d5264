/*
 * Event carrying the current count of selected items while sites are being edited.
 */
package com.meltelin.android.skyline.comms

data class SitesEditCountEvent(val numberSelected: Int)
