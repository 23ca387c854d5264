/*
 * Device details where equality and hashing use only deviceType, modelNumber and id, so registered
 * and itemAlreadyExists never affect matching.
 */
package com.meltelin.android.install.data

data class DeviceInformation(val deviceType: String? = null,
                             val modelNumber: Int? = null,
                             val registered: Boolean?,
                             val id: CommissionType?) {
  /**
   * Declared outside the constructor, so copy() resets it to false and toString() omits it.
   */
  var itemAlreadyExists: Boolean = false

  // Equality ignores registered and itemAlreadyExists.
  override fun equals(other: Any?): Boolean {
    if (other is DeviceInformation) {
      return other.deviceType == this.deviceType &&
          other.modelNumber == this.modelNumber &&
          other.id == this.id
    }
    return false
  }

  /**
   * Hashes the same three fields that equals compares, so equal objects hash alike; with all three
   * null the result is 0.
   */
  override fun hashCode(): Int {
    var result = deviceType?.hashCode() ?: 0
    result = 31 * result + (modelNumber?.hashCode() ?: 0)
    result = 31 * result + (id?.hashCode() ?: 0)
    return result
  }
}
