/*
 * Binds one vehicle sighting to a list card: the selection highlight, a timestamp in the camera's
 * own time zone, the camera name for cross-camera items, and a thumbnail flipper over the
 * sighting's stored images. create inflates the layout and calls the flipper's onCreate before the
 * holder exists. onBind later gives the flipper its image URIs, and onRecycled stops it before the
 * base class recycles the holder. All holders share one set of Glide options held in the companion
 * object.
 */
package com.meltelin.android.camera.vehicle.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat

import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import com.meltelin.android.R
import com.meltelin.android.camera.people.view.ThumbnailViewFlipper
import com.meltelin.cameras.helpers.CameraHelper
import com.meltelin.common.AppState
import com.meltelin.common.extensions.models.getNameOrDefault
import com.meltelin.common.helpers.DateTimeHelper
import com.meltelin.core_ui.extensions.view.setVisibleIf
import com.meltelin.core_ui.recycler.PageListAdapterViewHolder

import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle

class VehicleViewHolder(override val containerView: View) :
    PageListAdapterViewHolder<BaseVehicleItem.VehicleItem>(containerView) {

    companion object {
        /**
         * If a load fails, the broken-image drawable is shown. DiskCacheStrategy.ALL caches both
         * the fetched data and the decoded result, and high priority moves these loads ahead of
         * normal ones.
         */
        private val glideRequestOptions: RequestOptions = RequestOptions()
            .error(R.drawable.ic_broken_image)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .priority(Priority.HIGH)

        fun create(parent: ViewGroup): VehicleViewHolder {
            val view: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.holder_vehicle, parent, false)

            // The flipper gets its onCreate once, at inflation, so it is set up before any onBind
            // hands it images.
            view.findViewById<ThumbnailViewFlipper>(R.id.thumbnail).onCreate()

            return VehicleViewHolder(view)
        }
    }

    /**
     * Selection shows the highlight and its inner card, and uses the stronger grey behind
     * both text labels.
     */
    override fun bind(item: BaseVehicleItem.VehicleItem, position: Int, isSelected: Boolean) {
        // The base bind runs first, and the selection visuals are applied after it.
        super.bind(item, position, isSelected)

        itemView.findViewById<View>(R.id.selected_highlight).setVisibleIf(isSelected)
        itemView.findViewById<View>(R.id.selected_highlight_inner).setVisibleIf(isSelected)

        // The colour is resolved once and set on both label cards, so the two backgrounds always
        // match.
        val bgColor = getCardBackgroundColor(isSelected)

        itemView.findViewById<MaterialCardView>(R.id.timestamp_text_background)
            .setCardBackgroundColor(bgColor)

        itemView.findViewById<MaterialCardView>(R.id.secondary_text_background)
            .setCardBackgroundColor(bgColor)
    }

    override fun onBind(item: BaseVehicleItem.VehicleItem, position: Int) {
        val vehicle = item.vehicle
        val context = itemView.context
        // The lookup can return null, which the branch below handles.
        val camera = AppState.getCameraById(vehicle.cameraId)

        // When the camera id is not found, the timestamp and camera name are cleared and hidden.
        if (camera != null) {
            // The time uses the camera's zone, not the device's, so it shows the local time at the
            // camera.
            itemView.findViewById<MaterialTextView>(R.id.timestamp_text).setTimestampText(
                item.vehicle.timeSec, camera.zoneId)

            itemView.findViewById<MaterialTextView>(R.id.secondary_text).apply {
                text = camera.getNameOrDefault(context)
                // A sighting that is not cross-camera gets View.INVISIBLE rather than GONE, which
                // keeps the label's layout space; the null-camera branch below does the same.
                setVisibleIf(item.isCrossCamera, View.INVISIBLE)
            }

            itemView.findViewById<MaterialCardView>(R.id.secondary_text_background)
                .setVisibleIf(item.isCrossCamera, View.INVISIBLE)
        } else {
            itemView.findViewById<MaterialTextView>(R.id.timestamp_text).text = null

            itemView.findViewById<MaterialTextView>(R.id.secondary_text).apply {
                text = null
                visibility = View.INVISIBLE
            }

            itemView.findViewById<MaterialCardView>(R.id.secondary_text_background)
                .visibility = View.INVISIBLE
        }

        // Each stored location is turned into a URI for the flipper. An empty list gives the
        // flipper no images.
        val locations = item.locations.map { CameraHelper.getUriFromLocation(it) }

        itemView.findViewById<ThumbnailViewFlipper>(R.id.thumbnail)
            .onBind(locations, glideRequestOptions, item.vehicle.location)
    }

    override fun onRecycled() {
        // The flipper is stopped before the base class recycles the holder.
        itemView.findViewById<ThumbnailViewFlipper>(R.id.thumbnail).onStop()
        super.onRecycled()
    }

    @ColorInt
    private fun getCardBackgroundColor(isSelected: Boolean): Int = if (isSelected) {
        ContextCompat.getColor(itemView.context, R.color.grey_level_0_80)
    } else {
        ContextCompat.getColor(itemView.context, R.color.grey_level_0_40)
    }

    /**
     * LONG localized time style prints only the time, with seconds, and no date. It uses the zoned
     * value built from epoch seconds and the camera zone.
     */
    private fun TextView.setTimestampText(sec: Long, zone: ZoneId) {
        text = DateTimeHelper.getZonedDateTimeWithSeconds(sec, zone)
            .format(DateTimeFormatter.ofLocalizedTime(FormatStyle.LONG))
    }
}
