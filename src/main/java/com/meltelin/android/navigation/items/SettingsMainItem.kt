/*
 * Shows a settings entry with a label and a start icon. The optional data value is never
 * displayed; it only travels with the item and takes part in identity.
 */
package com.meltelin.android.navigation.items

import android.view.View
import androidx.annotation.DrawableRes
import com.meltelin.android.R
import com.meltelin.android.databinding.ItemSettingsMainBinding
import com.xwray.groupie.viewbinding.BindableItem

data class SettingsMainItem(
    val text: String,
    @DrawableRes val startIconId: Int,
    val data: Any? = null
) : BindableItem<ItemSettingsMainBinding>() {
    override fun initializeViewBinding(view: View) = ItemSettingsMainBinding.bind(view)

    override fun getLayout() = R.layout.item_settings_main

    override fun bind(viewBinding: ItemSettingsMainBinding, position: Int) {
        viewBinding.text.text = text
        viewBinding.itemIconStart.setImageResource(startIconId)
    }

    override fun isSameAs(other: com.xwray.groupie.Item<*>): Boolean {
        return if (other is SettingsMainItem) {
            // All three fields must match, so two rows with the same label and icon but different
            // data are distinct rows to the diff.
            this.text == other.text && this.startIconId == other.startIconId && this.data == other.data
        } else {
            super.isSameAs(other)
        }
    }
}
