package com.meltelin.core_ui.recycler

import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import java.util.UUID
import kotlin.math.max

/**
 * An abstract adapter that's used to can display heterogeneous item types in a RecyclerView.
 */
abstract class AbstractItemAdapter<T : AdapterItem, VH : AdapterViewHolder<T>> : RecyclerView.Adapter<VH>() {

    protected val itemListLock = Object()
    protected val itemList: MutableList<T> = mutableListOf()
    private val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    private var onClick: ((T) -> Unit)? = null
    private var onLongClick: ((T) -> Boolean)? = null
    private var onButtonClick: ((T, String) -> Unit)? = null
    private var onZoomListener: ((T, Int?, Boolean) -> Unit)? = null
    private var itemLoader: ItemLoader<out T>? = null
    private var footerLoadingProgress: LoadingProgress? = null
    private var shouldLoadItems = false
    /**
     * Number of items still wanted beyond those loaded.
     */
    private var itemsToLoad: Int = 0
    /**
     * Id of the load currently in flight, or null when none is.
     */
    private var pendingLoadId: UUID? = null

    /**
     * Sets a listener that is notified when an item is clicked.
     */
    fun setOnItemClickListener(listener: ((T) -> Unit)?) {
        onClick = listener
    }

    /**
     * Sets a listener that is notified when an item is long clicked.
     * Return true from the listener to consume the long click event.
     */
    fun setOnItemLongClickListener(listener: ((T) -> Boolean)?) {
        onLongClick = listener
    }

    /**
     * Sets a listener that is notified when a button within an item is clicked.
     * The [String] argument is used to identify which button was clicked.
     */
    fun setOnItemButtonClickListener(listener: ((T, String) -> Unit)?) {
        onButtonClick = listener
    }

    /**
     * Sets a listener that is passed on to the view holders for zoom events on an item.
     */
    fun setOnItemZoomListener(listener: ((T, Int?, Boolean) -> Unit)?) {
        onZoomListener = listener
    }

    /**
     * Sets an [ItemLoader] to feed items in the recycler view, along with the [LoadingProgress] shown in the footer.
     * If [replaceOldItems] is true, the loader's items replace the current items (a null loader clears them).
     * Otherwise the loader's items are added after the current items.
     */
    fun setItemLoader(
            itemLoader: ItemLoader<out T>?,
            loadingProgress: LoadingProgress?,
            replaceOldItems: Boolean = true
    ) {
        // Footer transitions are worked out from the old progress before it is overwritten.
        val addFooterView = (this.footerLoadingProgress == null && loadingProgress != null)
        val removeFooterView = (this.footerLoadingProgress != null && loadingProgress == null)
        val updateFooterView = (this.footerLoadingProgress != null && loadingProgress != null)
        this.footerLoadingProgress = loadingProgress
        // Clearing the id makes any in-flight result from the previous loader fail the id check in
        // loadMore and be dropped.
        this.pendingLoadId = null
        this.itemLoader = itemLoader

        // A null loader clears items only when replacing; otherwise the current items stay.
        if (replaceOldItems && itemLoader == null) {
            this.itemsToLoad = 0
            this.clearItems()
        } else if (itemLoader != null) {
            val newItems = itemLoader.getAllItems()
            // A null list from the loader leaves the current items untouched.
            if (newItems != null) {
                if (replaceOldItems) {
                    // Replacing resets the demand to the loader's minimum buffer instead of
                    // carrying over the old count.
                    this.itemsToLoad = itemLoader.getMinBufferedItemCount()
                    this.updateItems(newItems, forceRefresh = true)
                } else {
                    // Appended items count against the demand, which can go below zero.
                    this.itemsToLoad -= newItems.size
                    this.addItems(newItems)
                }
            }
        }

        when {
            addFooterView -> this.notifyFooterAdded()
            removeFooterView -> this.notifyFooterRemoved()
            updateFooterView -> this.notifyFooterChanged()
        }

        if (itemsToLoad > 0 && itemLoader != null) {
            this.loadMore()
        }
    }

    /**
     * An index outside the list throws IndexOutOfBoundsException rather than returning null.
     */
    operator fun get(position: Int): T? = this.itemList[position]

