/*
 * Wraps an archive thumbnail item and a collapse flag in a Bundle for a target fragment tag. The
 * getters read back from that Bundle, and provideArgs copies both values into another Bundle.
 */
package com.meltelin.android.archive.comms

import android.os.Bundle
import com.meltelin.android.archive.adapter.ArchiveThumbnailItem
import com.meltelin.android.skyline.comms.FeatureContextItem

data class ArchiveItemEvent(
    val args: Bundle,
    val fragmentTag: String
) : FeatureContextItem() {

    companion object {
        const val ARCHIVE_THUMBNAIL_ITEM = "ARCHIVE_THUMBNAIL_ITEM"
        const val COLLAPSE_CARD = "COLLAPSE_CARD"

        /**
         * Builds the Bundle from both values; a null item is stored under its key as null.
         */
        fun getEvent(
            item: ArchiveThumbnailItem?,
            collapsedCard: Boolean,
            fragmentTag: String
        ): ArchiveItemEvent {
            val args = Bundle()
            args.putBoolean(COLLAPSE_CARD, collapsedCard)
            args.putParcelable(ARCHIVE_THUMBNAIL_ITEM, item)
            return ArchiveItemEvent(args, fragmentTag)
        }
    }

    /**
     * Read from args on every access, not cached, so later edits to args show here.
     */
    val collapseCard: Boolean
        get() = args.getBoolean(COLLAPSE_CARD)

    val item: ArchiveThumbnailItem?
        get() = args.getParcelable(ARCHIVE_THUMBNAIL_ITEM)

    /**
     * Copies through the getters, so the values come from args at call time.
     */
    override fun provideArgs(copyToArg: Bundle) {
        copyToArg.putParcelable(ARCHIVE_THUMBNAIL_ITEM, item)
        copyToArg.putBoolean(COLLAPSE_CARD, collapseCard)
    }
}
