/*
 * Describes one SKU line of a license key with its quantity. The raw SKU string is resolved into a
 * Sku whose flags pick the product category and whose type gives the duration in days and the year
 * count. The expiration date adds that duration to the current time.
 */
package com.meltelin.android.install.data

import com.meltelin.android.install.adapter.ProductListType
import com.meltelin.core_infra.util.DateTimeUtil
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

data class LicenseKeyItem(
    private val sku: String,
    val quantity: Int,
    val revenue: Int = 0,
) {
    /**
     * Resolved from the private sku string on each access, not stored.
     */
    val skuValue: Sku
        get() = Sku.getSku(this.sku)

    /**
     * The first matching check wins.
     */
    val productListType: ProductListType?
        get() = if (skuValue.isCameraLicense) {
            ProductListType.Cameras
        } else if (skuValue.isSensorLicense) {
            ProductListType.Sensors
        } else if (skuValue.isStationLicense) {
            ProductListType.ViewingStation
        } else if (skuValue.isDoorLicense) {
            ProductListType.AccessControl
        } else if (skuValue.isCloudLicense) {
            ProductListType.CloudLicense
        } else {
            null
        }

    /**
     * Starts from the current time in zoneId, so each call returns a later date than the previous
     * one.
     */
    fun getExpirationDate(zoneId: ZoneId = ZoneId.systemDefault()): ZonedDateTime =
        DateTimeUtil.getZonedDateTimeNow(zoneId).plusDays(yearsInDays.toLong())

    // Day-based SKUs carry a day count; year-based ones use Integer.MAX_VALUE there
    val isDayLicense: Boolean
        get() = skuValue.skuType.day != Integer.MAX_VALUE

    private val yearsInDays: Int
        get() = if (isDayLicense) {
            skuValue.skuType.day
        } else {
            // Counts a year as 365 days, so three years gives 1095 days with no leap-day
            // adjustment.
            skuValue.skuType.year * 365
        }

    /**
     * Only the four listed year types map to a count; every other type, including day-based ones,
     * gives 0.
     */
    val years: Int
        get() = when (skuValue.skuType) {
            Sku.SkuType.LicOneYear -> 1
            Sku.SkuType.LicThreeYear -> 3
            Sku.SkuType.LicFiveYear -> 5
            Sku.SkuType.LicTenYear -> 10
            else -> 0
        }
}
