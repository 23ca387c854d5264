/*
 * Writes a header item's text into the header_text view found inside the given header view.
 */
package com.meltelin.android.camera.vehicle.view

import android.view.View
import com.google.android.material.textview.MaterialTextView
import com.meltelin.android.R

object VehicleHeaderHelper {
    internal fun onBindHelper(header: View, item: BaseVehicleItem.HeaderItem) {
        header.findViewById<MaterialTextView>(R.id.header_text).text = item.text
    }
}
