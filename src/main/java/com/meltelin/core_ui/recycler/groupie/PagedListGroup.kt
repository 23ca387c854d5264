/*
 * A Groupie group backed by an AsyncPagedListDiffer. submitList hands each list to the differ. The
 * differ reports the differences through listUpdateCallback, which forwards them to every
 * registered GroupDataObserver with this group as the source. The item count, the items and the
 * positions are all read from the differ's current list.
 */
package com.meltelin.core_ui.recycler.groupie

import androidx.paging.AsyncPagedListDiffer
import androidx.paging.PagedList
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import com.xwray.groupie.Group
import com.xwray.groupie.GroupDataObserver
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem

/**
 * A Groupie group over a [PagedList]. Each submitted list is diffed (isSameAs / hasSameContentAs)
 * off the main thread and the changes reach the adapter as insertions, removals and changes;
 * reading an item near the end of the loaded pages makes the list load more.
 */
class PagedListGroup<T : BindableItem<*>> : Group {

    private val observers = mutableListOf<GroupDataObserver>()

    /**
     * Positions and counts are passed on unchanged, so they are relative to this group's own rows.
     */
    private val listUpdateCallback = object : ListUpdateCallback {
        override fun onInserted(position: Int, count: Int) {
            observers.forEach { it.onItemRangeInserted(this@PagedListGroup, position, count) }
        }

        override fun onRemoved(position: Int, count: Int) {
            observers.forEach { it.onItemRangeRemoved(this@PagedListGroup, position, count) }
        }

        override fun onMoved(fromPosition: Int, toPosition: Int) {
            observers.forEach { it.onItemMoved(this@PagedListGroup, fromPosition, toPosition) }
        }

        override fun onChanged(position: Int, count: Int, payload: Any?) {
            observers.forEach { it.onItemRangeChanged(this@PagedListGroup, position, count, payload) }
        }
    }

    private val differ = AsyncPagedListDiffer(
        listUpdateCallback,
        AsyncDifferConfig.Builder(object : DiffUtil.ItemCallback<T>() {
            // Which rows count as the same row is left to the items' isSameAs. Whether such a row
            // needs a change notification is left to hasSameContentAs.
            override fun areItemsTheSame(oldItem: T, newItem: T): Boolean = newItem.isSameAs(oldItem)

            override fun areContentsTheSame(oldItem: T, newItem: T): Boolean = newItem.hasSameContentAs(oldItem)
        }).build()
    )

    fun submitList(pagedList: PagedList<T>?) = differ.submitList(pagedList)

    override fun getItemCount(): Int = differ.itemCount

    /**
     * The differ returns null for a position that is not loaded yet (a placeholder) and asks the
     * PagedList to load around it. Here that null throws, so a list that shows placeholders fails
     * when an unloaded row is bound.
     */
    override fun getItem(position: Int): Item<*> =
        differ.getItem(position) ?: throw IllegalStateException("No item loaded at $position (placeholders are not shown)")

    /**
     * Returns -1 when no list has been submitted or the item is not in it; indexOf matches by the
     * items' equals.
     */
    override fun getPosition(item: Item<*>): Int = differ.currentList?.indexOf(item) ?: -1

    override fun registerGroupDataObserver(groupDataObserver: GroupDataObserver) {
        // A second registration of the same observer is ignored, so it is not told each change
        // twice.
        if (groupDataObserver !in observers) observers.add(groupDataObserver)
    }

    override fun unregisterGroupDataObserver(groupDataObserver: GroupDataObserver) {
        observers.remove(groupDataObserver)
    }
}
