/*
 * Actions a search event can carry: initialize, perform a search, or reset.
 */
package com.meltelin.android.archive.comms

enum class SearchEventType {
    INITIALIZE,
    PERFORM_SEARCH,
    RESET
}
