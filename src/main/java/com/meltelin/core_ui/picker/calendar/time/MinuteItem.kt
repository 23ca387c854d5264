/*
 * Common base for minute rows, holding the view type and an overridable selection flag.
 */
package com.meltelin.core_ui.picker.calendar.time

import com.meltelin.core_ui.recycler.AdapterItem

sealed class MinuteItem(viewHolderType: Int, open var selected: Boolean) : AdapterItem(viewHolderType)
