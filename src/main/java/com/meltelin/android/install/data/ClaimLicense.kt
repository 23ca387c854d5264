/*
 * Carries three required strings: extendOrExpand, a license key and an organization id.
 */
package com.meltelin.android.install.data

data class ClaimLicense(
    val extendOrExpand: String,
    val licenseKey: String,
    val organizationId: String,
)
