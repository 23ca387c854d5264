package com.meltelin.android.sites.comms

/**
 * Asks for the admin caches to be refreshed
 */
data class UpdateAdminCacheEvent(
    val logFrom: String
)
