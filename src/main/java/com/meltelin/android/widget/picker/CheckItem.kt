/*
 * Picker row with display text and an optional payload, built with the check view type.
 */
package com.meltelin.android.widget.picker

data class CheckItem(
    val text: String,
    override var isSelected: Boolean = false,
    override val data: Any? = null
) : PickerListItem(PickerListAdapter.ITEM_TYPE_CHECK, isSelected, data)
