/*
 * Holds whether SAML sign-in is required and which provider names are offered, and carries both
 * across Android parcels.
 */
package com.meltelin.core_infra.login.models

import android.os.Parcel
import android.os.Parcelable
import com.meltelin.common.models.login.SamlProvider

data class SamlSSO(
    val isSamlRequired: Boolean = false,
    internal val providerNames: List<String> = listOf()
) : Parcelable {
    /**
     * Built once, on first access, from providerNames; because it is declared in the class body,
     * it is left out of the data class equals and hashCode.
     */
    val providers: List<SamlProvider> by lazy { providerNames.map { SamlProvider(it) } }
    val isSamlEnabled get() = providers.isNotEmpty()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The boolean is written first as 1 or 0, so createFromParcel must read the fields in this
        // same order.
        parcel.writeInt(if (isSamlRequired) 1 else 0)
        parcel.writeStringList(providerNames)
    }

    override fun describeContents(): Int { return 0 }

    class Creator : Parcelable.Creator<SamlSSO> {
        override fun createFromParcel(parcel: Parcel): SamlSSO {
            // Any nonzero int counts as required, and the list is non-null-asserted.
            return SamlSSO(parcel.readInt() != 0, parcel.createStringArrayList()!!)
        }
        override fun newArray(size: Int): Array<SamlSSO?> { return arrayOfNulls(size) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SamlSSO> = Creator()
    }

}
