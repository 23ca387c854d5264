/*
 * A parcelable grid position, plus a helper that lists every cell in a rectangle.
 */
package com.meltelin.cameras.util

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Cell(val column: Int = 0, val row: Int = 0) : Parcelable {

    companion object {
        /**
         * Both corners are included, column by column: (0,0) to (1,1) gives (0,0), (0,1), (1,0),
         * (1,1). The list is empty if topLeft is right of or below bottomRight.
         */
        fun cellsBetween(topLeft: Cell, bottomRight: Cell): List<Cell> {
            val result = mutableListOf<Cell>()
            for (x in topLeft.column..bottomRight.column) {
                for (y in topLeft.row..bottomRight.row) {
                    result.add(Cell(x, y))
                }
            }
            return result
        }
    }
}
