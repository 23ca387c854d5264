/*
 * Shows one site as a dashboard card with stacked camera image previews, the site name, its camera
 * count and a motion statistics graph. The graph path is computed from data.list with the given
 * stride and strideCount. It is built only after the graph view has a width. When the view is
 * recycled, the path is cleared. Cards are matched by site id.
 */
package com.meltelin.android.dashboard.view.items

import android.view.View
import androidx.core.view.ViewCompat
import com.meltelin.android.R
import com.meltelin.android.camera.sites.StackedSitesImagePreviewHeight
import com.meltelin.android.dashboard.DashboardConstants
import com.meltelin.android.databinding.ItemDashboardSiteStatsBinding
import com.meltelin.android.stats.models.MotionStatsData
import com.meltelin.common.extensions.models.getNameOrDefault
import com.meltelin.common.models.cameras.CameraGroup
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder

/**
 * A compound item holding:
 * a group with its image previews
 * and a motionStatsData object
 */
data class SiteStatsItem(val site: CameraGroup, val data: MotionStatsData, val stride: Long, val strideCount: Int) :
    BindableItem<ItemDashboardSiteStatsBinding>() {



    override fun initializeViewBinding(view: View): ItemDashboardSiteStatsBinding {
        return ItemDashboardSiteStatsBinding.bind(view)
    }

    override fun bind(viewBinding: ItemDashboardSiteStatsBinding, position: Int) {
        // A new preview loader is created on every bind and loads the site's stacked images into
        // the preview view.
        StackedSitesImagePreviewHeight(
            viewBinding.rootView.context,
            viewBinding.stackedSitePreview
        ).load(site)
        viewBinding.siteName.text = site.getNameOrDefault(viewBinding.siteName.context)
        viewBinding.cameraCount.text = site.cameraIds.size.toString()
        with(viewBinding.motionStatsView) {
            // Computing the path needs the view's measured width. If the width is still 0 and the
            // view has not been laid out or has a layout pending, the work waits for the next
            // layout change. Otherwise the path is computed right away.
            if (width == 0 && (!ViewCompat.isLaidOut(this) || isLayoutRequested)) {
                addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                        // The listener removes itself first, so the path is computed once per
                        // deferred bind.
                        v.removeOnLayoutChangeListener(this)
                        viewBinding.motionStatsView.calculatePath(data.list, stride, strideCount)
                    }
                })
            } else {
                viewBinding.motionStatsView.calculatePath(data.list, stride, strideCount)
            }
        }

    }

    override fun unbind(viewHolder: GroupieViewHolder<ItemDashboardSiteStatsBinding>) {
        // The graph is cleared when the holder is recycled, so another site bound to this view
        // does not briefly show this site's path.
        viewHolder.binding.motionStatsView.clearPath(true)
        super.unbind(viewHolder)
    }

    /**
     * Matching on site id lets new stats for the same site update the card in place.
     */
    override fun isSameAs(other: Item<*>): Boolean {
        if (other is SiteStatsItem) {
            return site.id == other.site.id
        }
        return super.isSameAs(other)
    }

    override fun getLayout(): Int {
        return R.layout.item_dashboard_site_stats
    }

    /**
     * Returns how many span sizes this item uses.
     *
     * @param spanCount   spanCount available
     * @param position position in which will have
     * @return how many spans will take up this item
     */
    override fun getSpanSize(spanCount: Int, position: Int): Int {
        // The span is fixed and does not depend on spanCount or position.
        return DashboardConstants.SPAN_2_ACROSS
    }

}
