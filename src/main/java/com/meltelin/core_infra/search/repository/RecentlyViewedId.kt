package com.meltelin.core_infra.search.repository

import androidx.room.Entity

/**
 * A recently viewed identity, by organization and person id.
 */
@Entity(primaryKeys = ["organizationId", "personId"])
data class RecentlyViewedId(
    val organizationId: String,
    val personId: String
)
