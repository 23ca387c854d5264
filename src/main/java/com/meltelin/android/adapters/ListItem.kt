/*
 * Sealed row base; its constructor argument sets the row's view type.
 */
package com.meltelin.android.adapters

import com.meltelin.core_ui.recycler.AdapterItem

sealed class ListItem(viewHolderType: Int) : AdapterItem(viewHolderType)
