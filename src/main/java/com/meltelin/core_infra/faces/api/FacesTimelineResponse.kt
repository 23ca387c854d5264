/*
 * Holds one page of faces timeline results: the people seen, plus an optional token for the next
 * page, with both defaulting to empty. It parcels the list as a count followed by each
 * SeenPerson's own parcel form, then a flag int and the token.
 */
package com.meltelin.core_infra.faces.api

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import com.meltelin.core_infra.faces.model.SeenPerson

@JsonClass(generateAdapter = true)
data class FacesTimelineResponse(
    val seenPeople: List<SeenPerson> = emptyList(),
    val nextToken: Long? = null
) : Parcelable {

    /**
     * The list size comes first, then that many SeenPerson records are read in sequence, matching
     * writeToParcel.
     */
    constructor(parcel: Parcel) : this(
        List(parcel.readInt()) { SeenPerson.CREATOR.createFromParcel(parcel) },
        if (parcel.readInt() != 0) parcel.readLong() else null
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(seenPeople.size)
        seenPeople.forEach {
            it.writeToParcel(parcel, 0)
        }
        // A flag of 0 means no further page, so the token is left unwritten and is read back as
        // null.
        if (nextToken != null) {
            parcel.writeInt(1)
            parcel.writeLong(nextToken)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR makes the companion itself the Parcelable creator that Android
     * looks up.
     */
    companion object CREATOR : Parcelable.Creator<FacesTimelineResponse> {
        override fun createFromParcel(parcel: Parcel): FacesTimelineResponse {
            return FacesTimelineResponse(parcel)
        }

        override fun newArray(size: Int): Array<FacesTimelineResponse?> {
            return arrayOfNulls(size)
        }
    }

}
