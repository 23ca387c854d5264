/*
 * List helpers for fresh mutable copies, bounds-checked access that returns null, and
 * order-insensitive membership comparison.
 */
package com.meltelin.core_infra.extensions

fun <T : Any?> List<T>.copyOf() = mutableListOf<T>().apply { addAll(this@copyOf) }

fun <T : Any?> List<T>.mutableCopyOf() = mutableListOf<T>().apply { addAll(this@mutableCopyOf) }

fun <T : Any?> List<T>.safeGet(index: Int) = if (index in 0.until(this.size)) {
    this[index]
} else {
    null
}

/**
 * Counts are ignored, so [a, a, b] and [a, b] compare equal.
 */
fun <T : Any?> List<T?>.contentsEqual(otherList: List<T?>): Boolean {
    return containsAll(otherList) && otherList.containsAll(this)
}
