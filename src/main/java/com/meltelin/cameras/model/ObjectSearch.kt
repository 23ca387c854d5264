/*
 * Holds a search result: an optional next end time in seconds and a list of lists of Long values.
 * A Moshi-generated adapter decodes it from JSON, and a hand-written length-prefixed layout copies
 * it across Android Parcels, so writeToParcel and the creator must mirror each other step by step.
 */
package com.meltelin.cameras.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ObjectSearch(val nextEndTimeSec: Long?, val objectFoundAt: List<List<Long>>) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ObjectSearch> {
            override fun createFromParcel(parcel: Parcel): ObjectSearch {
                // A leading int flags presence: 0 means null and no long follows, any other value
                // means one long follows.
                val nextEndTimeSec = if (parcel.readInt() == 0){
                    null
                }else{
                    parcel.readLong()
                }

                // The outer count and each inner count are read once before their loop; a count of
                // 0 gives an empty range, so empty inner lists are still added. For example, [[5,
                // 9]] is written as 1, 2, 5, 9.
                val objectFoundAt = mutableListOf<MutableList<Long>>().apply{
                    (1..parcel.readInt()).forEach { curr1 ->
                            this.add(
                                mutableListOf<Long>().apply {
                                   (1..parcel.readInt()).forEach { curr2 ->
                                       this.add(parcel.readLong())
                                   }
                                }
                            )
                    }
                }

                return ObjectSearch(
                    nextEndTimeSec,
                    objectFoundAt
                )
            }

            override fun newArray(size: Int): Array<ObjectSearch?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if(nextEndTimeSec != null) {
            dest.writeInt(1)
            dest.writeLong(nextEndTimeSec)
        }else{
            dest.writeInt(0)
        }

        dest.writeInt(objectFoundAt.size)
        objectFoundAt.forEach { curr1 ->
            dest.writeInt(curr1.size)
            curr1.forEach { curr2 ->
                dest.writeLong(curr2)
            }
        }
    }
}
