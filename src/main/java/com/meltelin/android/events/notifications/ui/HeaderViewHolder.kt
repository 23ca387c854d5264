/*
 * View holder for header rows in the notifications list. create inflates the header layout, and
 * onBind passes each item to initHeader. By default initHeader hands binding to
 * NotificationsHeaderHelper, so subclasses can swap the binding.
 */
package com.meltelin.android.events.notifications.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.meltelin.android.R
import com.meltelin.core_ui.recycler.PageListAdapterViewHolder

open class HeaderViewHolder(override val containerView: View) : PageListAdapterViewHolder<NotificationsItem.HeaderItem>(containerView) {
    companion object {
        fun create(parent: ViewGroup): HeaderViewHolder {
            // attachToRoot is false because the RecyclerView adds the holder's view to parent
            // itself.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.holder_notifications_header_item, parent, false)
            return HeaderViewHolder(view)
        }
    }
    override fun onBind(item: NotificationsItem.HeaderItem, position: Int) {
        initHeader(containerView, item)
    }

    /**
     * Binds [item] to the header view; subclasses may override it to bind their own header.
     */
    open fun initHeader(containerView: View, item: NotificationsItem.HeaderItem) {
        NotificationsHeaderHelper.onBindHelper(containerView, item)
    }
}
