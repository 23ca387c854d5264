/*
 * Holds an optional list of OrgUser and writes it to a Parcel. The format is a presence flag (1 or
 * 0), then, only if the list is present, its size followed by each user in order.
 */
package com.meltelin.core_infra.contacts.api

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
 class OrgUsersResponse(
    val users: List<OrgUser>? = null,
) : Parcelable {
  public override fun describeContents(): Int = 0

  public override fun writeToParcel(dest: Parcel, flags: Int) {
    val usersList = users
    if (usersList != null) {
        dest.writeInt(1)
      dest.writeInt(usersList.size)
      usersList.forEach {
          it.writeToParcel(dest, 0)
      }
    } else {
        dest.writeInt(0)
    }
  }

  public companion object CREATOR : Parcelable.Creator<OrgUsersResponse> {
    public override fun createFromParcel(parcel: Parcel): OrgUsersResponse {
        // Reads in exactly the order that writeToParcel wrote: the flag, the size, then that many
        // users. A 0 flag restores null, not an empty list.
        val users = if (parcel.readInt() != 0) {
        val size = parcel.readInt()
        ArrayList<OrgUser>(size).apply {
            repeat(size) {
            add(OrgUser.CREATOR.createFromParcel(parcel))
          }
        }
      } else {
        null
      }
        return OrgUsersResponse(
        users = users
    )
    }

    public override fun newArray(size: Int): Array<OrgUsersResponse?> = arrayOfNulls(size)
  }
}
