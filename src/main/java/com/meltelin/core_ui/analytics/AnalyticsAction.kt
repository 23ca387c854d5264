/*
 * Lists the actions an analytics event can report, each paired with the string stored in its type
 * value.
 */
package com.meltelin.core_ui.analytics

enum class AnalyticsAction(val type: String) {
    GO_TO_FULL_SCREEN(type = "goToFullScreen"),
    VIEW_OPENED(type = "viewOpened"),
    STREAMING_PLAYBACK_STALLED(type = "playbackStalled"),
    STREAMING_PLAYBACK_START(type = "playbackStart"),
    STREAMING_INTERRUPTIONS(type = "streamInterruptions"),
    AUTO_LOCK_ON(type = "autoLockOn"),
    AUTO_LOCK_OFF(type = "autoLockOff")
}
