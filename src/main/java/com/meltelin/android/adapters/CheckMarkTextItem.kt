/*
 * One checkable text row, with optional payload data and a text color selector.
 */
package com.meltelin.android.adapters

import androidx.annotation.ColorRes

data class CheckMarkTextItem(
    val text: String,
    val checked: Boolean,
    val data: Any? = null,
    @ColorRes val checkTextColorSelector: Int? = null
) : ListItem(GenericListAdapter.ITEM_TYPE_CHECK_MARK_TEXT)
