/*
 * A settings list row with two lines of text, a start icon and a chip whose click runs an optional
 * callback. bind copies each constructor value into the views. The list decides whether two rows
 * are the same item from the two texts and the start icon. It decides whether a matching row needs
 * rebinding from the chip's selection, text and icon.
 */
package com.meltelin.android.settings

import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.meltelin.android.R
import com.meltelin.android.databinding.ItemSettingsNotificationBinding
import com.xwray.groupie.Item

class SettingsNotificationsItem(
    val topText: String,
    val bottomText: String,
    val chipText: String,
    val isSelected: Boolean = false,
    @DrawableRes val startIconId: Int = R.drawable.ic_events_small,
    @DrawableRes val chipIconId: Int = R.drawable.ic_person_small,
    val onChipClick: (() -> Unit)? = null,
) : CameraSettingsBaseItem<ItemSettingsNotificationBinding>() {

    override fun bind(viewBinding: ItemSettingsNotificationBinding, position: Int) {
        viewBinding.topText.text = topText
        viewBinding.bottomText.text = bottomText
        viewBinding.startIcon.setImageDrawable(ContextCompat.getDrawable(viewBinding.root.context, startIconId))
        viewBinding.bottomChip.chipIcon = ContextCompat.getDrawable(viewBinding.root.context, chipIconId)
        // With a null callback the chip still gets a listener, so a click does nothing.
        viewBinding.bottomChip.setOnClickListener {
            onChipClick?.invoke()
        }
        viewBinding.bottomChip.text = chipText
        // Clearing the selection first means a true value always goes through a false-to-true
        // change on the chip, even on a recycled view that was already selected.
        viewBinding.bottomChip.isSelected = false
        viewBinding.bottomChip.isSelected = isSelected
    }

    override fun initializeViewBinding(view: View): ItemSettingsNotificationBinding {
        return ItemSettingsNotificationBinding.bind(view)
    }

    override fun getLayout(): Int {
        return R.layout.item_settings_notification
    }

    override fun isSameAs(other: Item<*>): Boolean {
        return other is SettingsNotificationsItem
                && topText == other.topText
                && bottomText == other.bottomText
                && startIconId == other.startIconId
    }

    /**
     * Leaves out the texts and start icon, which isSameAs already checks, and the callback, which
     * neither method compares.
     */
    override fun hasSameContentAs(other: Item<*>): Boolean {
        return other is SettingsNotificationsItem
                && isSelected == other.isSelected
                && chipText == other.chipText
                && chipIconId == other.chipIconId
    }
}
