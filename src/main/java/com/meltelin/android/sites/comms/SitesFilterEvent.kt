/*
 * Event pairing a filter Type with a Bundle holding its arguments.
 */
package com.meltelin.android.sites.comms

import android.os.Bundle

data class SitesFilterEvent(val type: Type, val args: Bundle) {
    enum class Type {
        GRID_DENSITY, DEVICE_STATUS_AND_TYPE
    }
}
