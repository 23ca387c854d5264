/*
 * Holds one camera's grouped events and their notification type, and derives display values from
 * the first event timestamp when an instance is constructed. The constructor fills the derived
 * fields in declaration order, then passes the type and the person and vehicle flags to the
 * companion's lookup functions, which pick drawable, string and color resource ids. Parceling
 * writes only the four constructor values, in a fixed order that CREATOR reads back. The derived
 * fields are then rebuilt by the constructor rather than stored in the parcel.
 */
package com.meltelin.android.events.notifications.api

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.squareup.moshi.JsonClass
import com.meltelin.android.R
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class EventGroup(
    val cameraId: String = "",
    val cameraInfo: CameraInfo = CameraInfo(),
    val eventTimestamps: List<EventTimestamp> = emptyList(),
    val eventType: NotificationsType
) : Parcelable {

    /**
     * Only the first entry drives the derived values; an empty list makes this null, and every
     * field below falls back to its null default.
     */
    val firstEventTimestamp = eventTimestamps.firstOrNull()

    /**
     * Becomes -1 when there is no first timestamp.
     */
    val firstTimeSec: Long = firstEventTimestamp?.timestamp ?: -1L
    /**
     * Null when there is no first timestamp or it carries no objects; the set makes each contains
     * check below a single lookup.
     */
    val firstObjects =
        firstEventTimestamp?.objects?.toSet()
    /**
     * Both flags are false when firstObjects is null, so an empty group is treated as plain motion
     * in the MOTION lookups.
     */
    val hasPerson =
        firstObjects?.contains(NotificationsType.ObjectFilters.PERSON) ?: false
    val hasVehicle =
        firstObjects?.contains(NotificationsType.ObjectFilters.VEHICLE) ?: false
    val personName = firstEventTimestamp?.metadata?.name
    val mugShotUrl = firstEventTimestamp?.metadata?.knownFace?.resourceUrl

    /**
     * These initializers read hasPerson and hasVehicle, so they must stay declared after those
     * fields.
     */
    val iconDrawableId = getIconDrawableId(eventType, hasPerson, hasVehicle)
    val chipIconDrawableId = getChipIconDrawableId(eventType, hasPerson, hasVehicle)
    val displayNameId = getDisplayNameId(eventType)
    val chipDisplayNameId = getChipDisplayNameId(eventType, hasPerson, hasVehicle)
    val descriptionTextId = getDescriptionTextId(eventType, hasPerson, hasVehicle)
    /**
     * Color depends only on the type, so there is no person or vehicle variant.
     */
    val colorId = getColorId(eventType)

    /** Implement [Parcelable] **/
    override fun describeContents(): Int = 0

    /**
     * The write order must match createFromParcel exactly: id, camera info, count, timestamps,
     * type name. The count comes before the timestamps so the reader knows how many to read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cameraId)
        cameraInfo.writeToParcel(parcel, 0)
        parcel.writeInt(eventTimestamps.size)
        eventTimestamps.forEach { timestamp ->
            timestamp.writeToParcel(parcel, 0)
        }

        // The enum is stored by name and restored with valueOf, so renaming a constant breaks
        // reading a parcel written under the old name.
        parcel.writeString(eventType.name)
    }

    companion object {
        // Returned when a notification type has no matching resource
        private const val UNKNOWN_RES_ID = -1

        @JvmField
        val CREATOR = object : Parcelable.Creator<EventGroup> {
            override fun createFromParcel(parcel: Parcel): EventGroup {
                // Throws if the string read is null; writeToParcel always writes the non-null
                // cameraId at this position.
                val id = parcel.readString()!!
                // Reads CameraInfo from the same position that cameraInfo.writeToParcel wrote it.
                val info = parcelableCreator<CameraInfo>().createFromParcel(parcel)
                val size = parcel.readInt()
                // Reads exactly size timestamps, in the order they were written.
                val events = (0 until size).map { EventTimestamp.CREATOR.createFromParcel(parcel) }
                // valueOf throws IllegalArgumentException for a name that matches no constant.
                val type = NotificationsType.valueOf(parcel.readString()!!)

                return EventGroup(
                    id,
                    info,
                    events,
                    type
                )
            }

            override fun newArray(size: Int): Array<EventGroup?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * For MOTION, the combined check must come first. With hasPerson and hasVehicle both true,
         * it returns the person-and-vehicle icon; if the checks were reordered, the hasPerson
         * branch would win.
         */
        @DrawableRes
        fun getIconDrawableId(notificationsType: NotificationsType, hasPerson: Boolean = false, hasVehicle: Boolean = false): Int {
            return when (notificationsType) {
                NotificationsType.CAMERA_OFFLINE -> R.drawable.ic_events_offline_small
                NotificationsType.CAMERA_ONLINE -> R.drawable.ic_events_online_small
                NotificationsType.MOTION ->
                    when {
                        hasPerson && hasVehicle -> R.drawable.ic_events_person_and_vehicle_small
                        hasPerson -> R.drawable.ic_events_person_small
                        hasVehicle -> R.drawable.ic_events_vehicle_small
                        else -> R.drawable.ic_events_motion_small
                    }
                NotificationsType.TAMPERING -> R.drawable.ic_events_tamper_small
                NotificationsType.VIEW_OBSCURED -> R.drawable.ic_events_view_blocked_small
                NotificationsType.KNOWN_FACE -> R.drawable.ic_events_known_face_small
                NotificationsType.CROWD_DETECTED -> R.drawable.ic_events_crowd_small
                else -> UNKNOWN_RES_ID
            }
        }

        /**
         * Chip icons for the listed types, with the same MOTION ordering as above. CROWD_DETECTED
         * uses the non-chip ic_events_crowd. VIEW_OBSCURED and any unlisted type fall back to
         * getIconDrawableId, which gives the small icon or UNKNOWN_RES_ID.
         */
        @DrawableRes
        fun getChipIconDrawableId(notificationsType: NotificationsType, hasPerson: Boolean = false, hasVehicle: Boolean = false): Int {
            return when (notificationsType) {
                NotificationsType.CAMERA_ONLINE -> R.drawable.ic_chip_online
                NotificationsType.CAMERA_OFFLINE -> R.drawable.ic_chip_offline
                NotificationsType.TAMPERING -> R.drawable.ic_chip_tamper
                NotificationsType.KNOWN_FACE -> R.drawable.ic_chip_known_face
                NotificationsType.MOTION -> when {
                    hasPerson && hasVehicle -> R.drawable.ic_chip_person_and_vehicle
                    hasPerson -> R.drawable.ic_chip_person
                    hasVehicle -> R.drawable.ic_chip_vehicle
                    else -> R.drawable.ic_chip_motion
                }
                NotificationsType.CROWD_DETECTED -> R.drawable.ic_events_crowd
                else -> getIconDrawableId(notificationsType, hasPerson, hasVehicle)
            }
        }

        /**
         * A single name per type; the person and vehicle flags do not apply here.
         */
        @StringRes
        fun getDisplayNameId(notificationsType: NotificationsType): Int {
            return when (notificationsType) {
                NotificationsType.CAMERA_OFFLINE -> R.string.events_filter_camera_offline_display_name
                NotificationsType.CAMERA_ONLINE -> R.string.events_filter_camera_online_display_name
                NotificationsType.MOTION -> R.string.events_filter_motion_display_name
                NotificationsType.TAMPERING -> R.string.events_filter_tampering_display_name
                NotificationsType.VIEW_OBSCURED -> R.string.events_filter_view_blocked_display_name
                NotificationsType.KNOWN_FACE -> R.string.events_filter_known_face_display_name
                NotificationsType.CROWD_DETECTED -> R.string.events_filter_crowd_display_name
                else -> UNKNOWN_RES_ID
            }
        }

        /**
         * Only MOTION gets a label that depends on the flags, for example hasVehicle alone gives
         * the motion-vehicle label. Every other type gets the getDisplayNameId result, including
         * UNKNOWN_RES_ID.
         */
        @StringRes
        fun getChipDisplayNameId(notificationsType: NotificationsType, hasPerson: Boolean = false, hasVehicle: Boolean = false): Int {
            return when (notificationsType) {
                NotificationsType.MOTION -> when {
                    hasPerson && hasVehicle -> R.string.events_chip_person_and_vehicle_label
                    hasPerson -> R.string.events_chip_motion_person_label
                    hasVehicle -> R.string.events_chip_motion_vehicle_label
                    else -> R.string.events_chip_motion_label
                }
                else -> getDisplayNameId(notificationsType)
            }
        }

        /**
         * Same branch order as the icon lookups, so a group holding both a person and a vehicle
         * gets the combined description.
         */
        @StringRes
        fun getDescriptionTextId(notificationsType: NotificationsType, hasPerson: Boolean = false, hasVehicle: Boolean = false): Int {
            return when (notificationsType) {
                NotificationsType.CAMERA_OFFLINE -> R.string.events_camera_offline_description
                NotificationsType.CAMERA_ONLINE -> R.string.events_camera_online_description
                NotificationsType.MOTION -> when {
                    hasPerson && hasVehicle -> R.string.events_motion_person_and_vehicle_description
                    hasPerson -> R.string.events_motion_person_description
                    hasVehicle -> R.string.events_motion_vehicle_description
                    else -> R.string.events_motion_description
                }
                NotificationsType.TAMPERING -> R.string.events_tampering_description
                NotificationsType.VIEW_OBSCURED -> R.string.events_view_blocked_description
                NotificationsType.KNOWN_FACE -> R.string.events_known_face_description
                NotificationsType.CROWD_DETECTED -> R.string.events_crowd_description
                else -> UNKNOWN_RES_ID
            }
        }

        /**
         * Several types share a color: CAMERA_OFFLINE and VIEW_OBSCURED share red, and MOTION and
         * CROWD_DETECTED share azure.
         */
        @ColorRes
        fun getColorId(notificationsType: NotificationsType): Int {
            return when (notificationsType) {
                NotificationsType.CAMERA_OFFLINE,
                NotificationsType.VIEW_OBSCURED -> R.color.accent_red_on_dark
                NotificationsType.CAMERA_ONLINE -> R.color.accent_green
                NotificationsType.MOTION,
                NotificationsType.CROWD_DETECTED -> R.color.accent_azure
                NotificationsType.TAMPERING -> R.color.accent_orange
                NotificationsType.KNOWN_FACE -> R.color.accent_magenta
                else -> UNKNOWN_RES_ID
            }
        }
    }
}
