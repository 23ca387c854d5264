/*
 * Moshi-decoded org user record. It can become a `VOrgUser` tagged with an organization id or a
 * `Contact`, and it writes itself to a Parcel by hand. `writeToParcel` and `createFromParcel` must
 * read and write the same fields in the same order, or every field after a mismatch is misread.
 */
package com.meltelin.core_infra.contacts.api

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import com.meltelin.android.contacts.data.Contact
import com.meltelin.core_infra.contacts.model.VOrgUser

@JsonClass(generateAdapter = true)
data class OrgUser(
    val cacheId: String,
    val created: Long,
    val email: String?,
    val emailVerified: Boolean?,
    val firstName: String?,
    val lastName: String?,
    val modified: Long,
    val name: String?,
    val phone: String?,
    val phoneVerified: Boolean?,
    val userId: String): Parcelable {

  /**
   * Copies every field unchanged and appends the given organization id as the last argument.
   */
  fun toVOrgUser(organizationId: String) = VOrgUser(cacheId,created,  email, emailVerified, firstName, lastName, modified, name, phone, phoneVerified, userId, organizationId)

  /**
   * Null strings become empty strings and the second Contact argument is always empty. Example:
   * null email and phone give "" for both.
   */
  fun toContact(): Contact = Contact(cacheId, "", email ?: "", firstName ?: "", lastName ?: "", phone ?: "", userId)

  /**
   * Zero means the parcel contains no file descriptors.
   */
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(cacheId)
    parcel.writeLong(created)
    parcel.writeString(email)
    // A nullable Boolean is written as a presence flag followed by the value only if present: true
    // writes 1,1, false writes 1,0, null writes a single 0.
    if (emailVerified != null) {
      parcel.writeInt(1)
      parcel.writeInt(if (emailVerified) 1 else 0)
    } else {
      parcel.writeInt(0)
    }
    parcel.writeString(firstName)
    parcel.writeString(lastName)
    parcel.writeLong(modified)
    parcel.writeString(name)
    parcel.writeString(phone)
    if (phoneVerified != null) {
      parcel.writeInt(1)
      parcel.writeInt(if (phoneVerified) 1 else 0)
    } else {
      parcel.writeInt(0)
    }
    parcel.writeString(userId)
  }

  companion object CREATOR : Parcelable.Creator<OrgUser> {
    /**
     * Kotlin evaluates arguments left to right, so the reads follow the write order. Each Boolean
     * reads its flag first and reads the value int only when the flag is non-zero. The `!!` on
     * `cacheId` and `userId` throws if the parcel holds null there.
     */
    override fun createFromParcel(parcel: Parcel): OrgUser {
      return OrgUser(
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
        parcel.readString(),
        parcel.readString(),
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() != 0 else null ,
        parcel.readString()!!
      )
    }

    /**
     * Returns an array of the requested size filled with nulls, as `Parcelable.Creator` requires.
     */
    override fun newArray(size: Int): Array<OrgUser?> {
      return arrayOfNulls(size)
    }
  }
}
