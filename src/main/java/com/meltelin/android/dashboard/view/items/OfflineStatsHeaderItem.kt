/*
 * Shows the dashboard header for offline cameras: a plural count line, a help button and a
 * tappable period label. Each tap on the label moves the item's own timeInterval one step through
 * a 24 h, 7 d, 30 d cycle, rewrites the label and reports the new value through onIntervalClick.
 * Help taps go to onHelpClick. Both callbacks are set from outside and may be null; a null
 * interval callback still lets the label advance.
 */
package com.meltelin.android.dashboard.view.items

import android.view.View
import com.meltelin.android.R
import com.meltelin.android.dashboard.models.TimeInterval
import com.meltelin.android.databinding.ItemDashboardOfflineStatsHeaderBinding
import com.meltelin.core_infra.extensions.getPluralString
import com.meltelin.core_ui.extensions.view.setDebouncingOnClickListener
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem

data class OfflineStatsHeaderItem(
    var count: Int,
    var timeInterval: TimeInterval
) : BindableItem<ItemDashboardOfflineStatsHeaderBinding>() {

    override fun getLayout(): Int = R.layout.item_dashboard_offline_stats_header

    var onHelpClick: (() -> Unit)? = null
    var onIntervalClick: ((TimeInterval) -> Unit)? = null

    override fun initializeViewBinding(view: View): ItemDashboardOfflineStatsHeaderBinding {
        return ItemDashboardOfflineStatsHeaderBinding.bind(view)
    }

    override fun bind(
        viewBinding: ItemDashboardOfflineStatsHeaderBinding,
        position: Int
    ) = with(viewBinding) {
        camerasOffline.text =
            camerasOffline.getPluralString(R.plurals.Num_Cameras_Offline, count)

        help.setDebouncingOnClickListener {
            onHelpClick?.invoke()
        }

        // Inside with(viewBinding), timeInterval names the label view, so the item's field has to
        // be reached through this@OfflineStatsHeaderItem.
        timeInterval.setDebouncingOnClickListener {
            val item = this@OfflineStatsHeaderItem
            item.timeInterval = getNextTimeInterval(item.timeInterval)
            updateTimeIntervalText(viewBinding)
            onIntervalClick?.invoke(item.timeInterval)
        }
        // Setting the label once per bind makes it match the current value before any tap.
        updateTimeIntervalText(viewBinding)
    }

    private fun updateTimeIntervalText(viewBinding: ItemDashboardOfflineStatsHeaderBinding) =
        with(viewBinding) {
            timeInterval.text =
                this@OfflineStatsHeaderItem.timeInterval.getTimeIntervalText(timeInterval.resources)
        }

    /**
     * Steps one place in the cycle, e.g. DAYS_7 goes to DAYS_30 and DAYS_30 wraps to HOURS_24. Any
     * other value falls back to HOURS_24.
     */
    private fun getNextTimeInterval(interval: TimeInterval): TimeInterval {
        return when (interval) {
            TimeInterval.HOURS_24 -> TimeInterval.DAYS_7
            TimeInterval.DAYS_7 -> TimeInterval.DAYS_30
            TimeInterval.DAYS_30 -> TimeInterval.HOURS_24
            else -> TimeInterval.HOURS_24
        }
    }

    override fun isSameAs(other: Item<*>): Boolean {
        return when (other) {
            is OfflineStatsHeaderItem -> true // any two header items count as the same item
            else -> super.isSameAs(other)
        }
    }
}
