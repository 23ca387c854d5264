/*
 * Holds the contacts chosen for alerts, which can be replaced, and builds the prompt text from
 * them.
 */
package com.meltelin.android.sensor.alert.model

import android.content.Context
import com.meltelin.android.R
import com.meltelin.android.contacts.data.Contact

data class AlertSettingsModel(var selectedContacts: List<Contact>? = null) {
    /**
     * A null or empty list gives the generic prompt. One contact gives their first name, with
     * unknown as the fallback. Two or more give the count, so 3 contacts format
     * send_alerts_to_multiple with 3.
     */
    fun getSelectedContactText(context: Context): String = if (selectedContacts.isNullOrEmpty()) {
        context.getString(R.string.send_alerts_to)
    } else if (selectedContacts?.size == 1) {
        selectedContacts?.firstOrNull()?.let { selectedContact ->
            context.getString(R.string.send_alerts_to_x, selectedContact.firstName)
        } ?: context.getString(R.string.unknown)
    } else {
        context.getString(R.string.send_alerts_to_multiple, selectedContacts?.size ?: 0)
    }
}
