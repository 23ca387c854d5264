/*
 * Displays one notification event group as a row in a paged list. The row shows a relative or
 * weekday timestamp, the camera name, a Glide-loaded thumbnail, an icon and a description, plus a
 * swipe-reveal panel with camera-filter and archive actions. bind handles the selection highlight
 * and the swipe actions, and onBind fills in the content. Thumbnail results are written back to
 * the item's thumbnailLoadFailed flag, so a later load for the same item can show the error image
 * straight away. Filter changes go out through filterCallback, archive requests go out as
 * ArchiveEvent posts on the default EventBus, and onRecycled clears any pending load.
 */
package com.meltelin.android.events.notifications.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import com.meltelin.android.R
import com.meltelin.android.events.notifications.api.EventGroup
import com.meltelin.android.events.notifications.api.NotificationsType
import com.meltelin.android.events.notifications.comms.NOTIFICATION_END_TIME_OFFSET
import com.meltelin.android.events.notifications.ui.model.FilterType
import com.meltelin.android.events.notifications.ui.model.NotificationsFilterStateCallback
import com.meltelin.android.skyline.comms.ArchiveEvent
import com.meltelin.cameras.helpers.CameraHelper
import com.meltelin.common.AppState
import com.meltelin.common.extensions.view.setVisibleIf
import com.meltelin.common.helpers.DateTimeHelper
import com.meltelin.core_infra.util.DateTimeUtil
import com.meltelin.core_infra.util.TimeConstants
import com.meltelin.core_ui.recycler.PageListAdapterViewHolder
import com.meltelin.core_ui.recycler.SelectionCallback
import com.meltelin.core_ui.views.swipereveal.SwipeRevealLayout

import java.util.Locale

import org.greenrobot.eventbus.EventBus
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle
import org.threeten.bp.format.TextStyle

