/*
 * Abstract preference-screen base that does the same analytics forwarding as the bottom-card
 * fragment, but without the card options. Every AnalyticsInterface call goes to one private
 * NewRelicAnalytics instance per fragment. Analytics resume in onResume and pause in onPause, both
 * tagged with logTag.
 */
package com.meltelin.android.widget

import androidx.preference.PreferenceFragmentCompat
import com.meltelin.android.analytics.NewRelicAnalytics
import com.meltelin.core_ui.analytics.AnalyticsAction
import com.meltelin.core_ui.analytics.AnalyticsAttribute
import com.meltelin.core_ui.analytics.AnalyticsInteraction
import com.meltelin.core_ui.analytics.AnalyticsInterface

abstract class VKPreferenceFragment : PreferenceFragmentCompat(), AnalyticsInterface {

    // Shared
    private val analytics: NewRelicAnalytics = NewRelicAnalytics()

    /**
     * Computed once, on first access, from the runtime subclass, so each concrete screen reports
     * under its own simple class name unless it overrides this.
     */
    open val logTag: String by lazy { this::class.java.simpleName }

    /**
     * Calls super first, then pauses analytics with the same tag, interaction and on-screen flag
     * that onResume passes.
     */
    override fun onPause() {
        super.onPause()
        pauseAnalytics(logTag, analyticsInteraction, reportOnScreen())
    }

    /**
     * Resumes reporting each time the screen comes back to the foreground, after the framework's
     * own resume work.
     */
    override fun onResume() {
        super.onResume()
        resumeAnalytics(logTag, analyticsInteraction, reportOnScreen())
    }

    // region AnalyticsInterface methods
    override fun delegateAnalyticsReporting() = analytics.delegateAnalyticsReporting()

    override val analyticsInteraction: AnalyticsInteraction
        get() = analytics.analyticsInteraction

    override fun pauseAnalytics(tag: String, interaction: AnalyticsInteraction, reportOnScreen: Boolean) {
        analytics.pauseAnalytics(tag, interaction, reportOnScreen)
    }

    override fun recordActionAnalytics(tag: String?, interaction: AnalyticsInteraction, action: AnalyticsAction, extraAttributes: Map<String, Any>) {
        analytics.recordActionAnalytics(tag, interaction, action, extraAttributes)
    }

    override fun reportOnScreen() = analytics.reportOnScreen()

    override fun resetAnalytics() {
        analytics.resetAnalytics()
    }

    override fun resumeAnalytics(tag: String, interaction: AnalyticsInteraction, reportOnScreen: Boolean) {
        analytics.resumeAnalytics(tag, interaction, reportOnScreen)
    }

    override fun updateAnalytics(attribute: AnalyticsAttribute, count: Int) {
        analytics.updateAnalytics(attribute, count)
    }
    // endregion
}
