/*
 * DecimalFormat patterns: ONE always keeps one decimal, the others drop trailing zeros.
 */
package com.meltelin.core_ui.extensions.integer

enum class DecimalCount(val format: String) {
    ONE("0.0"),
    TWO("0.##"),
    THREE("0.###"),
}
