/*
 * Holds one linked organization record, orders such records field by field, and moves them through
 * an Android Parcel. writeToParcel and Creator.createFromParcel must use one shared field order,
 * since a Parcel carries no field names. CREATOR gives Android's Parcelable machinery its entry
 * point for rebuilding instances. getNameOrUnknown swaps in a localized string resource when name
 * is null.
 */
package com.meltelin.common.models.accounts

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.meltelin.common.R

data class VLinkedOrganization(
        val userId: String,
        val contactUserId: String?,
        val created: Long,
        val defaultCameraGroupId: String?,
        val modified: Long?,
        val name: String?,
        val organizationId: String,
        val shortName: String?
) : Comparable<VLinkedOrganization>, Parcelable {

    /**
     * The string resource is used only when name is null; an empty name is returned as it is.
     */
    fun getNameOrUnknown(context: Context) = this.name ?: context.getString(R.string.unknown_org)


    /**
     * compareValuesBy tries each selector in turn and returns the first nonzero result, with null
     * sorting before any value; for example, equal userIds with contactUserId null versus "a" make
     * this record the smaller one. Because every constructor property is compared, the result is 0
     * only when data class equals would be true.
     */
    override fun compareTo(other: VLinkedOrganization): Int = compareValuesBy(this,
                                                              other,
            { it.userId },
            { it.contactUserId },
            { it.created },
            { it.defaultCameraGroupId },
            { it.modified },
            { it.name },
            { it.organizationId },
            { it.shortName })

    override fun describeContents() = 0

    /**
     * Writes fields in constructor order; createFromParcel must read them back in exactly this
     * order, so reordering or adding a field means changing both.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(userId)
        dest.writeString(contactUserId)
        dest.writeLong(created)
        dest.writeString(defaultCameraGroupId)
        // Presence flag precedes the nullable modified value
        if (modified != null) {
            dest.writeInt(1)
            dest.writeLong(modified)
        } else dest.writeInt(0)
        dest.writeString(name)
        dest.writeString(organizationId)
        dest.writeString(shortName)
    }

    class Creator : Parcelable.Creator<VLinkedOrganization> {

        /**
         * The !! on userId and organizationId throws if the parcel held null in those positions,
         * which writeToParcel cannot produce from a valid instance.
         */
        override fun createFromParcel(parcel: Parcel) = VLinkedOrganization(parcel.readString()!!,
                                                                            parcel.readString(),
                                                                            parcel.readLong(),
                                                                            parcel.readString(),
                                                                            if (parcel.readInt() != 0) parcel.readLong()
                                                                            else null,
                                                                            parcel.readString(),
                                                                            parcel.readString()!!,
                                                                            parcel.readString())

        override fun newArray(size: Int) = arrayOfNulls<VLinkedOrganization?>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VLinkedOrganization> = Creator()
    }

}
