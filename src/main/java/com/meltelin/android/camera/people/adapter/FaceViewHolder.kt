/*
 * Binds one face cell. It loads the thumbnail with Glide and shows when the person was seen, as
 * short relative text for recent sightings or as a clock time for older ones.
 */
package com.meltelin.android.camera.people.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.google.android.material.textview.MaterialTextView
import com.meltelin.android.R
import com.meltelin.core_infra.faces.model.SeenPerson
import com.meltelin.core_infra.util.DateTimeUtil
import com.meltelin.core_ui.recycler.PageListAdapterViewHolder
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle

class FaceViewHolder private constructor(override val containerView: View) : PageListAdapterViewHolder<FaceItem>(containerView) {

    companion object {
        /**
         * Hour limit for relative text: a getHourAgo of 3 shows relative time, while 5 shows the
         * clock time.
         */
        const val HOUR_AGO_THRESHOLD = 4

        fun create(parent: ViewGroup): FaceViewHolder =
            FaceViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.holder_face,
                    parent, false
                )
            )
    }

    override fun onBind(item: FaceItem, position: Int) {
        Glide.with(itemView)
            .load(item.imgUri)
            .thumbnail()
            .into(itemView.findViewById<ImageView>(R.id.thumbnail))

        val seenPerson = item.data as? SeenPerson
        // Cleared first so a recycled view does not keep the previous item's time when this item
        // has no SeenPerson or timestamp.
        itemView.findViewById<MaterialTextView>(R.id.timeAgoText).text = ""
        seenPerson?.timestamp?.let { timestamp ->
            itemView.findViewById<MaterialTextView>(R.id.timeAgoText).text =
                if (DateTimeUtil.getHourAgo(timestamp) <= HOUR_AGO_THRESHOLD) {
                    DateTimeUtil.getTimeAgoShortWithMillis(itemView.context, timestamp)
                } else {
                    // Older sightings show only the short localized time of day in the device's
                    // zone.
                    DateTimeUtil.getZonedDateTime(timestamp, ZoneId.systemDefault()).format(DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT))
                }
        }
    }
}
