/*
 * Passes contact requests to ContactListViewModel for the org in AppState.currentOrg. Each call
 * does nothing when there is no current org or it has no id.
 */
package com.meltelin.android.sensor.alert.controller

import androidx.lifecycle.LifecycleOwner
import com.meltelin.android.contacts.viewmodel.ContactListViewModel
import com.meltelin.common.AppState

class SensorNotificationController(
    private val contactListViewModel: ContactListViewModel,
    private val viewLifecycleOwner: LifecycleOwner,
) {
    fun initializeContacts() {
        AppState.currentOrg?.id?.let { orgId ->
            contactListViewModel.fetchOrgContacts(orgId)
        }
    }

    /**
     * The user ids are passed on unchanged, paired with the org id.
     */
    fun loadSelectedContacts(selectedUserIds: List<String>) {
        AppState.currentOrg?.id?.let { orgId ->
            contactListViewModel.loadSelectedOrgUserContacts(orgId, selectedUserIds)
        }
    }
}
