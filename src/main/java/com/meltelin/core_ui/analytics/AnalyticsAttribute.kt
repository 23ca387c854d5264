package com.meltelin.core_ui.analytics

/**
 * The [key] string often differs from the constant name, for example PLAYER_QUALITY uses
 * "playbackQuality" and HLS_SUPPORT_MODE uses "mode".
 */
enum class AnalyticsAttribute(val key: String) {

    // General Attributes.
    ACTION(key = "action"),
    NAME(key = "name"),
    ACTION_NAME(key = "actionName"),
    /**
     * TIME_SEC shares the key "time" with STREAMING_TIME.
     */
    TIME_SEC(key = "time"),

    // User Attributes.
    USER_ID(key = "userId"),

    // Generic View Attributes.
    VIEW(key = "view"),

    // Org attributes.
    ORGANIZATION_ID(key = "organizationId"),
    HAS_MELTELIN_EMAIL(key = "hasMeltelinEmail"),

    // Misc Attributes.
    TAP_ON_CAMERA(key = "tapOnCamera"),
    VIEWER_ORGANIZATION_NAME(key = "viewerOrganizationName"),
    VIEWER_USER_ID(key = "viewerUserId"),

    // Camera attributes.
    CAMERA_ID(key = "cameraId"),
    CAMERA_MODEL(key = "cameraModel"),
    FIRMWARE_VERSION(key = "firmwareVersion"),
    IS_LOCAL(key = "isLocal"),

    // Video attributes.
    STREAM_ID(key = "streamId"),
    SIMULTANEOUS_VIDEOS_PLAYING(key = "simultaneousVideosPlaying"),
    VIDEO_PLAYER_TAB(key = "videoPlayerTab"),
    VIDEO_TYPE(key = "videoType"),

    // Video playback attributes.
    STREAMING_TIME(key = "time"),
    PLAYER_QUALITY(key = "playbackQuality"),
    ESTIMATED_INTERRUPTS_PER_MINUTE(key = "estimatedInterruptsPerMinute"),
    NUM_INTERRUPTS(key = "numInterrupts"),
    DURATION(key = "duration"),

    // HLS metric attributes.
    HLS_SUPPORT_MODE(key = "mode"),

    // Default event attributes.
    EVENT_NAME(key = "eventName"),

    // Release channel attributes.
    RELEASE_CHANNEL(key = "releaseChannel"),

    // V Stream and History attributes.
    IS_V_STREAM(key = "isVStream"),
    IS_V_HISTORY(key = "isVHistory")
}
