/*
 * Bundles organization, filter, paging and sort into an IdentityListRequest, and derives variants
 * through data-class copy so that this manager keeps its own filter. The organization id defaults
 * to the current organization at construction, so a later change of organization is not picked up
 * by an existing manager.
 */
package com.meltelin.core_infra.identity.repository

import android.content.res.Resources
import com.meltelin.common.AppState
import com.meltelin.common.util.CrashLogger
import com.meltelin.core_infra.identity.api.IdentityListRequest
import com.meltelin.core_infra.identity.api.IdentityPaging
import com.meltelin.core_infra.identity.model.IdentityFilter
import com.meltelin.core_infra.identity.model.IdentitySort

data class IdentityListRequestManager (
    val resources: Resources,
    val organizationId: String? = AppState.currentOrg?.id,
    var filter: IdentityFilter? = IdentityFilter(null, null, false),
    var paging: IdentityPaging? = null,
    var sort: IdentitySort? = IdentitySort()
) {

    companion object {
        private const val LOG_TAG = "IdentityListRequestManager"
    }

    fun getIdentityListRequest(): IdentityListRequest {
        val filterTmp = filter
        val pagingTmp = paging
        val sortTmp = sort
        // A missing organization is logged and replaced by an empty string instead of throwing.
        val organizationIdTmp = if (organizationId != null) {
            organizationId
        } else {
            CrashLogger.logException(
                IllegalStateException("$LOG_TAG AppState.getCurrentOrg()?.id is null!")
            )
            ""
        }
        return IdentityListRequest(
            organizationIdTmp,
            filterTmp,
            pagingTmp,
            sortTmp
        ).also { CrashLogger.log("$LOG_TAG - getIdentityListRequest()=$it") }
    }

    fun getNamedPeopleRequest(forceHasName: Boolean = false): IdentityListRequestManager {
        // hasName is false only when it is not forced and the filter exists with hasName false; a
        // null filter or a null hasName gives true.
        val hasName = forceHasName || filter?.hasName != false
        // Keeps the second filter field, sets hasName and resets the third field to false
        val newFilter = filter?.let { it.copy(hasName, it.component2(), false) }
            ?: IdentityFilter(hasName, null, false)
        // copy is shallow, so the paging and sort objects stay shared with this manager.
        return this.copy(filter = newFilter)
    }
}
