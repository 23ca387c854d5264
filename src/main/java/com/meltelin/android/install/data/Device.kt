/*
 * A device record whose Sku is rebuilt from the private raw sku and deviceType each time skuValue
 * is read.
 */
package com.meltelin.android.install.data

data class Device(val deviceType: String,
                  val serialNumber: String,
                  val registered: Boolean,
                  private val sku: String?) {

  val skuValue: Sku get() {
    return Sku.getSku(sku, deviceType)
  }
}
