/*
 * A settings list row that only displays a fixed description string. It binds that text into its
 * layout and counts another description row with equal text as the same item.
 */
package com.meltelin.android.settings

import android.view.View
import com.meltelin.android.R
import com.meltelin.android.databinding.ItemSettingsDescriptionBinding
import com.xwray.groupie.Item

class SettingsDescriptionItem(private val descriptionText: String) :
    CameraSettingsBaseItem<ItemSettingsDescriptionBinding>() {

    override fun bind(viewBinding: ItemSettingsDescriptionBinding, position: Int) {
        viewBinding.description.text = descriptionText
    }

    override fun initializeViewBinding(view: View): ItemSettingsDescriptionBinding {
        return ItemSettingsDescriptionBinding.bind(view)
    }

    override fun getLayout(): Int {
        return R.layout.item_settings_description
    }

    override fun isSameAs(other: Item<*>): Boolean {
        return other is SettingsDescriptionItem && descriptionText == other.descriptionText
    }
}