class NotificationViewHolder(
    override val containerView: View,
    private val swipeListener: SwipeRevealListener,
    val filterStateCallback: NotificationsFilterStateCallback,
    val filterCallback: NotificationsFilterCallback,
    val selectionCallback: SelectionCallback?
) : PageListAdapterViewHolder<NotificationsItem.NotificationItem>(containerView) {
    private val timestampTextView: TextView = itemView.findViewById(R.id.timestamp)
    private val bodyTextView: MaterialTextView = itemView.findViewById(R.id.body)
    private val siteNameTextView: MaterialTextView = itemView.findViewById(R.id.site_name)
    private val thumbnailImageView: ImageView = itemView.findViewById(R.id.thumbnail)
    private val thumbnailOfflineImageView: FrameLayout = itemView.findViewById(R.id.thumbnail_offline)
    private val eventCount: MaterialTextView = itemView.findViewById(R.id.event_count)
    private val eventIcon: ImageView = itemView.findViewById(R.id.event_icon)
    private val foregroundContainer: ConstraintLayout = itemView.findViewById(R.id.foregroundContainer)
    val swipeRevealLayout: SwipeRevealLayout = itemView.findViewById(R.id.swipe_reveal_layout)
    private val archiveButton: ConstraintLayout = itemView.findViewById(R.id.archive_button)
    /**
     * One spinner per holder, used as the Glide placeholder. It is started at creation so it is
     * already animating whenever Glide shows it.
     */
    private val circularProgressDrawable = CircularProgressDrawable(itemView.context).apply {
        strokeWidth = 10f
        centerRadius = 30f
        setColorSchemeColors(itemView.context.getColor(R.color.grey_level_6))
        start()
    }
    private val cameraFilterText: MaterialTextView = itemView.findViewById(R.id.filter_by_camera_button)

    /**
     * Holds the target of the latest thumbnail load so onRecycled can clear it. onBind replaces it
     * each time the camera is known.
     */
    private var eventCustomTarget: EventCustomTarget? = null

    /**
     * Both highlight views are looked up on every call rather than cached, and both are visible
     * only while isSelected is true. The swipe actions are rewired here because their listeners
     * capture this item and its event group.
     */
    override fun bind(item: NotificationsItem.NotificationItem, position: Int, isSelected: Boolean) {
        super.bind(item, position, isSelected)
        val eventGroup = item.eventGroup
        itemView.findViewById<MaterialCardView>(R.id.selectedHighlight).setVisibleIf(
            isSelected
        )
        itemView.findViewById<MaterialCardView>(R.id.selectedHighlightInner).setVisibleIf(
            isSelected
        )
        setUpSwipeLayout(item, eventGroup)
    }

    override fun onRecycled() {
        // Clearing the target through Glide cancels any request still running and triggers
        // onLoadCleared, which blanks the image and resets the item's failed flag.
        Glide.with(itemView.context).clear(eventCustomTarget)
        super.onRecycled()
    }

    override fun onBind(item: NotificationsItem.NotificationItem, position: Int) {
        val eventGroup = item.eventGroup
        val context = itemView.context
        // A camera missing from AppState gets a name built from its id. In that case no thumbnail
        // request is made and the offline overlay stays hidden.
        val camera = AppState.getCameraById(eventGroup.cameraId)

        setTimestampText(eventGroup.firstTimeSec, ZoneId.systemDefault(), context)
        siteNameTextView.text = camera?.name ?: getUnknownCameraName(eventGroup.cameraId)

        if (camera != null) {
            // Retrieve thumbnail, face event will retrieve from mugshot
            val uri = when {
                eventGroup.eventType == NotificationsType.KNOWN_FACE && eventGroup.mugShotUrl != null ->
                    CameraHelper.getMugShotUri(eventGroup.mugShotUrl!!, eventGroup.cameraId)
                else ->
                    CameraHelper.getThumbnailUri(eventGroup.cameraId, eventGroup.firstTimeSec)
            }
            // Each load gets a new target bound to this item, so the load callbacks record success
            // or failure on the item that requested it.
            eventCustomTarget = EventCustomTarget(item)
            Glide.with(context)
                .load(uri)
                .apply(glideRequestOptions)
                .placeholder(circularProgressDrawable)
                .error(R.drawable.thumb_crack)
                .into(eventCustomTarget!!)
        }

        val isCameraOffline = (camera != null &&
                eventGroup.eventType == NotificationsType.CAMERA_OFFLINE)

        thumbnailOfflineImageView.setVisibleIf(isCameraOffline)
        val isCrowdDetected = eventGroup.eventType == NotificationsType.CROWD_DETECTED
        eventCount.setVisibleIf(isCrowdDetected)
        // For example, a count of 5 with objects [PERSON, something else] gives "5+ people,
        // vehicles". Any object that is not PERSON is labelled as vehicles, and a null object list
        // leaves just "5+ ". The text is set even when the view is hidden.
        eventCount.text = "${eventGroup.firstEventTimestamp?.metadata?.count ?: 0}+ " +
                eventGroup.firstObjects?.joinToString {
                    if (it == NotificationsType.ObjectFilters.PERSON) context.getString(R.string.people)
                    else context.getString(R.string.vehicles)
        }.orEmpty()
        eventIcon.imageTintList = ContextCompat.getColorStateList(context, eventGroup.colorId)

        // The known-face description takes the person's name as a format argument. When the name
        // is null, the placeholder string is used instead.
        if (eventGroup.eventType == NotificationsType.KNOWN_FACE) {
            bodyTextView.text = context.resources.getString(
                eventGroup.descriptionTextId,
                (eventGroup.personName ?: context.resources.getString(R.string.events_known_face_placeholder))
            )
        } else {
            bodyTextView.text = context.resources.getString(eventGroup.descriptionTextId)
        }

        eventIcon.setImageDrawable(ContextCompat.getDrawable(context, eventGroup.iconDrawableId))
        // A tap on the row reports the item to onClick and then closes the swipe panel with
        // animation.
        foregroundContainer.setOnClickListener {
            onClick?.invoke(item)
            swipeRevealLayout.close(true)
        }
    }

    /**
     * Uses the last dash-separated part of the id. For example, "site-cam-42" gives "42", and an
     * id with no dash is used whole.
     */
    private fun getUnknownCameraName(cameraId: String): String {
        val cameraIdParts = cameraId.split("-")
        return itemView.resources.getString(
            R.string.events_unknown_camera,
            cameraIdParts.lastOrNull() ?: itemView.resources.getString(R.string.unknown_camera)
        )
    }

    private fun setTimestampText(
        timeSec: Long,
        zoneId: ZoneId,
        context: Context
    ) {
        // The stored seconds are converted to milliseconds for getMinutesAgo. A non-null result is
        // shown as it is. Otherwise the text is the short weekday plus the medium localized time,
        // for example "Tue 3:04:05 PM" in a US locale.
        val displayStr = DateTimeUtil.getMinutesAgo(timeSec * TimeConstants.ONE_SECOND_IN_MILLIS)
        if (displayStr != null) {
            timestampTextView.text = displayStr
            return
        }

        val zonedTs: ZonedDateTime =
            DateTimeHelper.getZonedDateTimeWithSeconds(timeSec, zoneId)

        timestampTextView.text = StringBuilder().apply {
            append(
                zonedTs.dayOfWeek
                    .getDisplayName(TextStyle.SHORT_STANDALONE, Locale.getDefault())
            )
            append(" ")
            append(
                zonedTs.format(
                    DateTimeFormatter.ofLocalizedTime(FormatStyle.MEDIUM)
                )
            )
        }
    }

    private fun setUpSwipeLayout(item: NotificationsItem.NotificationItem, eventGroup: EventGroup) {
        // The button offers to add the camera as a filter unless it is already in the current
        // filter set, in which case it offers to remove it.
        if (filterStateCallback.getFilterState().cameraSet.contains(eventGroup.cameraId).not()) {
            cameraFilterText.text = itemView.resources
                .getString(R.string.events_filter_filter_by_camera)
        } else {
            cameraFilterText.text = itemView.resources
                .getString(R.string.events_filter_remove_camera_filter)
        }
        cameraFilterText.setOnClickListener {
            // The filter state is read again at click time, not at bind time. The camera id is
            // toggled in the snapshot, and only that snapshot is passed on with FilterType.CAMERA.
            val stateCopy = filterStateCallback.getFilterState().getSnapshot()
            if (stateCopy.cameraSet.contains(eventGroup.cameraId)) {
                stateCopy.cameraSet.remove(eventGroup.cameraId)
            } else {
                stateCopy.cameraSet.add(eventGroup.cameraId)
            }
            filterCallback.onHandleFilterUpdate(stateCopy, FilterType.CAMERA)
        }

        archiveButton.setOnClickListener {
            // Archiving works only for cameras known to AppState. The archived range starts at the
            // first event second and ends NOTIFICATION_END_TIME_OFFSET later.
            if (AppState.getCameraById(eventGroup.cameraId) != null) {
                val archiveEvent = ArchiveEvent(
                    eventGroup.firstTimeSec,
                    eventGroup.firstTimeSec + NOTIFICATION_END_TIME_OFFSET
                )

                // If the row is not the last selected one, or there is no selection callback, it
                // is selected first through onClick. The archive event is then posted after
                // PLAYER_LOAD_DELAY_MILLIS on the view's handler. An already selected row posts at
                // once.
                if (selectionCallback?.lastSelected != item.id) {
                    // If not selected already, select it then archive event
                    onClick?.invoke(item)
                    itemView.postDelayed({
                        EventBus.getDefault().post(archiveEvent)
                    }, PLAYER_LOAD_DELAY_MILLIS)
                } else {
                    EventBus.getDefault().post(archiveEvent)
                }
            }
        }

        swipeRevealLayout.setSwipeListener(object : SwipeRevealLayout.SimpleSwipeListener() {
            override fun onOpened(view: SwipeRevealLayout) {
                // Opening the panel reports the item id so the listener can react to which row was
                // opened.
                swipeListener.onOpened(item.id)
            }
        })
    }

    /**
     * Glide target that writes to the holder's thumbnail view and keeps the item's
     * thumbnailLoadFailed flag up to date. The flag is true after a failure and false after a
     * success or a clear.
     */
    private inner class EventCustomTarget(
        private val item: NotificationsItem.NotificationItem
    ) : CustomTarget<Drawable>() {
        /**
         * FIT_CENTER keeps the error drawable whole instead of cropping it the way photos are
         * cropped.
         */
        override fun onLoadFailed(errorDrawable: Drawable?) {
            thumbnailImageView.apply {
                scaleType = ImageView.ScaleType.FIT_CENTER
                setImageDrawable(errorDrawable)
            }
            item.thumbnailLoadFailed = true
        }

        /**
         * Called when the request is cleared, for example from onRecycled. It removes the image
         * and resets the flag so the next load starts fresh.
         */
        override fun onLoadCleared(placeholder: Drawable?) {
            thumbnailImageView.apply {
                setImageDrawable(null)
            }
            item.thumbnailLoadFailed = false
        }

        override fun onResourceReady(
            resource: Drawable,
            transition: Transition<in Drawable>?
        ) {
            thumbnailImageView.apply {
                scaleType = ImageView.ScaleType.CENTER_CROP
                setImageDrawable(resource)
            }
            item.thumbnailLoadFailed = false
        }

        /**
         * If this item's last load failed, the crack image is shown through onLoadFailed instead
         * of the spinner. Otherwise the placeholder is shown cropped like a normal thumbnail.
         */
        override fun onLoadStarted(placeholder: Drawable?) {
            if (item.thumbnailLoadFailed) {
                onLoadFailed(itemView.context.getDrawable(R.drawable.thumb_crack))
            } else {
                thumbnailImageView.apply {
                    scaleType = ImageView.ScaleType.CENTER_CROP
                    setImageDrawable(placeholder)
                }
            }
        }
    }

    companion object {
        /**
         * Shared by every holder. It caches both source and transformed images on disk and asks
         * Glide to run these thumbnail loads at high priority.
         */
        private val glideRequestOptions = RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .priority(Priority.HIGH)
        /**
         * Delay between selecting a row and posting its archive event, used only on the archive
         * path above.
         */
        const val PLAYER_LOAD_DELAY_MILLIS = 300L

        fun create(
            parent: ViewGroup,
            swipeListener: SwipeRevealListener,
            filterStateCallback: NotificationsFilterStateCallback,
            filterCallback: NotificationsFilterCallback,
            selectionCallback: SelectionCallback?
        ): NotificationViewHolder {
            // The row is inflated with attachToRoot set to false, because the list adds the view
            // to the parent itself.
            return NotificationViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.holder_notifications_item, parent, false),
                swipeListener,
                filterStateCallback,
                filterCallback,
                selectionCallback
            )
        }
    }
}
