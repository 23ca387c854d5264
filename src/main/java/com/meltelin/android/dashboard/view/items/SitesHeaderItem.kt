/*
 * Renders the dashboard's sites header row (label, icon and two chip buttons) and cycles the time
 * interval and sort order when those chips are tapped. bind() draws the state held in the
 * constructor properties. A tap works out the next value, updates the chip at once and passes the
 * new value to the matching callback. An interval tap also switches on a loading state that stays
 * until the item is bound again. cancel() stops a pending progress icon from showing.
 */
package com.meltelin.android.dashboard.view.items

import android.graphics.drawable.Animatable
import android.view.View
import androidx.annotation.DrawableRes
import com.meltelin.android.R
import com.meltelin.android.dashboard.models.SortOrder
import com.meltelin.android.dashboard.models.TextInfo
import com.meltelin.android.dashboard.models.TimeInterval
import com.meltelin.android.databinding.ItemDashboardSitesHeaderBinding
import com.meltelin.core_ui.extensions.context.getProgressBarDrawableSmall
import com.meltelin.core_ui.extensions.view.setDebouncingOnClickListener
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem

data class SitesHeaderItem(
    val textInfo: TextInfo,
    @DrawableRes val iconRes: Int,
    val timeInterval: TimeInterval,
    val sortOrder: SortOrder,
    val buttonsEnabled: Boolean = false,
    val onIntervalClick: ((TimeInterval) -> Unit)? = null,
    val onSortClick: ((SortOrder) -> Unit)? = null
) : BindableItem<ItemDashboardSitesHeaderBinding>() {

    /**
     * Set by an interval tap and cleared only by bind(), so a second interval tap is ignored until
     * the item is rebound; as a body property it is left out of the data class equals.
     */
    private var isLoading = false
    /**
     * Once true, any progress icon still waiting in postDelayed is skipped.
     */
    private var cancelled = false

    override fun getLayout() = R.layout.item_dashboard_sites_header
    override fun initializeViewBinding(view: View) = ItemDashboardSitesHeaderBinding.bind(view)
    fun cancel() {
        this.cancelled = true
    }

    /**
     * With startProgress false the chip gets its normal icon back; with true the text changes at
     * once and the progress icon follows later.
     */
    private fun updateTimeIntervalText(
        viewBinding: ItemDashboardSitesHeaderBinding,
        timeInterval: TimeInterval,
        startProgress: Boolean
    ) {
        viewBinding.timeInterval.apply {
            text = timeInterval.getTimeIntervalText(resources)
            if (startProgress) {
                isLoading = true
                // The progress icon appears only after 100 ms, so a rebind within that time may
                // still be overtaken by it unless cancel() was called.
                postDelayed({
                    if (this@SitesHeaderItem.cancelled) return@postDelayed
                    val progressDrawable = context.getProgressBarDrawableSmall()
                    (progressDrawable as? Animatable)?.start()
                    chipIcon = progressDrawable
                }, 100)
            } else {
                isLoading = false
                setChipIconResource(R.drawable.ic_data_chip_wrapper)
            }
        }
    }

    /**
     * Cycles 4 → 12 → 24 → 4 hours; any other interval jumps to 12.
     */
    private fun getNextTimeInterval(timeInterval: TimeInterval): TimeInterval {
        return when (timeInterval) {
            TimeInterval.HOURS_4 -> TimeInterval.HOURS_12
            TimeInterval.HOURS_12 -> TimeInterval.HOURS_24
            TimeInterval.HOURS_24 -> TimeInterval.HOURS_4
            else -> TimeInterval.HOURS_12
        }
    }

    private fun updateSortOrder(
        viewBinding: ItemDashboardSitesHeaderBinding,
        sortOrder: SortOrder
    ) {
        viewBinding.sortOrder.setChipIconResource(
            when (sortOrder) {
                SortOrder.ASCENDING -> R.drawable.ic_ascending
                else -> R.drawable.ic_descending
            }
        )
    }

    /**
     * Only DESCENDING flips to ASCENDING; every other value becomes DESCENDING.
     */
    private fun getNextSortOrder(sortOrder: SortOrder): SortOrder {
        return when (sortOrder) {
            SortOrder.DESCENDING -> SortOrder.ASCENDING
            else -> SortOrder.DESCENDING
        }
    }

    override fun bind(viewBinding: ItemDashboardSitesHeaderBinding, position: Int) {
        viewBinding.text.text = textInfo.getText(viewBinding.text.context)
        viewBinding.icon.setImageResource(iconRes)
        // Time interval button
        updateTimeIntervalText(viewBinding, timeInterval, false)
        with(viewBinding.timeInterval) {
            isEnabled = buttonsEnabled
            // Disabled chips are dimmed to 30% opacity.
            alpha = if (buttonsEnabled) 1.0f else 0.3f
            setDebouncingOnClickListener {
                if (isLoading) return@setDebouncingOnClickListener
                // The next value comes from the item's own timeInterval, not from the text the
                // chip shows now.
                val timeInterval = getNextTimeInterval(timeInterval)
                updateTimeIntervalText(viewBinding, timeInterval, true)
                onIntervalClick?.invoke(timeInterval)
            }
        }
        // Sort order button
        updateSortOrder(viewBinding, sortOrder)
        with(viewBinding.sortOrder) {
            isEnabled = buttonsEnabled
            alpha = if (buttonsEnabled) 1.0f else 0.3f
            setDebouncingOnClickListener {
                // Computed from the bound sortOrder, so repeated taps before a rebind keep
                // producing the same value.
                val sortOrder = getNextSortOrder(sortOrder)
                updateSortOrder(viewBinding, sortOrder)
                onSortClick?.invoke(sortOrder)
            }
        }
    }

    /**
     * Only the label and icon identify the row, so changes to interval, sort order or enabled
     * state count as the same item.
     */
    override fun isSameAs(other: Item<*>): Boolean {
        return if (other is SitesHeaderItem) {
            this.textInfo == other.textInfo && this.iconRes == other.iconRes
        } else {
            super.isSameAs(other)
        }
    }
}
