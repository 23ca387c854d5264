package com.meltelin.core_ui.recycler

import android.view.ViewGroup
import androidx.paging.PagedList
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil

/**
 * An abstract adapter that's used to can display heterogeneous item types in a RecyclerView.
 */
abstract class AbstractPageListAdapter<T : PageListAdapterItem, VH : PageListAdapterViewHolder<T>>(
        diffUtilItemCallback: DiffUtil.ItemCallback<T>
) : PagedListAdapter<T, VH>(diffUtilItemCallback) {

    protected val itemListLock = Object()
    private var onClick: ( (T)->Unit )? = null
    private var onLongClick: ( (T)->Boolean )? = null
    var selectionCallback: SelectionCallback? = null

    /**
     * Sets a listener that is notified when an item is clicked.
     */
    fun setOnItemClickListener(listener: ( (T)->Unit )?) {
        onClick = listener
    }

    /**
     * Sets a listener that is notified when an item is long clicked.
     * Return true from the listener to consume the long click event.
     */
    fun setOnItemLongClickListener(listener: ( (T)-> Boolean )?) {
        onLongClick = listener
    }

    /**
     * Notifies that the item with matching ID is updated
     */
    fun notifyItemWithIdUpdated(id: String) {
        (0 until this.itemCount).forEach { position ->
            val item = getItem(position)
            // Only the first item with a matching id is notified; the search stops there.
            if (item?.id == id) {
                this.notifyItemChanged(position)
                return
            }
        }
    }

    /**
     * Returns null when no item is loaded at the position.
     */
    fun getPagerItemId(position: Int) : String? {
        val item = getItem(position)
        return item?.id
    }

    override fun getItemViewType(position: Int): Int {
        val item = this.getItem(position)
        // A null item, such as an unloaded placeholder, throws instead of getting a view type.
        return item?.viewHolderType ?: throw IllegalStateException("ViewType at position $position is not valid!")
    }

    private fun onBindViewHolder(holder: VH, item: T, position: Int, isSelected: Boolean) {
        holder.bind(item, position, isSelected)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        // Positions whose item is null are left unbound.
        this.getItem(position)?.let { item ->
            holder.setOnClickListener(onClick)
            holder.setOnLongClickListener(onLongClick)
            // An item is shown as selected when its id equals the last selected id from
            // selectionCallback.
            this.onBindViewHolder(holder, item, position, item.id == selectionCallback?.lastSelected)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        // This class creates no holders; subclasses must override this for every view type they
        // return.
        throw IllegalArgumentException("Invalid viewType: $viewType")
    }

    override fun onViewRecycled(holder: VH) {
        super.onViewRecycled(holder)
        holder.onRecycled()
    }

    override fun submitList(pagedList: PagedList<T>?) {
        // Submissions run under itemListLock, so concurrent calls are applied one at a time.
        synchronized(itemListLock) {
            super.submitList(pagedList)
        }
    }

    override fun submitList(pagedList: PagedList<T>?, commitCallback: Runnable?) {
        synchronized(itemListLock) {
            super.submitList(pagedList, commitCallback)
        }
    }
}
