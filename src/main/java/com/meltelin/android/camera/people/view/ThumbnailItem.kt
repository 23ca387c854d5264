/*
 * Defines the closed set of rows a thumbnail list can show; each subtype hands a fixed view-type
 * number and an id string to PageListAdapterItem, so adapter code can switch on the type.
 */
package com.meltelin.android.camera.people.view

import com.bumptech.glide.load.model.GlideUrl
import com.meltelin.core_ui.recycler.PageListAdapterItem
import java.util.TimeZone

sealed class ThumbnailItem(viewHolderType: Int, id: String) : PageListAdapterItem(viewHolderType, id) {
    /**
     * The view type defaults to 1 but may be overridden, and the header text doubles as the id, so
     * two headers with equal text share one id.
     */
    data class HeaderItem(val text: String, val itemType: Int = 1, var customHeight: Int? = null): ThumbnailItem(itemType, text)
    data class ThumbnailTallItem(val itemId: String, val imgUris: List<GlideUrl>, val timestamps: List<Long>, val timeRange: Pair<Long, Long>, val text: String?,
                                 val data: Any? = null, val secondaryText: String? = null, val isOnline: Boolean = true, val colorForOnline: Boolean = false,
                                 val primaryTimeZone: TimeZone? = null) : ThumbnailItem(
        3, itemId)

    data class ThumbnailShortItem(val itemId: String, val imgUri: GlideUrl, val leftText: String? = null, val rightText: String? = null,
                                 val data: Any? = null) : ThumbnailItem(
        2, itemId)

    data class ChipItem(val text: String) : ThumbnailItem(4, text)
}
