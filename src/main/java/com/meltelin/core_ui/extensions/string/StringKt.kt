/*
 * Capitalizes words split on single spaces, so repeated spaces are kept.
 */
package com.meltelin.core_ui.extensions.string

fun String.capitalizeWords(): String = this.split(" ").joinToString(" ") { word ->
    word.capitalize()
}
