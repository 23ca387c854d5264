/*
 * Wraps a Camera with its map coordinates so the clustering library can group and place it; it
 * supplies no title or snippet.
 */
package com.meltelin.android.floorplans.map

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem
import com.meltelin.common.models.cameras.Camera

class CameraClusterItem(
    private val position: LatLng,
    val camera: Camera,
) : ClusterItem {
    override fun getPosition() = position
    override fun getTitle(): String? = null
    override fun getSnippet(): String? = null
}
