/*
 * Where a code box sits in its row, which selects its background shape; V marks a fixed,
 * non-editable box.
 */
package com.meltelin.android.install.view

internal enum class Position {
    START, MIDDLE, END, V
}
