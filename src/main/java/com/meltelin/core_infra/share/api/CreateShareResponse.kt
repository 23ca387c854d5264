/*
 * Writes a list of share links to a parcel as a count followed by each link's fields, and rebuilds
 * the list by reading that count and then the same number of links in order.
 */
package com.meltelin.core_infra.share.api

import android.os.Parcel
import android.os.Parcelable

/**
 * Response for a link creation response.
 *
 * @property liveLinks The created share links.
 */
data class CreateShareResponse(
    val liveLinks: List<LiveLink>
) : Parcelable {

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // The size goes first so createFromParcel knows how many links follow.
    parcel.writeInt(liveLinks.size)
    for (link in liveLinks) {
      link.writeToParcel(parcel, 0)
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<CreateShareResponse> {
    override fun createFromParcel(parcel: Parcel): CreateShareResponse {
      var count = parcel.readInt()
      val list = ArrayList<LiveLink>(count)
      // A count of 2 reads two links in order; a count of 0 gives an empty list.
      while (count != 0) {
        list.add(LiveLink.CREATOR.createFromParcel(parcel))
        count--
      }
      return CreateShareResponse(list)
    }

    override fun newArray(size: Int): Array<CreateShareResponse?> {
      return arrayOfNulls(size)
    }
  }
}
