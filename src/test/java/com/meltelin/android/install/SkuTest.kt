/*
 * Checks how Sku.getSku turns either a label, by its prefix, or a model number together with a
 * device type into a SkuType, a display label and category flags. An unknown camera model falls
 * back to Unknown, keeps the camera flag and uses its number as its label.
 */
package com.meltelin.android.install

import com.meltelin.android.install.data.Sku
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Product models read from order and device labels, as the install screens sort them. */
@RunWith(RobolectricTestRunner::class)
class SkuTest {

    @Test
    fun labelsMapToModelsByPrefixAndSensorsByModelNumber() {
        val station = Sku.getSku("VX51-XYZ")
        assertEquals(Sku.SkuType.VX51, station.skuType)
        // The label keeps only the model prefix and drops everything after the dash.
        assertEquals("VX51", station.label)
        assertTrue(station.isStation && !station.isCamera)

        val sensor = Sku.getSku(1000, Sku.DEVICE_TYPE_SENSOR)
        assertEquals(Sku.SkuType.SV11, sensor.skuType)
        assertTrue(sensor.isSensor)

        assertTrue(Sku.getSku("CD51-64").isCamera)
        assertTrue(Sku.getSku(Sku.LIC_CLD_90).isCloudLicense)
        assertFalse(Sku.getSku("CF81").isCamera)

        val unknownCamera = Sku.getSku(7, Sku.DEVICE_TYPE_CAMERA)
        assertEquals(Sku.SkuType.Unknown, unknownCamera.skuType)
        assertEquals("7", unknownCamera.label)
        assertTrue(unknownCamera.isCamera)
    }
}
