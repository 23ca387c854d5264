/*
 * Callback that receives the new snap position of a list.
 */
package com.meltelin.android.floorplans.adapter

interface OnSnapPositionChangeListener {
    fun onSnapPositionChange(position: Int)
}
