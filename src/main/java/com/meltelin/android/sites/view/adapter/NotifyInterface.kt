package com.meltelin.android.sites.view.adapter

import com.meltelin.android.sites.view.items.SitesItem

/**
 * Custom interface used to override notify of [VGroupAdapter]
 */
interface NotifyInterface {
    /**
     * Method to override notifyItemChanged for [VGroupAdapter] so that we can use notifyItemChanged with [SitesItem]
     *
     * @param position position of the item to be notified
     * @param item The item which is notified to change
     */
    fun notifyItemChanged(position: Int, item: SitesItem<*>)
}
