/*
 * Holds the editable settings of one sensor (name, site, location, alert configurations keyed by
 * string, chosen contacts) and builds the localized label shown for the contact choice.
 */
package com.meltelin.android.sensor.model

import android.content.Context

import com.meltelin.android.R
import com.meltelin.android.contacts.data.Contact
import com.meltelin.common.models.cameras.CameraGroup
import com.meltelin.common.models.cameras.Location
import com.meltelin.core_infra.sensors.VSensorAlertConfig

data class SensorSettingsModel(
    var sensorName: String? = null,
    var site: CameraGroup? = null,
    var location: Location? = null,
    val alertConfigs: MutableMap<String, VSensorAlertConfig> = mutableMapOf(),
    var selectedContacts: List<Contact>? = null
) {
    fun getSelectedContactText(context: Context): String {
        return when {
            // A null list and an empty list both show the add-contact prompt.
            selectedContacts == null || selectedContacts?.isEmpty() == true -> {
                context.getString(R.string.add_contact)
            }
            selectedContacts?.size == 1 -> {
                val contact = selectedContacts?.firstOrNull()
                // If no first contact is found, the generic unknown label is shown instead of a
                // name.
                if (contact != null) {
                    context.getString(R.string.send_to_x, contact.firstName)
                } else {
                    context.getString(R.string.unknown)
                }
            }
            else -> {
                // Two or more contacts reach this branch, and the count fills the format argument,
                // for example three contacts pass 3.
                context.getString(R.string.send_to_multiple, selectedContacts?.size ?: 0)
            }
        }
    }
}
