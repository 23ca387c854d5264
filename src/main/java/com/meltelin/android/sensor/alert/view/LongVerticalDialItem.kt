/*
 * Supplies one list row that shows a colour strip in the long dial layout. Its bind paints the
 * strip with the colour resource given at construction.
 */
package com.meltelin.android.sensor.alert.view

import android.view.View
import com.meltelin.android.R
import com.meltelin.core_ui.databinding.ItemLongVerticalDialBinding
import org.jetbrains.anko.setBackgroundColorResource

class LongVerticalDialItem(val color: Int) : VerticalDialItem<ItemLongVerticalDialBinding>() {

    override fun bind(viewBinding: ItemLongVerticalDialBinding, position: Int) {
        with(viewBinding) {
            // The color value is passed as a resource id, not as a packed ARGB value.
            colorWheel.setBackgroundColorResource(color)
        }
    }


    override fun getLayout(): Int = R.layout.item_long_vertical_dial

    override fun initializeViewBinding(view: View): ItemLongVerticalDialBinding {
        return ItemLongVerticalDialBinding.bind(view)
    }
}
