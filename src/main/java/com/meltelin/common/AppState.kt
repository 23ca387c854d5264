package com.meltelin.common

import com.meltelin.common.extensions.sync
import com.meltelin.common.models.organization.Organization

val AppState.isUserSignedIn: Boolean
    get() = currentAuth != null

/**
 * Returns default when there is no current org or it has no id.
 */
fun AppState.getCurrentOrgIdOrDefault(default: String = ""): String {
    var id: String = default
    currentOrg?.id?.let { orgId -> id = orgId }
    return id
}

private fun AppState.syncUiThread(func: () -> Unit) {
    AppState.sync {
        uiThread(func)
    }
}
