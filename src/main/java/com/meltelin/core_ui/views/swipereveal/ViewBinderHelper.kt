package com.meltelin.core_ui.views.swipereveal

/**
 * Keeps the open or closed state of recycled [SwipeRevealLayout]s by item id, so a reused row
 * shows the state of the item it now holds.
 */
class ViewBinderHelper {
    private val openIds = mutableSetOf<String>()
    private val layoutsById = mutableMapOf<String, SwipeRevealLayout>()
    private var openOnlyOne = false

    /** With true, opening one row closes every other bound row. */
    fun setOpenOnlyOne(openOnlyOne: Boolean) {
        this.openOnlyOne = openOnlyOne
    }

    fun bind(swipeLayout: SwipeRevealLayout, id: String) {
        // The layout may have held another id before it was recycled.
        layoutsById.entries.removeAll { it.value === swipeLayout && it.key != id }
        layoutsById[id] = swipeLayout
        swipeLayout.openStateChangeListener = { open ->
            if (open) {
                if (openOnlyOne) closeOthers(id)
                openIds.add(id)
            } else {
                openIds.remove(id)
            }
        }
        if (id in openIds) swipeLayout.open(false) else swipeLayout.close(false)
    }

    fun closeLayout(id: String) {
        openIds.remove(id)
        layoutsById[id]?.close(true)
    }

    /** Forgets every bound row and its state. */
    fun clearBinding() {
        layoutsById.values.forEach { it.openStateChangeListener = null }
        layoutsById.clear()
        openIds.clear()
    }

    private fun closeOthers(id: String) {
        (openIds - id).forEach { closeLayout(it) }
    }
}
