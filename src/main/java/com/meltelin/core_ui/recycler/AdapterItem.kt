package com.meltelin.core_ui.recycler

/**
 * When implementing bind(AdapterItem, Int), use this class for the
 * first parameter for any additional data needed to help bind the item
 * to the view.
 */
abstract class AdapterItem (val viewHolderType: Int)
