/*
 * Shows one camera as a dashboard list row with its thumbnail, site and camera names, last-online
 * time and an offline-stats chart. bind starts a new coroutine scope on the Default dispatcher,
 * launches the stats load, and then fills the image and text right away. unbind cancels that
 * scope, clears the Glide request and wipes the chart. The scope field is shared by bind,
 * setupFlow, unbind and cancelScope, so each bind cancels any earlier load before starting
 * another. isSameAs matches rows by camera id.
 */
package com.meltelin.android.dashboard.view.items

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.meltelin.android.R
import com.meltelin.android.dashboard.DashboardConstants
import com.meltelin.android.dashboard.DashboardUtil
import com.meltelin.android.dashboard.models.TimeInterval
import com.meltelin.android.databinding.ItemDashboardOfflineStatsBinding
import com.meltelin.android.stats.models.OfflineStatsData
import com.meltelin.android.stats.view.OfflineStatsView
import com.meltelin.android.stats.viewmodel.CameraStatsViewModel
import com.meltelin.cameras.helpers.CameraHelper
import com.meltelin.cameras.status.getStatus
import com.meltelin.cameras.views.cameraPreviewCacheInvalidation
import com.meltelin.common.AppState
import com.meltelin.common.extensions.models.getNameOrDefault
import com.meltelin.common.extensions.models.getNameOrUnknown
import com.meltelin.common.models.cameras.Camera
import com.meltelin.core_infra.extensions.time.isToday
import com.meltelin.core_infra.util.DateTimeUtil
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle

data class OfflineStatsItem(
    val camera: Camera,
    val timeInterval: TimeInterval,
    val cameraStatsViewModel: CameraStatsViewModel
) :
    BindableItem<ItemDashboardOfflineStatsBinding>() {

    /**
     * Holds the load started by bind; it is null before any bind, after unbind, and once the first
     * result has been drawn.
     */
    private var scope: CoroutineScope? = null

    override fun bind(viewBinding: ItemDashboardOfflineStatsBinding, position: Int) {
        // Cancelling first stops a load from an earlier bind from drawing into this view after it
        // is rebound.
        cancelScope()
        scope = CoroutineScope(Dispatchers.Default)
        val offlineStatsView = viewBinding.offlineStatsView
        setupFlow(offlineStatsView)
        loadThumbnail(camera, viewBinding.cameraImage)
        viewBinding.siteName.text = AppState.getCameraGroupById(camera.groupId)
            .getNameOrUnknown(viewBinding.siteName.context)
        viewBinding.cameraName.text = camera.getNameOrDefault(viewBinding.cameraName.context)
        // The last-online seconds are converted into the camera's own zone, so "today" below means
        // today for the camera.
        val lastOnline = DateTimeUtil.getZonedDateTimeSec(camera.getStatus().lastOnlineSecs, camera.zoneId)
        // A time from today shows only the short localized clock time; any other day uses the date
        // pattern from the date_short_format string resource.
        val time = if(lastOnline.isToday()){
            lastOnline.format(
                DateTimeFormatter.ofLocalizedTime(
                    FormatStyle.SHORT
                )
            )
        }else{
            lastOnline.format(
                DateTimeFormatter.ofPattern(
                    viewBinding.timeText.context.getString(R.string.date_short_format)
                )
            )
        }
        viewBinding.timeText.text = time
    }

    override fun initializeViewBinding(view: View) = ItemDashboardOfflineStatsBinding.bind(view)

    override fun getLayout() = R.layout.item_dashboard_offline_stats

    override fun unbind(viewHolder: GroupieViewHolder<ItemDashboardOfflineStatsBinding>) {
        cancelScope()
        val binding = viewHolder.binding
        cancelGlideDownload(binding.cameraImage)
        // Clears the drawn chart so a recycled view does not show this camera's data before its
        // next load finishes.
        binding.offlineStatsView.clearPath(true)
        super.unbind(viewHolder)
    }

    /**
     * Data-class equality compares all three fields, but identity here is the camera id alone, so
     * a row whose interval or view model changes still counts as the same row.
     */
    override fun isSameAs(other: Item<*>): Boolean {
        return if (other is OfflineStatsItem) {
            camera.id == other.camera.id
        } else {
            super.isSameAs(other)
        }
    }

    private fun setupFlow(view: OfflineStatsView) {
        scope?.launch {
            // The range is split into STRIDE_SECTIONS sections, and the same stride is passed to
            // both the load and calculatePath so the buckets line up with the chart.
            val timeRange = DashboardUtil.getTimeRange(timeInterval, sectionCount = DashboardConstants.STRIDE_SECTIONS)
            cameraStatsViewModel.loadCameraStats(
                camera.id,
                timeRange.begin,
                timeRange.end,
                timeRange.stride,
            ).cancellable().collect {
                // Null emissions are skipped; each bucket keeps its key and its online count, with
                // a missing count drawn as 0.
                it?.let { response ->
                    val buckets = response.buckets.map { entry ->
                        OfflineStatsData(
                            entry.key,
                            entry.value.online ?: 0,
                        )
                    }
                    // Only the first non-null result is drawn; the scope is cancelled afterwards.
                    withContext(Dispatchers.Main) {
                        cancelScope()
                        view.calculatePath(
                            buckets,
                            timeRange.stride,
                            DashboardConstants.STRIDE_SECTIONS
                        )
                    }
                }
            }
        }
    }

    /**
     * Nulling the field after cancel means a second call does nothing, and setupFlow's
     * scope?.launch starts nothing until bind creates a new scope.
     */
    fun cancelScope() {
        scope?.cancel()
        scope = null
    }

    private fun cancelGlideDownload(imageView: ImageView) {
        Glide.with(imageView.context).clear(imageView)
    }

    /**
     * Any earlier request on this view is cleared first, and the grey placeholder shows until the
     * latest thumbnail arrives.
     */
    private fun loadThumbnail(camera: Camera, imageView: ImageView) {
        cancelGlideDownload(imageView)
        Glide.with(imageView.context).load(CameraHelper.getLatestThumbnailUri(camera))
            .cameraPreviewCacheInvalidation()
            .placeholder(R.color.grey_level_1)
            .into(imageView)

    }

}
