/*
 * Holds mutable filter and paging state and packs it, together with the current organization, into
 * an IdentityHyperzoomRequest on demand. The organization id is read from AppState on every
 * access, so each request carries whichever organization is current when it is built.
 */
package com.meltelin.core_infra.identity.repository

import android.content.res.Resources
import com.meltelin.common.AppState
import com.meltelin.common.util.CrashLogger
import com.meltelin.core_infra.identity.api.IdentityHyperzoomFilter
import com.meltelin.core_infra.identity.api.IdentityHyperzoomRequest
import com.meltelin.core_infra.identity.api.IdentityPaging

class IdentityHyperzoomRequestManager(
    val resources: Resources,
) {

    companion object {
        private const val LOG_TAG = "IdentityHyperzoomRequestManager"
    }

    var shouldAddChip: Boolean = false

    var hideFirstHeader = true

    val organizationId: String?
        get() = AppState.currentOrg?.id

    var filter: IdentityHyperzoomFilter? = null

    var paging: IdentityPaging? = null

    fun getIdentityHyperzoomRequest(): IdentityHyperzoomRequest {
        val filterTmp = filter
        val pagingTmp = paging
        // A missing organization is logged as an exception and replaced by an empty string, so
        // building the request does not throw.
        val organizationIdTmp = if (organizationId != null) {
            organizationId!!
        } else {
            CrashLogger.logException(
                IllegalStateException("$LOG_TAG AppState.getCurrentOrg()?.id is null!")
            )
            ""
        }
        return IdentityHyperzoomRequest(
            organizationIdTmp,
            filterTmp,
            pagingTmp,
        ).also { CrashLogger.log("$LOG_TAG - getIdentityHyperzoomRequest()=$it") }
    }

    /**
     * Creates the filter on the first call; later calls only replace its cameraIds and keep the
     * rest of the existing filter.
     */
    fun updateCameraIds(list: List<String>) {
        if (filter == null) {
            filter = IdentityHyperzoomFilter(list)
        } else {
            filter?.cameraIds = list
        }
    }

    fun isMultiCameraSearch(): Boolean {
        return true
    }
}
