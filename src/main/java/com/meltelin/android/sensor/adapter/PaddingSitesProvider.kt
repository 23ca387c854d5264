/*
 * Returns the horizontal grid-list margin dimension in pixels as a float, with no rounding.
 */
package com.meltelin.android.sensor.adapter

import android.content.Context
import com.meltelin.android.R

class PaddingSitesProvider(private val context: Context) : () -> Float {
    override fun invoke(): Float = context.resources.getDimension(R.dimen.recycler_view_grid_list_horizontal_margin)
}
