/*
 * Plain text row with optional payload, shown by TextViewHolder.
 */
package com.meltelin.android.adapters

data class TextItem(val text: String, val data: Any? = null) : ListItem(GenericListAdapter.ITEM_TYPE_TEXT)
