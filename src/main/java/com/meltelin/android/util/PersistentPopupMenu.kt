/*
 * Keeps a list of titled items and a selected index between showings of a popup menu. Each show
 * call builds a new PopupMenu, uses each item's list index as its menu item id and colors the
 * selected title. A click maps the id back to selectedIndex and passes the chosen item to the
 * listener. Items come in two kinds. SimpleItem keeps fixed values, while DynamicItem calls its
 * lambdas on every access.
 */
package com.meltelin.android.util

import android.content.Context
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import com.meltelin.android.R

class PersistentPopupMenu<T>(private val ctx: Context, var selectedItemColor: Int = R.color.accent_cyan_medium) {

    private val items = mutableListOf<Item<T>>()

    /**
     * The index is clamped only when it is assigned, so later clearItems or addItem calls do not
     * adjust it.
     */
    var selectedIndex: Int = 0
        set(value) {
            // With an empty list, any value of 0 or more becomes -1, because items.size - 1 is -1.
            field = when {
                value < 0 -> {
                    0
                }
                value >= items.size -> {
                    items.size - 1
                }
                else -> {
                    value
                }
            }
        }

    fun getSelectedItem(): Item<T> {
        // Throws IndexOutOfBoundsException when the index is -1 or the list has shrunk since the
        // last assignment.
        return items[selectedIndex]
    }

    private var listener: ((Item<T>) -> Unit)? = null

    fun setOnItemSelectedListener(listener: ((Item<T>) -> Unit)?) {
        this.listener = listener
    }

    fun clearItems() {
        items.clear()
    }

    fun addItem(item: Item<T>) = items.add(item)

    fun addAllItems(items: Collection<Item<T>>) = this.items.addAll(items)

    /**
     * Compares with ==, returns the first match, and returns -1 when nothing matches.
     */
    fun getIndexOfData(data: T): Int {
        for ((i, item) in items.withIndex()) {
            if (item.data == data) {
                return i
            }
        }
        return -1
    }

    fun show(anchor: View): PopupMenu {
        val popUpMenu = PopupMenu(ctx, anchor)

        for ((index, item) in items.withIndex()) {
            val title = if (index == selectedIndex) {
                SpannableString(item.title).apply {
                    // Colors the whole title; the selectedItemColor resource is resolved on each
                    // show.
                    setSpan(ForegroundColorSpan(ContextCompat.getColor(ctx, selectedItemColor)), 0, length, 0)
                }
            } else {
                item.title
            }
            // The menu item id is the list index, which the click handler relies on to find the
            // item.
            popUpMenu.menu.add(0, index, 0, title)
        }

        popUpMenu.setOnMenuItemClickListener { menuItem ->
            selectedIndex = menuItem?.itemId ?: selectedIndex
            listener?.invoke(getSelectedItem())
            true
        }

        popUpMenu.show()
        return popUpMenu
    }

    class SimpleItem<T>(override val title: String, override val data: T) : Item<T>

    class DynamicItem<T>(
            private val titleResolver: () -> String,
            private val dataResolver: () -> T
    ) : Item<T> {
        /**
         * Both getters run their resolvers on every read, so each show uses the current values.
         */
        override val title: String
            get() = titleResolver.invoke()
        override val data: T
            get() = dataResolver.invoke()
    }

    interface Item<T> {
        val title: String
        val data: T
    }
}
