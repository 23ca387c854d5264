/*
 * Decides whether an item can be installed. It accepts only cameras and sensors, whether the item
 * is given as a product list type, a device type string, a SKU or product information.
 */
package com.meltelin.android.install.helper

import com.meltelin.android.install.adapter.ProductListType
import com.meltelin.android.install.data.ProductInformation
import com.meltelin.android.install.data.Sku

object AddDeviceUtils {
    fun isInstallable(productListType: ProductListType) = productListType == ProductListType.Cameras || productListType == ProductListType.Sensors

    /**
     * Matching is exact and case-sensitive, so only "camera" and "vayuSensor" pass; null or any
     * other string gives false.
     */
    fun isInstallable(deviceTypeString: String?) =
        deviceTypeString == "camera" ||
                deviceTypeString == "vayuSensor"


    fun isInstallable(deviceModel: Sku) = deviceModel.isCamera || deviceModel.isSensor

    fun isInstallable(productInformation: ProductInformation) =
        productInformation.deviceModel.isCamera || productInformation.deviceModel.isSensor


}
