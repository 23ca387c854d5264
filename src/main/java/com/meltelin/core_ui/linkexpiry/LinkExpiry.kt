/*
 * A parcelable expiry period, one hour by default, that renders as a plural string or converts to
 * milliseconds.
 */
package com.meltelin.core_ui.linkexpiry

import android.content.res.Resources
import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class LinkExpiry(
    val value: Int = 1,
    val valueUnits: ValueUnits = ValueUnits.HOUR
) : Parcelable {

    /**
     * value both selects the plural form and fills the number placeholder.
     */
    fun toTextWithNumber(resources: Resources): String =
        resources.getQuantityString(
            valueUnits.textWithNumber,
            value,
            value
        )

    fun toMillis() = value * valueUnits.inMillis
}
