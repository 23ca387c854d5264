package com.meltelin.core_ui.recycler

/**
 * The item class that is used by the List Adapter
 * It carries an id that identifies the item
 */
abstract class PageListAdapterItem(
    viewType: Int,
    val id: String
) : AdapterItem(viewType)
