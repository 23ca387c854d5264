/*
 * Implements AnalyticsInterface by forwarding to AnalyticsManager, while keeping per-screen
 * counters and the start time of the current on-screen period. resumeAnalytics sets the
 * interaction name and starts the timer. pauseAnalytics reports the elapsed time with the
 * counters, then clears both, so a pause reports only after a matching resume.
 */
package com.meltelin.android.analytics

import com.meltelin.core_ui.analytics.AnalyticsAction
import com.meltelin.core_ui.analytics.AnalyticsAttribute
import com.meltelin.core_ui.analytics.AnalyticsInteraction
import com.meltelin.core_ui.analytics.AnalyticsInterface

class NewRelicAnalytics : AnalyticsInterface {

    /**
     * -1 means no on-screen period is being timed, and pause reports nothing while it holds.
     */
    private var onScreenStartTime = -1L
    private val analyticsAttributes = mutableMapOf<String, Int>()

    override fun updateAnalytics(attribute: AnalyticsAttribute, count: Int) {
        // Counts add up per key: adding 2 and then 3 for one attribute stores 5.
        analyticsAttributes[attribute.key] =
            (analyticsAttributes[attribute.key] ?: 0) + count
    }

    override fun resetAnalytics() {
        analyticsAttributes.clear()
    }

    override fun recordActionAnalytics(
        tag: String?,
        interaction: AnalyticsInteraction,
        action: AnalyticsAction,
        extraAttributes: Map<String, Any>,
    ) {
        // A null tag is sent as an empty string.
        AnalyticsManager.recordActionAnalytics(tag.orEmpty(), interaction, action, extraAttributes)
    }

    override fun resumeAnalytics(tag: String, interaction: AnalyticsInteraction, reportOnScreen: Boolean) {
        AnalyticsManager.setInteraction(interaction)

        if (reportOnScreen) {
            onScreenStartTime = System.currentTimeMillis()
        }
    }

    override fun pauseAnalytics(tag: String, interaction: AnalyticsInteraction, reportOnScreen: Boolean) {
        // Example: a resume at 10,000 ms and a pause at 13,500 ms report 3,500 ms with the
        // counters; the timer is then set back to -1.
        if (reportOnScreen && onScreenStartTime != -1L && interaction != AnalyticsInteraction.UNKNOWN) {
            val onScreenDurationMs = System.currentTimeMillis() - onScreenStartTime
            AnalyticsManager.reportOnScreenTime(tag, interaction, onScreenDurationMs, analyticsAttributes)
            resetAnalytics()
            onScreenStartTime = -1L
        }
    }
}
