/*
 * Supplies one list row for the short dial layout and paints its colour strip on bind. Only the
 * layout and binding class set it apart from the long variant.
 */
package com.meltelin.android.sensor.alert.view

import android.view.View
import com.meltelin.android.R
import com.meltelin.core_ui.databinding.ItemShortVerticalDialBinding
import org.jetbrains.anko.setBackgroundColorResource

class ShortVerticalDialItem(val color: Int) : VerticalDialItem<ItemShortVerticalDialBinding>() {

    override fun bind(viewBinding: ItemShortVerticalDialBinding, position: Int) {
        with(viewBinding) {
            colorWheel.setBackgroundColorResource(color)
        }
    }


    /**
     * The layout id also acts as Groupie's view type, so short and long rows are never recycled
     * into each other.
     */
    override fun getLayout(): Int = R.layout.item_short_vertical_dial

    override fun initializeViewBinding(view: View): ItemShortVerticalDialBinding {
        return ItemShortVerticalDialBinding.bind(view)
    }
}
