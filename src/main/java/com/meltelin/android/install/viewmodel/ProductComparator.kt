/*
 * Orders products by descending time, so newest first, and breaks equal times by descending serial
 * number; equal products return zero.
 */
package com.meltelin.android.install.viewmodel

import com.meltelin.android.install.data.ProductInformation

internal object ProductComparator : Comparator<ProductInformation> {
    override fun compare(first: ProductInformation, second: ProductInformation) = when {
        first == second -> 0
        second.time.compareTo(first.time) != 0 -> second.time.compareTo(first.time)
        else -> second.serialNumber.compareTo(first.serialNumber)
    }
}
