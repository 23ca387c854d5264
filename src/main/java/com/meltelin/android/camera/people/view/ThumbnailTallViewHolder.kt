/*
 * Renders a tall cell for camera pictures: an image flipper, a timestamp caption and an optional
 * secondary caption. Card tints reflect selection and, when the item asks for it, whether the
 * camera is online. bind handles highlights and tints. onBind derives time and camera from an
 * IdentityHyperzoom or DetectedObject payload, formats the timestamp, wires click handlers on the
 * touch interceptor and feeds image URIs to the ThumbnailViewFlipper. The flipper follows a fixed
 * order: onCreate once in create, onBind per item, onStop on recycle.
 */
package com.meltelin.android.camera.people.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.bumptech.glide.Priority
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import com.meltelin.android.R
import com.meltelin.cameras.people.DetectedObject
import com.meltelin.common.AppState
import com.meltelin.common.extensions.time.formatTimeWithSecs
import com.meltelin.core_infra.identity.model.IdentityHyperzoom
import com.meltelin.core_ui.extensions.view.setVisibleIf
import com.meltelin.core_ui.extensions.view.setVisibleIfNot
import com.meltelin.core_ui.recycler.PageListAdapterViewHolder
import java.util.Date

/**
 * a viewholder used to display pictures taken by cameras, with a timestamp text box and a secondary text box.
 */
internal class ThumbnailTallViewHolder private constructor(
    override val containerView: View
) : PageListAdapterViewHolder<ThumbnailItem.ThumbnailTallItem>(containerView) {

    override fun bind(item: ThumbnailItem.ThumbnailTallItem, position: Int, isSelected: Boolean) {
        super.bind(item, position, isSelected)

        itemView.findViewById<View>(R.id.selected_highlight_inner).setVisibleIf(isSelected)
        itemView.findViewById<View>(R.id.selected_highlight).setVisibleIf(isSelected)
        val color = getCardBackgroundColor(isSelected, item)
        itemView.findViewById<MaterialCardView>(R.id.timestamp_text_background).setCardBackgroundColor(color)
        itemView.findViewById<MaterialCardView>(R.id.secondary_text_background).setCardBackgroundColor(color)
    }

    override fun onBind(item: ThumbnailItem.ThumbnailTallItem, position: Int) {
        // A payload of any other type falls back to -1 ms and an empty camera id, so unless
        // item.text is set the caption shows Date(-1) formatted.
        val timeMs = when {
            item.data is IdentityHyperzoom ->
                (item.data as IdentityHyperzoom).timeMs
            item.data is DetectedObject ->
                (item.data as DetectedObject).timeMillis
            else -> -1L
        }

        val cameraId = when {
            item.data is IdentityHyperzoom ->
                (item.data as IdentityHyperzoom).cameraId
            item.data is DetectedObject ->
                (item.data as DetectedObject).cameraId
            else -> ""
        }

        // The camera may be null, in which case no camera time zone is passed to the formatter.
        val camera = AppState.getCameraById(cameraId)
        // The zone is shown only when a primary zone is set and differs from the camera's; with a
        // primary zone set and no camera found, null differs from it, so the zone is shown.
        val showTimeZone = item.primaryTimeZone != null && camera?.timeZone != item.primaryTimeZone

        val timestamp = Date(timeMs).formatTimeWithSecs(itemView.context, camera?.timeZone, showTimeZone)
        // item.text replaces the formatted timestamp entirely.
        itemView.findViewById<MaterialTextView>(R.id.timestamp_text).text = item.text ?: timestamp
        itemView.findViewById<MaterialTextView>(R.id.secondary_text).text = item.secondaryText
        // View.INVISIBLE is passed as the hidden state, so the caption and its card keep their
        // layout space instead of collapsing as with GONE.
        itemView.findViewById<MaterialTextView>(R.id.secondary_text)
            .setVisibleIfNot(item.secondaryText == null, View.INVISIBLE)
        itemView.findViewById<MaterialCardView>(R.id.secondary_text_background)
            .setVisibleIfNot(item.secondaryText == null, View.INVISIBLE)

        // Set onClick.
        onClick?.let { onClick ->
            itemView.findViewById<View>(R.id.touchInterceptor)
                .setOnClickListener {
                    onClick(item)
                }
        }
        // Set onLongClick.
        onLongClick?.let { onLongClick ->
            itemView.findViewById<View>(R.id.touchInterceptor)
                .setOnLongClickListener {
                    onLongClick(item)
                }
        }

        // show images
        itemView.findViewById<ThumbnailViewFlipper>(R.id.thumbnail_slider).onBind(
            imgUris = item.imgUris,
            glideRequestOptions = glideRequestOptions,
            recyclerId = item.id,
            shouldUseAltIndicatorHeight = containerView.findViewById<MaterialTextView>(R.id.secondary_text).isVisible
        )
    }

    override fun onRecycled() {
        // Stops the flipper before the holder is reused.
        itemView.findViewById<ThumbnailViewFlipper>(R.id.thumbnail_slider).onStop()
        // A rebind without a long-click listener must not keep the one for the old item.
        itemView.findViewById<View>(R.id.touchInterceptor).setOnLongClickListener(null)
        super.onRecycled()
    }

    /**
     * With colorForOnline, an offline camera tints red (60 selected, 30 not), an online selected
     * one cyan and an online unselected one grey 40; otherwise it is grey 80 selected or 40 not.
     */
    private fun getCardBackgroundColor(isSelected: Boolean, item: ThumbnailItem.ThumbnailTallItem): Int {
        val color = if (item.colorForOnline) {
            when {
                !item.isOnline -> {
                    if (isSelected) R.color.accent_red_on_dark_60 else R.color.accent_red_on_dark_30
                }
                isSelected -> {
                    R.color.accent_cyan_medium_60
                }
                else -> R.color.grey_level_0_40
            }
        } else {
            if (isSelected) R.color.grey_level_0_80 else R.color.grey_level_0_40
        }
        return ContextCompat.getColor(itemView.context, color)
    }

    companion object {

        /**
         * No disk cache strategy is set here, so Glide's default applies, unlike the short holder.
         */
        private val glideRequestOptions = RequestOptions()
            .error(R.drawable.ic_broken_image)
            .priority(Priority.HIGH)

        fun create(
            parent: ViewGroup
        ): ThumbnailTallViewHolder {
            val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_thumbnail_tall, parent, false)
            // set up the image flipper.
            v.findViewById<ThumbnailViewFlipper>(R.id.thumbnail_slider).onCreate()
            return ThumbnailTallViewHolder(v)
        }
    }
}
