/*
 * Decides whether site creation is allowed, based on the current org's admin status in the admin
 * cache.
 */
package com.meltelin.android.siteselector.util

import com.meltelin.common.AppState
import com.meltelin.core_infra.admin.repository.AdminCache

object SiteSelectorUtil {

    fun canCreateSites(): Boolean {
        // A missing current org or a null cache result yields false.
        return AppState.currentOrg?.let { AdminCache.isOrgAdmin(it)?.isAdmin } ?: false
    }
}
