/*
 * Binary byte-size steps, each 1024 times the one before.
 */
package com.meltelin.common

object SizeConstants {
    const val BYTE = 1.0
    const val KILOBYTE = 1024.0
    const val MEGABYTE = KILOBYTE * 1024.0
    const val GIGABYTE = MEGABYTE * 1024.0
    const val TERABYTE = GIGABYTE * 1024.0

    /**
     * Pairs with THRESHOLD by index, so 1536 bytes / THRESHOLD[1] = 1.5 kB.
     */
    val UNITS = arrayOf("B", "kB", "MB", "GB", "TB")
    val THRESHOLD = arrayOf(BYTE, KILOBYTE, MEGABYTE, GIGABYTE, TERABYTE)
}
