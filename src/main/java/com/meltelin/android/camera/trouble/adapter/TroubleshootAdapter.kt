/*
 * Maps each row's view type to its view holder and serves as the NotifyInterface those holders
 * call back. A tap rebinds the row through notifyItemChanged. Only when the row has just expanded
 * is the position passed on to the optional listener.
 */
package com.meltelin.android.camera.trouble.adapter

import android.view.ViewGroup

import com.meltelin.core_ui.recycler.AbstractItemAdapter
import com.meltelin.core_ui.recycler.AdapterViewHolder

class TroubleshootAdapter : AbstractItemAdapter<TroubleItem, AdapterViewHolder<TroubleItem>>(),
    NotifyInterface {

    companion object {
        /**
         * These values must match the types that the item classes pass to TroubleItem.
         */
        const val ITEM_TYPE_FLASHING_LIGHTS = 1
        const val ITEM_TYPE_GENERAL_TROUBLE = 2
        const val ITEM_TYPE_TROUBLE_HEADER = 3
    }

    private var onItemExpandedListener: OnItemExpandedListener? = null

    init {
        setHasStableIds(true)
    }

    /**
     * Each holder is built for one subtype, so it is cast to the shared holder type. Unknown types
     * fall through to the base adapter.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdapterViewHolder<TroubleItem> {
        return when (viewType) {
            ITEM_TYPE_FLASHING_LIGHTS -> FlashingViewHolder.create(parent, this) as TroubleViewHolder
            ITEM_TYPE_GENERAL_TROUBLE -> GeneralTroubleViewHolder.create(parent, this) as TroubleViewHolder
            ITEM_TYPE_TROUBLE_HEADER -> TroubleHeaderViewHolder.create(parent) as TroubleViewHolder
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    override fun notifyItemUpdated(position: Int, expanded: Boolean) {
        notifyItemChanged(position)
        if (expanded) onItemExpandedListener?.onItemExpanded(position)
    }

    /**
     * Ids equal positions, so an id stays with a slot rather than with an item.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    fun setOnItemExpandedListener(listener: OnItemExpandedListener?) {
        onItemExpandedListener = listener
    }

    fun interface OnItemExpandedListener {
        fun onItemExpanded(position: Int)
    }
}
