/*
 * Pairs a swatch background resource with an optional filter color, under the color view type.
 */
package com.meltelin.android.camera.color

import com.meltelin.android.camera.color.ColorFilterAdapter.Companion.ITEM_TYPE_COLOR
import com.meltelin.core_ui.recycler.AdapterItem

data class ColorItem(
    val backgroundRes: Int,
    val filterColor: FilterColor?
) :
    AdapterItem(ITEM_TYPE_COLOR)
