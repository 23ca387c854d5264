/*
 * Holds a saved search for an organization and user: a map from table id to a map of property
 * strings, an optional name, and two numbers that default to -1. It is Parcelable, flattening the
 * nested map into count-prefixed entries that Creator reads back in the same order.
 */
package com.meltelin.core_infra.search.api

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

import java.util.LinkedHashMap

@JsonClass(generateAdapter = true)
data class SavedSearch(
    val organizationId: String = "",
    val userId: String = "",
    val savedSearch: Map<String, Map<String, String>> = LinkedHashMap(),
    val name: String? = null,
    val createdMs: Long = -1,
    val updated: Int = -1,
) : Parcelable {

  override fun writeToParcel(parcel: Parcel, flags: Int) =
      with(parcel) {
        writeString(organizationId)
        writeString(userId)
        // Each map level is written as a count followed by its entries, e.g. {"t1": {"a": "1"}}
        // becomes 1, "t1", 1, "a", "1".
        writeInt(savedSearch.size)
        savedSearch.forEach { (tableId, v) ->
          writeString(tableId)
          writeInt(v.size)
          v.forEach { (prop, value) ->
            writeString(prop)
            writeString(value)
          }
        }
        // name may be null; writeString accepts null and readString returns it, so it is read
        // without !!.
        writeString(name)
        writeLong(createdMs)
        writeInt(updated)
      }

  override fun describeContents(): Int = 0

  class Creator : Parcelable.Creator<SavedSearch> {
    override fun createFromParcel(parcel: Parcel): SavedSearch =
        with(parcel) {
          val organizationId = readString()!!
          val userId = readString()!!
          val filtersCount = readInt()
          // mutableMapOf keeps insertion order, so the rebuilt maps keep the order in which their
          // entries were written.
          val savedSearch = mutableMapOf<String, Map<String, String>>()
          repeat(filtersCount) {
            val tableId = readString()!!
            val nestedMapSize = readInt()
            val map = mutableMapOf<String, String>()
            repeat(nestedMapSize) {
              val key = readString()!!
              val value = readString()!!
              map[key] = value
            }
            savedSearch[tableId] = map
          }
          val name = readString()
          val createdMs = readLong()
          val updated = readInt()

          SavedSearch(organizationId, userId, savedSearch, name, createdMs, updated)
        }

    override fun newArray(size: Int): Array<SavedSearch?> = arrayOfNulls(size)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<SavedSearch> = Creator()
  }
}
