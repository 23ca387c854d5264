/*
 * Shows one notification setting as a Groupie list row with an icon, a title, a summary and a
 * switch. bind fills the views from the item's properties and keeps the binding, so toggleChecked
 * can flip the switch in place while the row is on screen. unbind drops that binding. isSameAs
 * treats two items as the same row when they share notificationType and orgId.
 */
package com.meltelin.android.settings.view.items

import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.meltelin.android.R
import com.meltelin.android.databinding.ItemPushNotificationBinding
import com.meltelin.core_ui.extensions.view.applyBetaSpan
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder

data class PushNotificationItem(
    @DrawableRes val icon: Int,
    @StringRes val title: Int,
    @StringRes val summary: Int,
    val notificationType: String,
    var checked: Boolean,
    val orgId: String,
    val applyBetaSpan: Boolean = false,
): BindableItem<ItemPushNotificationBinding>() {

    /**
     * Set only between bind and unbind. While it is null, toggleChecked changes the state without
     * touching a view that may have been recycled.
     */
    private var binding: ItemPushNotificationBinding? = null

    override fun initializeViewBinding(view: View): ItemPushNotificationBinding {
        return ItemPushNotificationBinding.bind(view)
    }

    override fun bind(viewBinding: ItemPushNotificationBinding, position: Int) {
        binding = viewBinding
        viewBinding.icon.setImageResource(icon)
        viewBinding.title.apply {
            setText(title)
            if (applyBetaSpan) {
                this.applyBetaSpan(context)
            }
        }
        viewBinding.summary.setText(summary)
        // Each bind restores the switch from checked, so a rebound row shows the state changed by
        // earlier toggles.
        viewBinding.switchWidget.isChecked = checked
    }

    override fun unbind(viewHolder: GroupieViewHolder<ItemPushNotificationBinding>) {
        binding = null
        super.unbind(viewHolder)
    }

    override fun isSameAs(other: Item<*>): Boolean {
        return if (other is PushNotificationItem) {
            // checked is left out of this test, so a toggled copy still counts as the same row for
            // Groupie's diffing.
            notificationType == other.notificationType && orgId == other.orgId
        } else {
            super.isSameAs(other)
        }
    }

    /**
     * Locks on this item. It flips checked, pushes the new value to the switch only if the row is
     * bound, and returns it, so false becomes true and true is returned.
     */
    @Synchronized
    fun toggleChecked(): Boolean {
        checked = !checked
        binding?.switchWidget?.isChecked = checked
        return checked
    }

    override fun getLayout(): Int = R.layout.item_push_notification
}
