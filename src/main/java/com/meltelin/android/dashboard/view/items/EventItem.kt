/*
 * Renders one dashboard row for a camera event. Bind loads a thumbnail keyed by camera id and
 * event start time, then fills in the camera name, a short time-ago label and the event's text,
 * icon and tint. At most one status overlay is shown, chosen by event type. Unbind cancels the
 * image load, and isSameAs decides which rows the list treats as the same entry across updates.
 */
package com.meltelin.android.dashboard.view.items

import android.view.View
import androidx.core.content.ContextCompat
import com.meltelin.android.GlideApp
import com.meltelin.android.R
import com.meltelin.android.databinding.ItemDashboardEventBinding
import com.meltelin.android.events.notifications.api.EventGroup
import com.meltelin.android.events.notifications.api.NotificationsType
import com.meltelin.cameras.helpers.CameraHelper
import com.meltelin.cameras.views.cameraPreviewCacheInvalidation
import com.meltelin.common.extensions.models.getNameOrDefault
import com.meltelin.common.models.cameras.Camera
import com.meltelin.core_infra.util.DateTimeUtil
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder
import org.jetbrains.anko.textResource

data class EventItem(
    val event: EventGroup,
    val camera: Camera
) : BindableItem<ItemDashboardEventBinding>() {

    override fun getLayout(): Int = R.layout.item_dashboard_event

    override fun initializeViewBinding(view: View): ItemDashboardEventBinding {
        return ItemDashboardEventBinding.bind(view)
    }

    override fun bind(
        viewBinding: ItemDashboardEventBinding,
        position: Int
    ) = with(viewBinding) {
        // The thumbnail uses event.firstTimeSec, so two events from the same camera at different
        // times load different images. The grey colour shows until the image arrives.
        GlideApp.with(cameraImage.context)
            .load(CameraHelper.getThumbnailUri(camera.id, event.firstTimeSec))
            .cameraPreviewCacheInvalidation()
            .placeholder(R.color.grey_level_1)
            .into(cameraImage)
        cameraName.text = camera.getNameOrDefault(ctx = cameraName.context)
        // The two overlay checks are independent, so any type other than CAMERA_OFFLINE or
        // CAMERA_ONLINE leaves both overlays GONE.
        cameraOfflineOverlay.visibility =
            if (event.eventType == NotificationsType.CAMERA_OFFLINE) View.VISIBLE else View.GONE
        cameraOnlineOverlay.visibility =
            if (event.eventType == NotificationsType.CAMERA_ONLINE) View.VISIBLE else View.GONE
        timestamp.text = DateTimeUtil.getTimeAgoShort(timestamp.context, event.firstTimeSec)
        eventBody.textResource = event.descriptionTextId
        eventIcon.setImageResource(event.iconDrawableId)
        eventIcon.imageTintList = ContextCompat.getColorStateList(eventIcon.context, event.colorId)
    }

    /**
     * Clearing the Glide request before the holder is reused stops a load still in flight from
     * landing in a row now bound to another event.
     */
    override fun unbind(viewHolder: GroupieViewHolder<ItemDashboardEventBinding>) {
        GlideApp.with(viewHolder.binding.cameraImage.context)
            .clear(viewHolder.binding.cameraImage)
        super.unbind(viewHolder)
    }

    override fun isSameAs(other: Item<*>): Boolean {
        return when (other) {
            is EventItem -> {
                // Row identity is the event type, camera id, start time and the person and vehicle
                // flags. The camera object and other event fields are left out, so changing them
                // keeps the same row and leaves the change to the content check.
                event.eventType == other.event.eventType &&
                        event.cameraId == other.event.cameraId &&
                        event.firstTimeSec == other.event.firstTimeSec &&
                        event.hasPerson == other.event.hasPerson &&
                        event.hasVehicle == other.event.hasVehicle
            }
            else -> super.isSameAs(other)
        }
    }
}
