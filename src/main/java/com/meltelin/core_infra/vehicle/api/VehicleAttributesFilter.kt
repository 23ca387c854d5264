/*
 * A string value with a confidence score that can be passed between Android components through a
 * Parcel, as the value string followed by the confidence double.
 */
package com.meltelin.core_infra.vehicle.api

import android.os.Parcel
import android.os.Parcelable

import com.meltelin.core_infra.attributes.AttributeFilter

open class VehicleAttributesFilter(
    override val value: String,
    override val confidence: Double
) : AttributeFilter<String>(value, confidence), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(value)
        parcel.writeDouble(confidence)
    }

    companion object CREATOR : Parcelable.Creator<VehicleAttributesFilter> {
        /**
         * Fields are read in the order writeToParcel wrote them. The !! throws if the value string
         * was null, and the result is always the base class, never a subclass.
         */
        override fun createFromParcel(parcel: Parcel) = VehicleAttributesFilter(
            parcel.readString()!!, parcel.readDouble()
        )

        override fun newArray(size: Int): Array<VehicleAttributesFilter?> = arrayOfNulls(size)
    }
}
