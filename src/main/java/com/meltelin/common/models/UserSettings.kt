/*
 * Holds a user's default organization id and the flag stored under h265-beta-user, read from JSON
 * by Moshi and passed between Android components as a Parcelable. The default organization is
 * resolved lazily through appState. The Parcel form is the id followed by two ints, which CREATOR
 * reads back in the same order.
 */
package com.meltelin.common.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.meltelin.common.AppState
import com.meltelin.common.models.organization.Organization

@JsonClass(generateAdapter = true)
data class UserSettings(
    @Json(name = "organizationId")
    val defaultOrgId: String? = null,

    @Json(name = "h265-beta-user")
    val useNewStreamQuality: Boolean = false,

    @Transient
    internal val appState: AppState = AppState
) : Parcelable {

    /**
     * Looked up once, on first access; a null id gives null without calling getOrgById.
     */
    val defaultOrg: Organization? by lazy { defaultOrgId?.let { appState.getOrgById(it) } }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(defaultOrgId)
        parcel.writeInt(if (useNewStreamQuality) 1 else 0)
        parcel.writeInt(if (appState != null) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserSettings> = object : Parcelable.Creator<UserSettings> {
            // Reads the fields in the order writeToParcel wrote them; a nonzero third int selects
            // the shared AppState.
            override fun createFromParcel(source: Parcel) = UserSettings(
                source.readString(),
                source.readInt() != 0,
                source.readInt().let { if (it != 0) AppState else null }!!
            )

            override fun newArray(size: Int) = arrayOfNulls<UserSettings>(size)
        }
    }
}
