package com.meltelin.core_infra.identity.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 * An identity together with its similarity score.
 * @param personId id of the person
 * @param similarityScore similarity score of the identity
 */
@JsonClass(generateAdapter = true)
data class SimilarIdentity(
    val personId: String = "",
    val similarityScore: Double = 0.0,
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Write order must match createFromParcel's read order: personId, then similarityScore.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(personId)
        parcel.writeDouble(similarityScore)
    }

    class Creator : Parcelable.Creator<SimilarIdentity> {
        /**
         * readString()!! relies on writeToParcel always writing the non-null personId first.
         */
        override fun createFromParcel(parcel: Parcel): SimilarIdentity = SimilarIdentity(
            parcel.readString()!!,
            parcel.readDouble(),
        )
        override fun newArray(size: Int): Array<SimilarIdentity?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SimilarIdentity> = Creator()
    }
}
