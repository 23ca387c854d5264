/*
 * Groups a camera serial number with the user and organization IDs used for commissioning.
 */
package com.meltelin.android.install.data

data class CommissionCamera(val serialNumber: String,
                            val userId: String,
                            val organizationId: String)