    override fun getItemCount(): Int = synchronized (this.itemListLock) {
        // The footer, when present, adds one row after all items.
        this.itemList.count() + if (footerLoadingProgress != null) 1 else 0
    }

    override fun getItemViewType(position: Int): Int {
        // Positions at or past the item count map to the footer only while a footer is set.
        return if (position >= this.itemList.count() && footerLoadingProgress != null) {
            VIEW_TYPE_LOADING_FOOTER
        } else {
            this[position]?.viewHolderType ?: throw IndexOutOfBoundsException(
                "ViewType at position $position requested, yet this adapter only contains $itemCount items"
            )
        }
    }

    protected open fun onBindViewHolder(holder: VH, item: T, position: Int) {
        holder.bind(item, position)
    }

    final override fun onBindViewHolder(holder: VH, position: Int) {
        if (holder is LoadingViewHolder<*>) {
            this.footerLoadingProgress?.let { progress ->
                holder.update(progress, shouldLoadItems && this.itemLoader?.hasItemsToLoad() == true, this.itemList.count())
            }
        } else {
            holder.setOnClickListener(onClick)
            holder.setOnLongClickListener(onLongClick)
            holder.setOnButtonClickListener(onButtonClick)
            holder.setZoomListener(onZoomListener)

            this[position]?.let { item ->
                this.onBindViewHolder(holder, item, position)
                itemLoader?.let { loader ->
                    // We load items when the number of items after "position" aren't enough
                    // to maintain a minimum number of buffered items.
                    val numItemsAfterPosition = itemList.count() - (position + 1)
                    // Worked example: 10 items, binding position 6, minimum buffer 5: 3 items
                    // follow, so 5 - 3 = 2 more are wanted.
                    val itemsToLoadNew = loader.getMinBufferedItemCount() - numItemsAfterPosition
                    // We also load items when the last item is bound.
                    val isReachedBottom = numItemsAfterPosition == 0

                    if (itemsToLoadNew > 0 || isReachedBottom) {
                        // Keep the larger demand so a smaller request from a later bind does not
                        // shrink one still outstanding.
                        itemsToLoad = max(itemsToLoad, itemsToLoadNew)
                        // Loading is posted rather than run here, because changing adapter
                        // contents from inside a bind call is not allowed by RecyclerView.
                        mainHandler.post {
                            // Rechecked when the post runs, since a load finishing in between may
                            // have lowered the count to zero.
                            if (itemsToLoad > 0) {
                                this.loadMore()
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return when (viewType) {
            // Only the footer holder is created here; subclasses must handle their own view types
            // and call through for the footer.
            VIEW_TYPE_LOADING_FOOTER -> LoadingViewHolder.create<T>(parent) as VH
            else -> throw IllegalArgumentException("Invalid viewType: $viewType")
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Loading is only started while attached to a RecyclerView.
        this.shouldLoadItems = true
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.shouldLoadItems = false
    }

    override fun onViewRecycled(holder: VH) {
        super.onViewRecycled(holder)
        holder.onRecycled()
    }

    override fun onViewAttachedToWindow(holder: VH) {
        super.onViewAttachedToWindow(holder)
        holder.onViewAttached()
    }

    override fun onViewDetachedFromWindow(holder: VH) {
        super.onViewDetachedFromWindow(holder)
        holder.onViewDetached()
    }

    /**
     * Convenience method to change the item at the specified position in the list.
     */
    fun setAdapterItem(position: Int, item: T) {
        synchronized(itemListLock) {
            this.itemList[position] = item
            this.notifyItemChanged(position)
        }
    }

    /**
     * Convenience method to add an item in the list.
     *
     * @param position is where the new item will be added. Default value is [this.itemList.size].
     * @param item is the new item.
     */
    fun addItem(item: T, position: Int = this.itemList.size) = synchronized(this.itemListLock) {
        this.itemList.add(position, item)
        this.notifyItemInserted(position)
        this.updateItemDecorations()
    }

    /**
     * Convenience method to add items in the list.
     *
     * @param items are the new items.
     * @param position is where the new items will be added. Default value is end of list.
     */
    fun addItems(items: Collection<T>, position: Int = this.itemList.count()) = synchronized(this.itemListLock) {
        this.itemList.addAll(position, items)
        // Inserting at the front refreshes the whole list instead of a range insert.
        if (position == 0) {
            this.notifyDataSetChanged()
        } else {
            this.notifyItemRangeInserted(position, items.count())
            this.updateItemDecorations()
        }
    }

    /**
     * Convenience method to remove an item at the given index in the adapter.
     */
    fun removeItem(position: Int): T? = synchronized(this.itemListLock) {
        itemList.removeAt(position).also {
            this.notifyItemRemoved(position)
            this.updateItemDecorations()
        }
    }

    /**
     * Clears out the items being displayed in the adapter.
     */
    fun clearItems() {
        synchronized(this.itemListLock) {
            this.itemList.clear()
            this.notifyDataSetChanged()
        }
    }

    /**
     * Replaces the old items in the recycler view with the new list.
     * This method calls [this.onCreateDiffUtilCallback] to compute
     * the diff and reload the recycler view.
     */
    fun updateItems(newItems: List<T>, forceRefresh: Boolean = false) = synchronized(this.itemListLock) {
        // The diff is computed before itemList is replaced, so a callback reading itemList still
        // sees the old contents.
        val diffResult = this.onCreateDiffUtilCallback(newItems)?.let { DiffUtil.calculateDiff(it) }
        this.itemList.clear()
        this.itemList.addAll(newItems)

        when {
            (forceRefresh) -> this.notifyDataSetChanged()
            (diffResult != null) -> diffResult.dispatchUpdatesTo(this)
            else -> this.notifyDataSetChanged()
        }
    }

    /**
     * Updates the UI when item changes are detected that may affect the item decorations of the recycler view.
     */
    private fun updateItemDecorations() {
        // Decorations are refreshed by a full notify 300 ms later, after the insert or remove
        // animation starts.
        val delay: Long = 300
        mainHandler.postDelayed(::notifyDataSetChanged, delay)
    }

    private fun loadMore() {
        if (!this.shouldLoadItems) {
            return
        }
        this.itemLoader?.let { loader ->
            val pendingId = this.pendingLoadId
            // At most one load is in flight; a second request while pendingLoadId is set is
            // ignored.
            if (pendingId == null && loader.hasItemsToLoad()) {
                val internalLoadId = UUID.randomUUID()
                this.pendingLoadId = internalLoadId

                loader.loadMoreItems { newItems, appendItems ->
                    // Ignore results from a load that is no longer pending
                    if (this.pendingLoadId == internalLoadId) {
                        this.pendingLoadId = null
                        if (appendItems) {
                            this.itemsToLoad -= newItems.size
                            if (newItems.isNotEmpty()) {
                                this.addItems(newItems)
                            }
                        } else if (this.itemList.size < newItems.size) {
                            // Only the growth counts toward demand: 20 items replaced by 25 lowers
                            // itemsToLoad by 5.
                            this.itemsToLoad -= newItems.size - this.itemList.size
                            this.updateItems(newItems, forceRefresh = false)
                        }

                        // Chains further loads until the demand is met or the loader reports
                        // nothing left.
                        if (this.itemsToLoad > 0) {
                            this.loadMore()
                        }
                    }
                }
            } else if (this.itemList.isEmpty()) {
                // The internal item list is empty, so refresh the adapter to show the footer
                this.updateItems(this.itemList, forceRefresh = false)
            }
        }
    }

    // This is included as a protected method so that subclasses can return a custom
    // DiffUtil.Callback instance to be used in the [this.updateItems] API
    protected open fun onCreateDiffUtilCallback(newItems: List<T>): DiffUtil.Callback? {
        // Returning null makes updateItems always fall back to notifyDataSetChanged.
        return null
    }

    private fun notifyFooterAdded() {
        notifyItemInserted(itemCount - 1)
    }

    private fun notifyFooterChanged() {
        notifyItemChanged(itemCount - 1)
    }

    private fun notifyFooterRemoved() {
        notifyItemRemoved(itemCount)
    }

    companion object {
        /**
         * Subclass view types must differ from this value, since it is routed to the footer.
         */
        const val VIEW_TYPE_LOADING_FOOTER = -224
    }
}
