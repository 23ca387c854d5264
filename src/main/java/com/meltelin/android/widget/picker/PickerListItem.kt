package com.meltelin.android.widget.picker

import com.meltelin.core_ui.recycler.AdapterItem

/**
 * [data] is used for two purposes:
 * 1. Giving a unique value to picker items so that the currently selected item can be identified in the picker list
 * 2. Identify the searchable text in the picker list
 */
abstract class PickerListItem(viewHolderType: Int, open var isSelected: Boolean = false, open val data: Any? = null) : AdapterItem(viewHolderType)
