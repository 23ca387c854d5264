package com.meltelin.core_ui.analytics

/** View associated with the analytics interface should implement this interface. */
interface AnalyticsInterface {

    /** The interaction reported for this view. */
    val analyticsInteraction: AnalyticsInteraction
        get() = AnalyticsInteraction.UNKNOWN

    /** If true, the interaction list will be parsed and certain interactions will not be default reported ( by the [DefaultAnalyticsHandler]). */
    fun delegateAnalyticsReporting(): Boolean = true

    /** Determines whether to create a [UIInteraction] event that includes the current fragment on screen. */
    fun reportOnScreen(): Boolean = false

    /** Called when firing off a manual org switch. */
    fun resetAnalytics()

    /** Called after pausing [UIInteraction] event tracking. */
    fun pauseAnalytics(tag: String, interaction: AnalyticsInteraction, reportOnScreen: Boolean)

    /**
     * Updates the provided [AnalyticsAttribute]'s value by a [count].
     *
     * For non `Int` values, a value of `1` will be passed as default.
     * */
    fun updateAnalytics(attribute: AnalyticsAttribute, count: Int = 1)

    /** Called after resume [UIInteraction] event tracking. */
    fun resumeAnalytics(tag: String, interaction: AnalyticsInteraction, reportOnScreen: Boolean)

    /** Report an [AnalyticsEvent.MOBILE_INTERACTIONS] event. */
    fun recordActionAnalytics(
        tag: String?,
        interaction: AnalyticsInteraction,
        action: AnalyticsAction,
        extraAttributes: Map<String, Any> = emptyMap()
    )
}
