/*
 * Wraps a serial string; wrappers holding identical text compare equal.
 */
package com.meltelin.android.install.data

data class SerialNumber(val serialNumber: String) {
    override fun equals(other: Any?): Boolean {
        return if (this === other) true
        else (other is SerialNumber && this.serialNumber == other.serialNumber)
    }
}
