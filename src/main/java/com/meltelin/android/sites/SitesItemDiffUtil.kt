/*
 * Tells DiffUtil how two snapshots of SitesItem lists differ, so a RecyclerView adapter can
 * dispatch only the needed updates. areItemsTheSame pairs rows by kind and stable id, and DiffUtil
 * asks areContentsTheSame only for pairs that passed that check.
 */
package com.meltelin.android.sites

import androidx.recyclerview.widget.DiffUtil

import com.meltelin.android.sites.legacy.CameraSitesItem
import com.meltelin.android.sites.legacy.HeaderSitesItem
import com.meltelin.android.sites.legacy.SensorItem
import com.meltelin.android.sites.legacy.SitesItem

class SitesItemDiffUtil(private val oldList: List<SitesItem>, private val newList: List<SitesItem>) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size
    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        // Rows of different kinds, or of any other kind, never match, so a header replaced by a
        // camera at the same position counts as a removal plus an insertion.
        return when {
            // ids check
            oldItem is HeaderSitesItem && newItem is HeaderSitesItem -> oldItem.cameraGroup.id == newItem.cameraGroup.id
            oldItem is CameraSitesItem && newItem is CameraSitesItem -> oldItem.camera.id == newItem.camera.id
            oldItem is SensorItem && newItem is SensorItem -> oldItem.sensor.deviceId == newItem.sensor.deviceId
            else -> false
        }
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        // contents check
        return when {
            // A header counts as changed when the group name, group size, online or offline value
            // differs; other group fields are not compared.
            oldItem is HeaderSitesItem && newItem is HeaderSitesItem ->
                oldItem.cameraGroup.name == newItem.cameraGroup.name &&
                        oldItem.cameraGroup.size == newItem.cameraGroup.size &&
                        oldItem.online == newItem.online &&
                        oldItem.offline == newItem.offline
            // Only the name is compared, so other camera changes don't mark the row as changed.
            oldItem is CameraSitesItem && newItem is CameraSitesItem ->
                oldItem.camera.name == newItem.camera.name
            // Sensor rows rely on the sensor type's own equals.
            oldItem is SensorItem && newItem is SensorItem ->
                oldItem.sensor == newItem.sensor
            else -> false
        }
    }
}
