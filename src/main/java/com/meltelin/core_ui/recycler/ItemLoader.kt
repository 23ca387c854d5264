package com.meltelin.core_ui.recycler

/**
 * Results arrive through the callback instead of a return value, so loading may finish
 * asynchronously.
 */
interface ItemLoader<T> {

    /**
     * Called when we need to load more items
     */
    fun loadMoreItems(callback: (List<T>, Boolean) -> Unit)

    /**
     * @return true if there are more items to load
     */
    fun hasItemsToLoad(): Boolean

    /**
     * @return the total list of items
     */
    fun getAllItems(): List<T>

    /**
     * How much buffer we need on the adapter
     * @return the minimum number of items visible together for the best performance
     */
    fun getMinBufferedItemCount() : Int
}
