/*
 * Renders one short thumbnail cell in a paged list: a Glide-loaded image with two caption cards
 * whose tint follows selection. bind applies the selection highlight and card colors, while onBind
 * fills the captions from a MotionEvent payload and starts the image load. onRecycled cancels that
 * load and clears the drawable so a reused holder never shows the previous image. Holders are
 * built only through create, and every holder shares one set of Glide options held in the
 * companion.
 */
package com.meltelin.android.camera.people.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import com.meltelin.android.R
import com.meltelin.common.extensions.primitive.toString
import com.meltelin.common.extensions.time.formatTimeWithSecs
import com.meltelin.core_infra.motion.api.MotionEvent
import com.meltelin.core_ui.extensions.view.setVisibleIf
import com.meltelin.core_ui.extensions.view.setVisibleIfNot
import com.meltelin.core_ui.recycler.PageListAdapterViewHolder
import java.util.Date

/**
 * a view holder used to display a thumbnail block, with two smaller text boxes.
 */
internal class ThumbnailShortViewHolder private constructor(
    override val containerView: View,
) : PageListAdapterViewHolder<ThumbnailItem.ThumbnailShortItem>(containerView) {

    override fun bind(
        item: ThumbnailItem.ThumbnailShortItem,
        position: Int,
        isSelected: Boolean,
    ) {
        super.bind(item, position, isSelected)

        itemView.findViewById<View>(R.id.selected_highlight_inner).setVisibleIf(isSelected)
        itemView.findViewById<View>(R.id.selected_highlight).setVisibleIf(isSelected)
        // Both caption cards get the same color, so selection changes them together.
        val color = getCardBackgroundColor(isSelected)
        itemView.findViewById<MaterialCardView>(R.id.left_text_background).setCardBackgroundColor(color)
        itemView.findViewById<MaterialCardView>(R.id.right_text_background).setCardBackgroundColor(color)
    }

    override fun onBind(item: ThumbnailItem.ThumbnailShortItem, position: Int) {
        // Captions are written only for a MotionEvent payload; for any other payload this method
        // loads only the image.
        val motionEvent = item.data as? MotionEvent
        val context = itemView.context

        if (motionEvent != null) {
            // An explicit leftText wins; otherwise the event start time is formatted with seconds,
            // with no time zone passed and false as the last argument.
            val leftText = item.leftText ?: Date(motionEvent.timeMillis).formatTimeWithSecs(context, null, false)
            // Without an explicit rightText, durations under 60 seconds read as seconds (45 gives
            // "45"), longer ones as minutes: 90 gives 1.5, and 120 gives "2.0", trimmed to "2" by
            // dropping a trailing ".0".
            val rightText = item.rightText ?: if (motionEvent.durationSecs < 60) {
                context?.getString(R.string.n_seconds, motionEvent.durationSecs.toString())
            } else {
                val min = (motionEvent.durationSecs / 60.0).toString(1)
                    .let { s ->
                        if (s.endsWith(".0")) s.dropLast(2) else s
                    }
                context?.getString(R.string.n_minutes, min)
            }

            itemView.findViewById<MaterialTextView>(R.id.left_text).text = leftText
            itemView.findViewById<MaterialTextView>(R.id.right_text).text = rightText
            // The right caption is hidden when no text was resolved.
            itemView.findViewById<MaterialTextView>(R.id.right_text).setVisibleIfNot(rightText == null)
        }

        // On a failed load, the shared options show the broken-image drawable instead.
        Glide.with(itemView).load(item.imgUri)
            .thumbnail()
            .apply(glideRequestOptions)
            .into(itemView.findViewById<ImageView>(R.id.thumbnail))
    }

    override fun onRecycled() {
        // Clearing the request keeps a late result for the old item from landing on the reused
        // view.
        with(Glide.with(itemView)) {
            clear(itemView.findViewById(R.id.thumbnail) as View)
        }
        itemView.findViewById<ImageView>(R.id.thumbnail).setImageDrawable(null)
        super.onRecycled()
    }

    private fun getCardBackgroundColor(isSelected: Boolean): Int {
        return if (isSelected) {
            ContextCompat.getColor(itemView.context, R.color.grey_level_0_80)
        } else {
            ContextCompat.getColor(itemView.context, R.color.grey_level_0_40)
        }
    }

    companion object {

        /**
         * Errors show the broken-image drawable, DiskCacheStrategy.ALL lets Glide cache both the
         * source and transformed images, and HIGH priority puts these loads ahead of
         * lower-priority ones.
         */
        private val glideRequestOptions = RequestOptions()
            .error(R.drawable.ic_broken_image)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .priority(Priority.HIGH)

        fun create(
            parent: ViewGroup
        ): ThumbnailShortViewHolder {
            // attachToRoot is false because RecyclerView attaches item views itself.
            val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_thumbnail_short, parent, false)

            return ThumbnailShortViewHolder(v)
        }
    }
}
