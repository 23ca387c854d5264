/*
 * Search text with an action type; it defaults to performing a search.
 */
package com.meltelin.android.archive.comms

data class ArchiveSearchEvent(
    val text: String = "",
    val eventType: SearchEventType = SearchEventType.PERFORM_SEARCH
)
