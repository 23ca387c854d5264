package com.meltelin.android.sites.view.items

import androidx.viewbinding.ViewBinding
import com.xwray.groupie.viewbinding.BindableItem

/**
 * A base class for display sources used in the sites activity.
 */
abstract class SitesItem<T : ViewBinding> : BindableItem<T>() {
    open val ignoreSearchFilter: Boolean = false

    /**
     * Get the item id for the sites list items; defaults to -1.
     */
    open fun getItemId(): Long {
        // -1 is returned by any item that does not supply its own id.
        return -1
    }

}
