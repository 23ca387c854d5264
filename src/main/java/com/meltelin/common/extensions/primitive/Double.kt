/*
 * Formats a double with a fixed number of decimals in the default locale, so 3.14159.toString(2)
 * gives "3.14".
 */
package com.meltelin.common.extensions.primitive

fun Double.toString(decPlaces: Int): String {
    return String.format("%.${decPlaces}f", this)
}
