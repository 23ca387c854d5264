/*
 * Tells callers whether the item at a position is a header.
 */
package com.meltelin.android.adapters

interface GridHeaderInterface {
    fun isHeader(position: Int): Boolean
}
