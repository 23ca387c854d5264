/*
 * A parcelable vehicle appearance filter with an optional body type and colour. count records how
 * many of the two are set. getDisplayName uses it to build a label, and copyStateTo writes both
 * choices as attribute filters onto a VehicleRequestManager, or clears them.
 */
package com.meltelin.android.camera.vehicle.view.filter

import android.content.Context
import android.os.Parcelable

import com.meltelin.android.R
import com.meltelin.android.camera.color.FilterColor
import com.meltelin.core_infra.vehicle.api.VehicleAttributesBodyFilter
import com.meltelin.core_infra.vehicle.api.VehicleAttributesColorFilter
import com.meltelin.core_infra.vehicle.repository.VehicleRequestManager

import kotlinx.parcelize.Parcelize

@Parcelize
data class VehicleFilterState(
    var bodyType: VehicleBodyType? = null,
    var color: FilterColor? = null,
):Parcelable {

    /**
     * A data class copy gives a new state object, but it points to the same FilterColor instance.
     */
    fun deepCopy(): VehicleFilterState = copy(bodyType, color)

    private fun getColorFilter() = color?.let {
        VehicleAttributesColorFilter(it.asString)
    }

    private fun getBodyFilter() = bodyType?.let {
        VehicleAttributesBodyFilter(it.asString)
    }

    /**
     * The result ranges from 0 to 2, one for each non-null field.
     */
    val count: Int
        get() {
            var count = 0
            bodyType?.let { count++ }
            color?.let { count++ }
            return count
        }

    fun getDisplayName(context: Context): String {
        return when (count) {
            0 -> context.getString(R.string.appearance)
            // Body type wins over colour. bodyType SUV gives "Suv", and colour alone with
            // "silver/grey" gives "Silver/grey". When both are set, count is 2 and the label
            // becomes the appearance string followed by " (2)".
            1 -> bodyType?.asString?.capitalize() ?: color?.asString?.capitalize()
                ?: (context.getString(R.string.appearance) + " (" + count + ")")
            else -> context.getString(R.string.appearance) + " (" + count + ")"
        }
    }

    /**
     * A null field writes null, which clears any filter set earlier on the manager.
     */
    fun copyStateTo(requestManager: VehicleRequestManager) = with(requestManager) {
        bodyFilter = getBodyFilter()
        colorFilter = getColorFilter()
    }
}
