/*
 * Holds camera statistics as Long-keyed buckets plus totals, and writes itself into an Android
 * Parcel by hand: first a count, then key and bucket pairs, then totals, which Creator reads back
 * in the same order.
 */
package com.meltelin.core_infra.stats.api

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class CameraStatsResponse(
    val buckets: Map<Long, StatsBucket>,
    val totals: Totals
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val bucketsSize = buckets.size
        parcel.writeInt(bucketsSize)
        // For two buckets the parcel holds the Int 2, then Long, bucket, Long, bucket, with totals
        // last; reordering these writes breaks createFromParcel.
        for ((key, value) in buckets) {
            parcel.writeLong(key)
            value.writeToParcel(parcel, 0)
        }
        totals.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<CameraStatsResponse> {
        override fun createFromParcel(parcel: Parcel): CameraStatsResponse {
           val bucketsSize = parcel.readInt()
           // LinkedHashMap keeps the entries in the order they were written.
           val buckets = LinkedHashMap<Long, StatsBucket>(bucketsSize)
           repeat(bucketsSize) {
               buckets[parcel.readLong()] = parcelableCreator<StatsBucket>().createFromParcel(parcel)
           }
            return CameraStatsResponse(
                buckets = buckets,
                totals = parcelableCreator<Totals>().createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<CameraStatsResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CameraStatsResponse> = Creator()
    }
}
