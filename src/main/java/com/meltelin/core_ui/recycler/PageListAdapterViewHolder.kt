package com.meltelin.core_ui.recycler

import android.view.View

abstract class PageListAdapterViewHolder<T : AdapterItem>(view: View) : AdapterViewHolder<T>(view) {

    // Call super if you want the bind with the position
    open fun bind(item: T, position: Int, isSelected: Boolean) {
        // isSelected is ignored here. Overrides must call super to attach the click listeners and
        // move the lifecycle to RESUMED.
        super.bind(item, position)
    }

}
