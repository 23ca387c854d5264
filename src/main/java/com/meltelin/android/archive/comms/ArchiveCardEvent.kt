/*
 * Event for archive cards: a type, an optional flag, and a depth.
 */
package com.meltelin.android.archive.comms

data class ArchiveCardEvent(
    val type: Type,
    val flag: Boolean = false,
    val depth: Int = DEFAULT_DEPTH
) {

    enum class Type {
        HIDE_ALL,
        COLLAPSE,
        EXPAND_TOP,
        UPDATE_DISMISSAL_VIEWS
    }

    companion object {

        /**
         * depth falls back to this value when none is given.
         */
        const val DEFAULT_DEPTH = -1
    }
}
