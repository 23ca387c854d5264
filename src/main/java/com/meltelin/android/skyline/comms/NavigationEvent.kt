/*
 * Event asking for a fragment of one of the listed types to be shown. It carries a Bundle of
 * arguments and three flags for how to show it. Equality covers all five constructor values.
 */
package com.meltelin.android.skyline.comms

import android.os.Bundle

/**
 * Each instance gets its own empty Bundle unless one is passed. ignoreProvideArgs and
 * startExpanded default to false, and replaceIfAlreadyShown defaults to true.
 */
data class NavigationEvent(val fragmentType: FragmentType, val args: Bundle = Bundle(),
                           val ignoreProvideArgs: Boolean = false,
                           val startExpanded: Boolean = false,
                           val replaceIfAlreadyShown: Boolean = true) {
  enum class FragmentType {
    SITES,
    FLOOR_PLAN,
    ARCHIVE,
    PEOPLE_HISTORY,
    FACE_SEARCH,
    FACE_SEARCH_RESULT,
    VEHICLE,
    MOTION_SEARCH,
    EDIT_CAMERA,
    ZOOM,
    FOCUS,
    CAMERA_DETAILS,
    SITES_PREVIEW,
    FAVORITES,
    TROUBLESHOOTING,
    NO_CAMERAS_ADMIN,
    NO_CAMERAS_NON_ADMIN,
    SENSOR_SETTINGS,
    SENSOR_DETAILS,
    SENSOR_ALERTS
  }

  companion object {
    /**
     * Compile-time constant key string, reachable without an instance through the companion
     * object.
     */
    const val LOG_TAG_KEY = "LOG_TAG"
  }
}
