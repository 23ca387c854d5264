/*
 * Which slot a serial-number cell occupies; V marks the fixed cell.
 */
package com.meltelin.android.install.helper

internal enum class Position {
    START, MIDDLE, END, V
}
