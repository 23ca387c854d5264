/*
 * A contract the sticky header decoration uses to find and fill the header for a list position.
 */
package com.meltelin.android.camera.people.view

import android.widget.TextView

interface VStickHeaderInterface {
    fun getHeaderPositionForItem(position: Int) : Int

    fun bindHeaderData(header : TextView, headerPosition : Int)

    fun isHeader(position: Int) : Boolean
}
