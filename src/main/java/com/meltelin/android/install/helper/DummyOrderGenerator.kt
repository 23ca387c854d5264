/*
 * Builds a sample OrderInformation for use without real order data. The license key and license
 * items are fixed, while each device gets a freshly randomised serial number. Every call therefore
 * returns different serials.
 */
package com.meltelin.android.install.helper

import com.meltelin.android.install.data.Device
import com.meltelin.android.install.data.LicenseKeyItem
import com.meltelin.android.install.data.OrderInformation
import com.meltelin.android.install.data.Sku

object DummyOrderGenerator {

    fun getDummyOrderInformation(isClaimed: Boolean = false, orgId: String? = null) = OrderInformation(
        devices = getDummyDevices(),
        licenseKey = "VVV-VVV-VVV",
        licenseKeyItems = getDummyLicenses(),
        isClaimed,
        orgId
    )

    private fun getRandomString(length: Int = 14): String {
        val allowedChars = ('A'..'Z') + ('0'..'9')
        // Each character is drawn independently from the 36 uppercase letters and digits.
        return (1..length)
            .map { allowedChars.random() }
            .joinToString("")
    }

    /**
     * Produces three random 4-character groups joined by hyphens, giving 14 characters in the form
     * XXXX-XXXX-XXXX.
     */
    private fun getRandomSerialNumber(): String {
        val serialTokens = arrayListOf<String>()
        serialTokens.add(getRandomString(4))
        serialTokens.add(getRandomString(4))
        serialTokens.add(getRandomString(4))
        return serialTokens.joinToString("-")
    }

    private fun getDummyLicenses(): List<LicenseKeyItem> {
        val items = arrayListOf<LicenseKeyItem>()
        items.add(LicenseKeyItem("LIC-1Y", quantity = 1))
        items.add(LicenseKeyItem("LIC-3Y", quantity = 3))
        items.add(LicenseKeyItem("LIC-5Y", quantity = 5))
        items.add(LicenseKeyItem("LIC-10Y", quantity = 10))
        items.add(LicenseKeyItem("LIC-CLD-120-1Y", quantity = 2))
        items.add(LicenseKeyItem("LIC-CLD-365-1Y", quantity = 1))
        items.add(LicenseKeyItem("LIC-VX-1Y", quantity = 1))
        return items
    }


    private fun getDummyDevices(cameraCount: Int = 3): List<Device> {
        val items = arrayListOf<Device>()
        // The range 0..cameraCount is inclusive, so the default of 3 runs four times. That adds 8
        // camera devices, and with the three devices below the list holds 11.
        for (i in 0..cameraCount) {
            items.add(Device("camera", getRandomSerialNumber(), false, Sku.SkuType.CD51.name))
            items.add(Device("camera", getRandomSerialNumber(), true, Sku.SkuType.CB51.name))
        }
        items.add(Device("Viewing Station", getRandomSerialNumber(), false, Sku.SkuType.VX51.name))
        items.add(Device("Access Control", getRandomSerialNumber(), false, Sku.SkuType.AC41.name))
        items.add(Device("vayuSensor", getRandomSerialNumber(), false, Sku.SkuType.SV11.name))

        return items
    }
}
