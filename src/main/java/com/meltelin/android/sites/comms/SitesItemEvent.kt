/*
 * Keeps all of its state in a Bundle: getEvent packs a camera, a collapse flag, a history
 * timestamp and a scroll flag under fixed keys. The read-only properties unpack them with matching
 * defaults. provideArgs forwards only the camera and collapse flag.
 */
package com.meltelin.android.sites.comms

import android.os.Bundle
import android.os.Parcelable
import com.meltelin.android.skyline.SkylineNavigator
import com.meltelin.android.skyline.comms.FeatureContextItem
import com.meltelin.common.models.cameras.Camera

/**
 * A FeatureContextItem that carries its arguments in a Bundle
 */
data class SitesItemEvent(
    val args: Bundle,
    val fragmentTag: String
) : FeatureContextItem() {

    companion object {
        const val COLLAPSE_CARD = "COLLAPSE_CARD"
        const val VIEW_HISTORY_TIME_SEC = "VIEW_HISTORY_TIME_SEC"
        const val SCROLL_TO_ITEM = "SCROLL_TO_ITEM"

        /**
         * -1 marks that no history time was given, and the timestamp getter falls back to it when
         * the key is absent.
         */
        const val DEFAULT_TIMESTAMP = -1L

        fun getEvent(
            camera: Camera?,
            collapsedCard: Boolean,
            fragmentTag: String,
            timestamp: Long = DEFAULT_TIMESTAMP,
            scrollToItem: Boolean = true
        ): SitesItemEvent {
            val bundle = Bundle().apply {
                putParcelable(
                    SkylineNavigator.ArgumentExtra.EXTRA_CAMERA.name,
                    camera
                )
                putBoolean(COLLAPSE_CARD, collapsedCard)
                putLong(
                    VIEW_HISTORY_TIME_SEC,
                    timestamp
                )
                putBoolean(
                    SCROLL_TO_ITEM,
                    scrollToItem
                )
            }

            return SitesItemEvent(bundle, fragmentTag)
        }
    }

    /**
     * Null when the stored value is missing or is not a Camera, because the safe cast drops other
     * Parcelable types.
     */
    val camera: Camera?
        get() = args.getParcelable<Parcelable>(SkylineNavigator.ArgumentExtra.EXTRA_CAMERA.name) as? Camera

    val collapseCard: Boolean
        get() = args.getBoolean(COLLAPSE_CARD)

    val timestamp: Long
        get() = args.getLong(VIEW_HISTORY_TIME_SEC, DEFAULT_TIMESTAMP)

    /**
     * Defaults to true when the key is absent, as getEvent does, whereas collapseCard falls back
     * to false.
     */
    val scrollToItem: Boolean
        get() = args.getBoolean(SCROLL_TO_ITEM, true)

    /**
     * Writes into the caller's Bundle, overwriting any values already stored under these two keys.
     */
    override fun provideArgs(copyToArg: Bundle) {
        copyToArg.apply {
            putParcelable(
                SkylineNavigator.ArgumentExtra.EXTRA_CAMERA.name,
                camera
            )
            putBoolean(COLLAPSE_CARD, collapseCard)
            // View history time and scroll flag are not copied
        }
    }
}
