package com.meltelin.core_ui.recycler

/**
 * Notifies the listener that the bottom tabs should either be shown or hidden
 */
data class BottomTabScrollEvent(val dy: Int) {
    /**
     * A negative dy marks a show event, so -1 always requests showing the tabs.
     */
    companion object {
        /**
         * Event that shows the bottom tabs
         */
        val bottomTabShowScrollEvent get() = BottomTabScrollEvent(-1)
    }
}
