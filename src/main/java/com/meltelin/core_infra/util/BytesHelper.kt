/*
 * Converts a byte count over a stride into a rate, using base-1024 unit thresholds. A Long stride
 * is promoted to Double in the division, so a zero stride gives Infinity or NaN instead of
 * throwing.
 */
package com.meltelin.core_infra.util

object BytesHelper {
    const val BITS_PER_BYTE: Double = 8.0
    const val KILOBYTE = 1024.0
    const val MEGABYTE = 1024.0 * 1024.0
    const val GIGABYTE = 1024.0 * 1024.0 * 1024.0

    const val KILOBIT = 1024.0
    const val MEGABIT = 1024.0 * 1024.0
    const val GIGABIT = 1024.0 * 1024.0 * 1024.0

    fun bytesTotalToBitsPerSecond(bytesTotal: Long, stride: Long): Double {
        return (bytesTotal * BITS_PER_BYTE) / stride
    }

    fun bytesTotalToBytesPerSecond(bytesTotal: Long, stride: Long): Double {
        return (bytesTotal.toDouble()) / stride
    }


    /**
     * Example: 262144 bytes over stride 1 gives 2097152, which is at least MEGABIT, so the result
     * is 2097152 / 1048576, formatted as "2.0 mbps".
     */
    fun bytesToBitsPerSecond(bytesTotal: Long, stride: Long): String {
        val kbps = bytesTotalToBitsPerSecond(bytesTotal, stride)
        if (kbps >= GIGABIT) {
            return String.format("%.1f gbps", kbps / GIGABYTE)
        }
        return if (kbps >= MEGABIT) {
            String.format("%.1f mbps", kbps / MEGABYTE)
        } else String.format("%.1f kbps", kbps / KILOBYTE)
    }
}
