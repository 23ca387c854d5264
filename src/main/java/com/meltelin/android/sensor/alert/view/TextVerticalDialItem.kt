/*
 * Supplies one dial row that carries a text label as well as a colour strip. Both values are fixed
 * at construction and written to the views on every bind.
 */
package com.meltelin.android.sensor.alert.view

import android.view.View
import com.meltelin.android.R
import com.meltelin.core_ui.databinding.ItemTextVerticalDialBinding
import org.jetbrains.anko.setBackgroundColorResource

class TextVerticalDialItem(private val text: String, val color: Int) : VerticalDialItem<ItemTextVerticalDialBinding>() {

    override fun bind(viewBinding: ItemTextVerticalDialBinding, position: Int) {
        with(viewBinding) {
            // Inside with, text refers to the binding's TextView, so the qualified this is needed
            // to reach the item's own string.
            this.text.text = this@TextVerticalDialItem.text
            colorWheel.setBackgroundColorResource(color)
        }
    }

    override fun getLayout(): Int = R.layout.item_text_vertical_dial

    override fun initializeViewBinding(view: View): ItemTextVerticalDialBinding {
        return ItemTextVerticalDialBinding.bind(view)
    }
}
