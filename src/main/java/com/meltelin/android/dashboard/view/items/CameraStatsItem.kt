/*
 * Binds one dashboard grid cell for a camera. It loads the latest thumbnail, shows the name, and
 * switches between an offline panel and a motion graph depending on whether the camera is online.
 * Offline, it shows the last-online time and draws the offline graph; online, it draws the motion
 * graph. Both graphs use the item's data, stride and strideCount, and are drawn only once the view
 * has a usable width, with a one-shot layout listener as the fallback. unbind cancels the image
 * load, and isSameAs matches items by camera id.
 */
package com.meltelin.android.dashboard.view.items

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.meltelin.android.GlideApp
import com.meltelin.android.R
import com.meltelin.android.dashboard.DashboardConstants
import com.meltelin.android.databinding.ItemDashboardCameraStatsBinding
import com.meltelin.android.stats.models.CameraStatsData
import com.meltelin.cameras.helpers.CameraHelper
import com.meltelin.cameras.status.getStatus
import com.meltelin.cameras.status.isOnline
import com.meltelin.cameras.views.cameraPreviewCacheInvalidation
import com.meltelin.common.extensions.models.getNameOrDefault
import com.meltelin.common.models.cameras.Camera
import com.meltelin.core_infra.extensions.time.isToday
import com.meltelin.core_infra.util.DateTimeUtil
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle

/**
 * camera supplies the thumbnail, name, status and zone; data holds offlineList and motionList;
 * stride and strideCount go unchanged to whichever graph view is drawn.
 */
data class CameraStatsItem(val camera: Camera,
                           val data: CameraStatsData,
                           val stride: Long,
                           val strideCount: Int): BindableItem<ItemDashboardCameraStatsBinding>()
{
    override fun initializeViewBinding(view: View): ItemDashboardCameraStatsBinding = ItemDashboardCameraStatsBinding.bind(view)
    override fun bind(viewBinding: ItemDashboardCameraStatsBinding, position: Int)
    {
        // Set camera image
        viewBinding.cameraImage.run {
            // The grey placeholder fills the cell while the thumbnail request is loading, and
            // cameraPreviewCacheInvalidation is applied to that request.
            GlideApp.with(context)
                .load(CameraHelper.getLatestThumbnailUri(camera))
                .cameraPreviewCacheInvalidation()
                .placeholder(R.color.grey_level_1)
                .into(this)
        }

        // Set camera name
        viewBinding.cameraName.run {
            text = camera.getNameOrDefault(context)
        }

        // Each branch below sets both offlineViewGroup and motionStatsView, so a recycled view
        // never keeps the visibility left over from the other state.
        val offline = !camera.isOnline()

        // Handle offline state
        viewBinding.cameraOfflineOverlay.run {
            isVisible = offline
        }
        if (offline)
        {
            viewBinding.offlineViewGroup.isVisible = true
            // Being invisible rather than gone, the motion graph keeps its space in the layout, so
            // the cell's size stays the same in both states.
            viewBinding.motionStatsView.isInvisible = true

            // Set last online time
            val lastOnlineTime = DateTimeUtil.getZonedDateTimeSec(camera.getStatus().lastOnlineSecs, camera.zoneId)
            // For example, a camera last online earlier today shows only a short localized time,
            // while one last online yesterday shows a date built from the date_short_format
            // pattern.
            val text = if (lastOnlineTime.isToday()) {
                lastOnlineTime.format(DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT))
            } else {
                lastOnlineTime.format(DateTimeFormatter.ofPattern(viewBinding.timeText.context.getString(R.string.date_short_format)))
            }
            viewBinding.timeText.text = text

            // Draw graph. The width of OfflineStatsView may be 0, so we need to wait
            // until the layout pass is done to ensure OfflineStatsView has a correct width.
            viewBinding.offlineStatsView.run {
                // There are three cases: a non-zero width means the view is measured, so the graph
                // is drawn now; a view that is laid out with no pending layout is also drawn now;
                // otherwise drawing waits for the next layout pass.
                if (width != 0)
                {
                    viewBinding.offlineStatsView.calculatePath(data.offlineList, stride, strideCount)
                }
                else if (ViewCompat.isLaidOut(this) && !isLayoutRequested)
                {
                    viewBinding.offlineStatsView.calculatePath(data.offlineList, stride, strideCount)
                }
                else
                {
                    addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(v: View,
                                                    left: Int, top: Int, right: Int, bottom: Int,
                                                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int)
                        {
                            // Removing the listener first makes it fire only once, so later size
                            // changes don't recompute the path from this bind's data.
                            v.removeOnLayoutChangeListener(this)
                            viewBinding.offlineStatsView.calculatePath(data.offlineList, stride, strideCount)
                        }
                    })
                }
            }
        }
        else
        {
            // This branch mirrors the offline one: the offline panel is hidden but keeps its
            // space, and the motion graph is shown.
            viewBinding.offlineViewGroup.isInvisible = true
            viewBinding.motionStatsView.isVisible = true

            // Draw graph. The width of MotionStatsView may be 0, so we need to wait
            // until the layout pass is done to ensure MotionStatsView has a correct width.
            viewBinding.motionStatsView.run {
                // The same three-way width check as the offline graph applies, this time drawing
                // motionList.
                if (width != 0)
                {
                    viewBinding.motionStatsView.calculatePath(data.motionList, stride, strideCount)
                }
                else if (ViewCompat.isLaidOut(this) && !isLayoutRequested)
                {
                    viewBinding.motionStatsView.calculatePath(data.motionList, stride, strideCount)
                }
                else
                {
                    addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(v: View,
                                                    left: Int, top: Int, right: Int, bottom: Int,
                                                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int)
                        {
                            v.removeOnLayoutChangeListener(this)
                            viewBinding.motionStatsView.calculatePath(data.motionList, stride, strideCount)
                        }
                    })
                }
            }
        }
    }

    override fun unbind(viewHolder: GroupieViewHolder<ItemDashboardCameraStatsBinding>)
    {
        // Clear the pending image load before unbinding
        GlideApp.with(viewHolder.binding.cameraImage.context).clear(viewHolder.binding.cameraImage)
        super.unbind(viewHolder)
    }

    override fun isSameAs(other: Item<*>): Boolean {
        return if (other is CameraStatsItem)
        {
            // Identity depends on the camera id alone, so a new item with fresh stats for the same
            // camera is treated as the same list entry.
            this.camera.id == other.camera.id
        }
        else
        {
            super.isSameAs(other)
        }
    }

    override fun getLayout(): Int = R.layout.item_dashboard_camera_stats

    /**
     * Each camera cell takes DashboardConstants.SPAN_1_ACROSS spans, whatever spanCount the grid
     * reports.
     */
    override fun getSpanSize(spanCount: Int, position: Int): Int = DashboardConstants.SPAN_1_ACROSS
}
