/*
 * Describes an order of devices and license key items and classifies it as Extend, Expand or
 * HardwareOnly. It compares per-category device counts with per-category license quantities, and
 * both sides are resolved through skuValue flags.
 */
package com.meltelin.android.install.data

data class OrderInformation(
    val devices: List<Device>,
    val licenseKey: String,
    val licenseKeyItems: List<LicenseKeyItem>,
    val isClaimed: Boolean,
    val organizationId: String? = null,
) {

    /**
     * Tallies devices, then license quantities, then picks a type; a claimed order is HardwareOnly
     * whatever the counts.
     */
    fun getLicenseType(): LicenseType {
        var numDoors = 0
        var numCameras = 0
        var numStations = 0
        var numSensors = 0
        // Each device counts toward one category at most, tested door first; devices matching no
        // flag are ignored.
        devices.forEach {
            if (it.skuValue.isDoor) {
                numDoors++
            } else if (it.skuValue.isCamera) {
                numCameras++
            } else if (it.skuValue.isStation) {
                numStations++
            } else if (it.skuValue.isSensor) {
                numSensors++
            }
        }
        var licCount = 0
        var accessLicCount = 0
        var sensorLicCount = 0
        var viewingStationLicCount = 0
        // Sums quantities rather than counting items; cloud licenses and other SKUs match no
        // branch and are skipped.
        licenseKeyItems.forEach {
            if (it.skuValue.isCameraLicense) {
                licCount += it.quantity
            } else if (it.skuValue.isStationLicense) {
                viewingStationLicCount += it.quantity
            } else if (it.skuValue.isSensorLicense) {
                sensorLicCount += it.quantity
            } else if (it.skuValue.isDoorLicense) {
                accessLicCount += it.quantity
            }
        }
        // Licenses without any hardware extend; hardware with a matching license per device expands
        val hasHardware = (numCameras + numDoors + numSensors + numStations) == 0
        val hasLicInfo = (licCount + accessLicCount + sensorLicCount + viewingStationLicCount) > 0
        // For example, two cameras with one camera item of quantity 2 and nothing else match. An
        // order with no devices and no licenses also matches, since hasLicInfo is false there and
        // Extend doesn't fire.
        val isMatchQuantity =
            (numCameras == licCount) &&
                (numDoors == accessLicCount) &&
                (numSensors == sensorLicCount) &&
                numStations == viewingStationLicCount
        // Any category mismatch that isn't caught by the Extend branch falls through to
        // HardwareOnly.
        return when {
            isClaimed -> LicenseType.HardwareOnly
            hasHardware && hasLicInfo -> LicenseType.Extend
            isMatchQuantity -> LicenseType.Expand
            else -> LicenseType.HardwareOnly
        }
    }

    enum class LicenseType {
        Extend,
        Expand,
        HardwareOnly
    }
}
