/*
 * Names one built-in and two custom analytics events, each carrying its type string.
 */
package com.meltelin.core_ui.analytics

enum class AnalyticsEvent(val type: String) {
    // Built-in event.
    MOBILE_VIEW_DISPLAY_TIME(type = "MobileViewDisplayTime"),

    // Custom events.
    MOBILE_INTERACTIONS(type = "MobileInteractions"),
    MOBILE_STREAMING(type = "MobileStreaming"),
}
