package com.meltelin.android.sites.view.items

import android.content.Context
import com.meltelin.common.extensions.models.getNameOrDefault
import com.meltelin.common.models.cameras.Camera
import com.meltelin.common.models.cameras.CameraGroup

/**
 * Wrapper class for different kinds of items that can be returned by the sites search bar.
 */
sealed class SitesSearchItem {

    /**
     * Wrapper class for a camera object returned via the sites search.
     */
    class CameraItem(val camera: Camera, val context: Context) : SitesSearchItem() {
        /**
         * Anything that renders these items through toString shows the camera's name or its
         * default.
         */
        override fun toString(): String {
            return camera.getNameOrDefault(context)
        }
    }

    /**
     * Wrapper class for a camera group (site) returned via the sites search.
     */
    class SiteItem(val group: CameraGroup, val context: Context) : SitesSearchItem() {
        /**
         * Same as for cameras, using the site's name or its default.
         */
        override fun toString(): String {
            return group.getNameOrDefault(context)
        }
    }
}
