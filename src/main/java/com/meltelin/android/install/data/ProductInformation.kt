/*
 * Holds the details gathered for one installed product, with equality based on its identifying and
 * placement fields rather than on timestamps or display flags.
 */
package com.meltelin.android.install.data

import com.meltelin.common.models.cameras.CameraGroup
import com.meltelin.common.models.cameras.Location

import java.util.Date

data class ProductInformation(
    val serialNumber: String,
    val deviceType: String? = null,
    val deviceModel: Sku,
    val commissionType: CommissionType = CommissionType.None,
    var location: Location? = null,
    var site: CameraGroup? = null, // compared by id only in equals
    var name: String? = null,
    val time: Date = Date(),
    var itemAlreadyActivated: Boolean = false,
    var shouldAnimate: Boolean = true
) {
    override fun equals(other: Any?): Boolean {
        return if (other is ProductInformation) {
            // Leaves out time, itemAlreadyActivated and shouldAnimate, so records differing only
            // there are equal; the safe-call site comparison also equates a null site with a site
            // whose id is null.
            other.serialNumber == this.serialNumber &&
                    other.deviceModel == this.deviceModel &&
                    other.deviceType == this.deviceType &&
                    other.commissionType == this.commissionType &&
                    other.location == this.location &&
                    other.site?.id == this.site?.id &&
                    other.name == this.name
        } else false
    }

    override fun hashCode(): Int {
        return super.hashCode()
    }
}
