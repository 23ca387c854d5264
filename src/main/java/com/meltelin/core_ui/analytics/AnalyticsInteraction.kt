package com.meltelin.core_ui.analytics

/**
 * The ids are display-style strings with spaces. UNKNOWN is the default returned by
 * [AnalyticsInterface.analyticsInteraction] for any view that does not override it.
 */
enum class AnalyticsInteraction(val id: String) {
    /** TODO: If the default below is hit, we should report it and figure out what screen that interaction was on. */
    UNKNOWN(id = "Unknown"),

    /** Sites */
    SITES(id = "Sites"),
    FLOORPLANS(id = "Floorplans"),

    /** Face search screens. */
    FACE_SEARCH(id = "Face Search"),
    CROSS_CAMERA_SEARCH(id = "Cross Camera Search"),
    PEOPLE_HISTORY(id = "People History"),

    /** Motion search screen( s). */
    MOTION_SEARCH(id = "Motion Search"),

    /** Details screen( s). */
    CAMERA_DETAILS(id = "Camera Details"),
    SINGLE_CAMERA_SETTINGS(id = "Single Camera Settings"),
    MULTIPLE_CAMERA_SETTINGS(id = "Multiple Camera Settings"),

    /** Timeline screen. */
    FULL_SCREEN_TIMELINE_PLAYER(id = "Full Screen Timeline Player"),

    /** Org Dashboard screen. */
    ORG_DASHBOARD(id = "Org Dashboard"),

    /** Org Offline Camera List screen. */
    OFFLINE_CAMERA_LIST(id = "Offline Camera List"),

    /** Profile screen. */
    PROFILE(id = "Profile"),

    /** Org Site Details screen. */
    ORG_SITE_DETAILS(id = "Org Site Details"),

    /** Org search screen. */
    ORG_SEARCH(id = "Org Search"),

    /** Find People feature. */
    FIND_PEOPLE(id = "Find People"),

    /** Event Center */
    EVENT_CENTER(id = "Event Center"),

    /** Archives */
    ARCHIVES(id = "Archives"),

    /** Camera Install */
    CAMERA_INSTALL(id = "Camera Install"),

    /** Visual Search */
    VISUAL_SEARCH(id = "Visual Search"),

    /** Org Photo Search */
    ORG_PHOTO_SEARCH(id = "Org Photo Search"),

    /** App Security Screen */
    APP_SECURITY(id = "App Security")
}
