/*
 * Carries a request to add one search history string for a user in an organization, usable both as
 * JSON and as an Android Parcel.
 */
package com.meltelin.core_infra.search.api

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AddSearchHistoryRequest(
    val organizationId: String,
    val userId: String,
    val searchHistory: String
) : SearchHistoryRequest(), Parcelable {
    /**
     * Returns 0 because no file descriptors are written to the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // createFromParcel reads the three strings back in this same order and asserts that each
        // is non-null.
        parcel.writeString(organizationId)
        parcel.writeString(userId)
        parcel.writeString(searchHistory)
    }

    companion object CREATOR : Parcelable.Creator<AddSearchHistoryRequest> {
        override fun createFromParcel(parcel: Parcel): AddSearchHistoryRequest {
            return AddSearchHistoryRequest(
                organizationId = parcel.readString()!!,
                userId = parcel.readString()!!,
                searchHistory = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<AddSearchHistoryRequest?> {
            return arrayOfNulls(size)
        }
    }
}
