/*
 * Holds a notification filter selection: four sorted, thread-safe string sets plus an optional
 * start and end time in seconds. The instance is mutable, and remove and reset change it in place.
 * getSnapshot gives a copy with its own sets, which can later be compared against the live state
 * with isSame. Parceling writes the four sets in declaration order and then each nullable time as
 * a presence flag plus value, and Creator must read them back in exactly that order.
 */
package com.meltelin.android.events.notifications.ui.model

import android.os.Parcel
import android.os.Parcelable
import com.meltelin.android.events.notifications.api.NotificationsType
import java.util.concurrent.ConcurrentSkipListSet
import org.threeten.bp.ZonedDateTime

data class NotificationsFilterState(
    var typesSet: ConcurrentSkipListSet<String> = ConcurrentSkipListSet(),
    var cameraSet: ConcurrentSkipListSet<String> = ConcurrentSkipListSet(),
    var dateSet: ConcurrentSkipListSet<String> = ConcurrentSkipListSet(),
    var objectFilterSet: ConcurrentSkipListSet<String> = ConcurrentSkipListSet(),
    var startTimeSec: Long? = null,
    var endTimeSec: Long? = null
) : Parcelable {

    /**
     * Each set branch returns whether the key was present. CALENDAR ignores the key, clears both
     * time bounds, always returns true and leaves dateSet untouched.
     */
    fun remove(key: String, filterType: FilterType): Boolean {
        return when (filterType) {
            FilterType.EVENT_TYPE -> typesSet.remove(key)
            FilterType.CAMERA -> cameraSet.remove(key)
            FilterType.CALENDAR -> {
                startTimeSec = null
                endTimeSec = null
                true
            }
            FilterType.OBJECT_FILTER -> objectFilterSet.remove(key)
        }
    }

    /**
     * True only when all four sets are empty and both times are null, so a state whose calendar
     * was removed still counts as non-empty if dateSet has entries.
     */
    fun isEmpty(): Boolean {
        return typesSet.isEmpty() &&
                cameraSet.isEmpty() &&
                dateSet.isEmpty() &&
                objectFilterSet.isEmpty() &&
                startTimeSec == null && endTimeSec == null
    }

    /**
     * Set equality compares elements, not identity, so a snapshot with the same contents counts as
     * the same.
     */
    fun isSame(filterState: NotificationsFilterState): Boolean {
        return typesSet == filterState.typesSet &&
                cameraSet == filterState.cameraSet &&
                dateSet == filterState.dateSet &&
                objectFilterSet == filterState.objectFilterSet &&
                startTimeSec == filterState.startTimeSec &&
                endTimeSec == filterState.endTimeSec
    }

    /**
     * Fresh sets are assigned instead of clearing the old ones, so any snapshot or other holder of
     * the previous sets keeps its contents.
     */
    fun reset() {
        typesSet = ConcurrentSkipListSet()
        cameraSet = ConcurrentSkipListSet()
        dateSet = ConcurrentSkipListSet()
        objectFilterSet = ConcurrentSkipListSet()
        endTimeSec = null
        startTimeSec = null
    }

    /**
     * Copying each set is needed because a data class copy would share the same set objects, and
     * later edits would then leak into the snapshot.
     */
    fun getSnapshot(): NotificationsFilterState {
        val typesSetSnapshot = ConcurrentSkipListSet<String>()
        typesSetSnapshot.addAll(typesSet)

        val cameraSetSnapshot = ConcurrentSkipListSet<String>()
        cameraSetSnapshot.addAll(cameraSet)

        val dateSetSnapshot = ConcurrentSkipListSet<String>()
        dateSetSnapshot.addAll(dateSet)

        val objectFilterSetSnapshot = ConcurrentSkipListSet<String>()
        objectFilterSetSnapshot.addAll(objectFilterSet)

        return NotificationsFilterState(
            typesSet = typesSetSnapshot,
            dateSet = dateSetSnapshot,
            cameraSet = cameraSetSnapshot,
            objectFilterSet = objectFilterSetSnapshot,
            startTimeSec = startTimeSec,
            endTimeSec = endTimeSec
        )
    }

    /**
     * Matches only entries stored as the constant's name string.
     */
    fun hasVehicle() = objectFilterSet.contains(NotificationsType.ObjectFilters.VEHICLE.name)

    fun hasPerson() = objectFilterSet.contains(NotificationsType.ObjectFilters.PERSON.name)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(typesSet)
        parcel.writeSerializable(cameraSet)
        parcel.writeSerializable(dateSet)
        parcel.writeSerializable(objectFilterSet)
        // A local val lets the nullable var smart-cast to Long.
        val startTimeSec = this.startTimeSec
        if (startTimeSec != null) {
            // Presence flag 1 is followed by the value, while null writes only 0; for example,
            // start 3600 and end null writes 1, 3600, 0.
            parcel.writeInt(1)
            parcel.writeLong(startTimeSec)
        } else {
            parcel.writeInt(0)
        }
        val endTimeSec = this.endTimeSec
        if (endTimeSec != null) {
            parcel.writeInt(1)
            parcel.writeLong(endTimeSec)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<NotificationsFilterState> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): NotificationsFilterState {
            return NotificationsFilterState(
                parcel.readSerializable() as ConcurrentSkipListSet<String>,
                parcel.readSerializable() as ConcurrentSkipListSet<String>,
                parcel.readSerializable() as ConcurrentSkipListSet<String>,
                parcel.readSerializable() as ConcurrentSkipListSet<String>,
                if (parcel.readInt() != 0) parcel.readLong() else null, // Reading nullable Long
                if (parcel.readInt() != 0) parcel.readLong() else null // Reading nullable Long
            )
        }

        override fun newArray(size: Int): Array<NotificationsFilterState?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        private const val DEFAULT_START_TIME_DAYS_AGO = 90L

        /**
         * Recomputed on every read as 90 days before the current moment in the system default
         * zone.
         */
        val defaultZonedDateTime: ZonedDateTime
            get() = ZonedDateTime.now().minusDays(DEFAULT_START_TIME_DAYS_AGO)

        @JvmField
        val CREATOR: Parcelable.Creator<NotificationsFilterState> = Creator()
    }
}
