/*
 * Carries a request to store a saved search for a user in an organization, as a data class that
 * can be sent as JSON and passed through an Android Parcel. writeToParcel flattens the two-level
 * savedSearch map into counts followed by key/value strings. CREATOR.createFromParcel reads them
 * back in exactly that order, so the two must change together.
 */
package com.meltelin.core_infra.search.api

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AddSavedSearchRequest(
    val organizationId: String,
    val userId: String,
    val savedSearch: Map<String, Map<String, String>>,
    val name: String? = null
) : SavedSearchRequest(), Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(organizationId)
        parcel.writeString(userId)
        // Each map level is written as its entry count, then its entries; for {"a": {"x": "1"}}
        // the sequence after userId is 1, "a", 1, "x", "1".
        parcel.writeInt(savedSearch.size)
        for ((key, map) in savedSearch) {
            parcel.writeString(key)
            parcel.writeInt(map.size)
            for ((key, value) in map) {
                parcel.writeString(key)
                parcel.writeString(value)
            }
        }
        parcel.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<AddSavedSearchRequest> {
        override fun createFromParcel(parcel: Parcel): AddSavedSearchRequest {
            val organizationId = parcel.readString()!!
            val userId = parcel.readString()!!
            val savedSearchSize = parcel.readInt()

            // Nested keys and values are read as-is, without null checks.
            val savedSearch = LinkedHashMap<String?, Map<String?, String?>>(savedSearchSize)

            repeat(savedSearchSize) {
                val key = parcel.readString()
                val mapSize = parcel.readInt()
                val map = LinkedHashMap<String?, String?>(mapSize)

                repeat(mapSize) {
                    val mapKey = parcel.readString()
                    val mapValue = parcel.readString()
                    map[mapKey] = mapValue
                }

                savedSearch[key] = map
            }

            // name is read last because writeToParcel writes it last; a null name reads back as
            // null.
            val name = parcel.readString()

            @Suppress("UNCHECKED_CAST")
            return AddSavedSearchRequest(
                organizationId,
                userId,
                savedSearch as Map<String, Map<String, String>>,
                name
            )
        }

        override fun newArray(size: Int): Array<AddSavedSearchRequest?> {
            return arrayOfNulls(size)
        }
    }
}
