/*
 * Draws camera markers for a Google map clustering layer by rendering one reused inflated layout
 * to a bitmap for each marker. A lone camera shows a count of 1 and a full ring in its online or
 * offline colour. A cluster shows its size and a ring split by the share of cameras whose
 * simplified state is LIVE. The count and ring views are shared, so each icon must be made right
 * after its views are set.
 */
package com.meltelin.android.floorplans.map

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import com.google.maps.android.ui.IconGenerator
import com.meltelin.android.R
import com.meltelin.cameras.status.getStatus
import com.meltelin.common.models.cameras.Camera
import com.meltelin.common.models.cameras.CameraStatus
import com.meltelin.common.view.CircularMarkerView

class CameraRenderer(
    applicationContext: Context,
    map: GoogleMap,
    clusterManager: ClusterManager<CameraClusterItem>,
    @ColorInt private val onlineColor: Int,
    @ColorInt private val offlineColor: Int,
) : DefaultClusterRenderer<CameraClusterItem>(applicationContext, map, clusterManager) {
    /**
     * Replaces the generator's default background so only the inflated layout shows in the icon.
     */
    private val transparentDrawable: ColorDrawable = ColorDrawable(Color.TRANSPARENT)
    private val iconGenerator: IconGenerator = IconGenerator(applicationContext)

    /**
     * Each render overwrites these views before the icon is drawn, so no state carries over
     * between markers.
     */
    private val countText: TextView
    private val statusView: CircularMarkerView

    init {
        val mapItem: View = View.inflate(applicationContext, R.layout.view_map_item, null)
        countText = mapItem.findViewById(R.id.count_text)
        statusView = mapItem.findViewById(R.id.status_view)

        iconGenerator.setContentView(mapItem)
        iconGenerator.setBackground(transparentDrawable)
    }

    override fun onBeforeClusterItemRendered(
        item: CameraClusterItem,
        markerOptions: MarkerOptions
    ) {
        countText.text = "1"

        // A single portion of 100 fills the whole ring with one colour.
        statusView.setCurrentPortions(
            listOf(
                CircularMarkerView.Portion(
                    if (isOnline(item.camera)) onlineColor
                    else offlineColor,
                    100f
                )
            ))

        // A centre anchor puts the middle of the circle on the camera's coordinates.
        markerOptions
            .icon(BitmapDescriptorFactory.fromBitmap(iconGenerator.makeIcon()))
            .anchor(0.5f, 0.5f)
    }

    override fun onBeforeClusterRendered(
        cluster: Cluster<CameraClusterItem>,
        markerOptions: MarkerOptions
    ) {
        countText.text = cluster.size.toString()

        val clusterItems = cluster.items
        val percentageOnline = calculateOnlinePercentage(clusterItems)

        // Offline share comes first, then online; with 4 cameras and 3 live, the portions are 25
        // and 75.
        statusView.setCurrentPortions(
            listOf(
                CircularMarkerView.Portion(
                    offlineColor,
                    100f - percentageOnline
                ),
                CircularMarkerView.Portion(
                    onlineColor,
                    percentageOnline
                )
            ))

        markerOptions
            .icon(BitmapDescriptorFactory.fromBitmap(iconGenerator.makeIcon()))
            .anchor(0.5f, 0.5f)
    }

    /**
     * Two or more cameras form a cluster; a single camera is drawn through
     * onBeforeClusterItemRendered instead.
     */
    override fun shouldRenderAsCluster(cluster: Cluster<CameraClusterItem>) = cluster.size > 1

    /**
     * Live count divided by item count, times 100: 3 of 4 gives 75. Only clusters of more than one
     * item reach this, so the divisor is never zero.
     */
    private fun calculateOnlinePercentage(clusterItems: Collection<CameraClusterItem>) =
        (clusterItems.count { isOnline(it.camera) }).toFloat() / clusterItems.size * 100f

    /**
     * Only the LIVE simplified state counts as online; every other state gets the offline colour.
     */
    private fun isOnline(camera: Camera) =
        camera.getStatus().simplifiedState == CameraStatus.SimplifiedState.LIVE
}
