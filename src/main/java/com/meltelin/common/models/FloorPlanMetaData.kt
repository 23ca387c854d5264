/*
 * FloorPlanMetaData holds an optional list of labels and implements Parcelable by hand.
 * writeToParcel emits a presence flag, then a count, then each label, and Creator reads them back
 * in that same order.
 */
package com.meltelin.common.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class FloorPlanMetaData (
        val labels: List<FloorPlanLabel>? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Presence flag, then the count followed by each label
        if (labels != null) {
            parcel.writeInt(1)
            parcel.writeInt(labels.size)
            for (label in labels) {
                label.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<FloorPlanMetaData> {
        override fun createFromParcel(parcel: Parcel): FloorPlanMetaData {
            var list: ArrayList<FloorPlanLabel>? = null
            // Zero means labels was null. An empty list is written with flag 1 and count 0, so it
            // comes back empty rather than null.
            if (parcel.readInt() != 0) {
                var count = parcel.readInt()
                list = ArrayList(count)
                while (count != 0) {
                    list.add(parcelableCreator<FloorPlanLabel>().createFromParcel(parcel))
                    count--
                }
            }
            return FloorPlanMetaData(list)
        }

        override fun newArray(size: Int): Array<FloorPlanMetaData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * This is exposed as a static field so Android's Parcel can find the creator by name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<FloorPlanMetaData> = Creator()
    }
}
