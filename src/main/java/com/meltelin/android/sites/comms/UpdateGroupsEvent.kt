/*
 * Requests a groups update, tagged for logging, optionally forcing refresh.
 */
package com.meltelin.android.sites.comms

data class UpdateGroupsEvent(
    val logTag: String,
    val forceRefresh: Boolean = false
)
