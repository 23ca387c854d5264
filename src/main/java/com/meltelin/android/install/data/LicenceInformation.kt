/*
 * Holds a license key with its items, type and claim state, and derives the total license quantity
 * and whether the key belongs to the current organization.
 */
package com.meltelin.android.install.data

import com.meltelin.common.AppState
import com.meltelin.common.extensions.primitive.isTrue

data class LicenceInformation(
    val licenseKeyItems: List<LicenseKeyItem>,
    val licenseKey: String,
    val licenseType: OrderInformation.LicenseType,
    val isClaimed: Boolean,
    val organizationId: String? = null,
) {

    val licenseCount: Int
        get() = licenseKeyItems.sumOf { it.quantity }

    fun isClaimedByCurrentOrg(): Boolean {
        // The non-null check matters: with no current org, currentOrg?.id is null, and a null
        // organizationId would otherwise match it.
        return isClaimed.isTrue() && organizationId != null && (organizationId == AppState.currentOrg?.id)
    }
}
