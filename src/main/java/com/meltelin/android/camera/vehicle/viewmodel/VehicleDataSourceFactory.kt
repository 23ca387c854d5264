/*
 * Creates a new VehicleDataSource from the same scope, repository, request manager, day labels and
 * cross-camera flag each time the paging library asks for one, which happens after every
 * invalidation. Each new source starts with no remembered header and reads the request body from
 * the manager again.
 */
package com.meltelin.android.camera.vehicle.viewmodel

import androidx.paging.DataSource
import com.meltelin.android.camera.vehicle.view.BaseVehicleItem
import com.meltelin.core_infra.vehicle.repository.VehicleRepository
import com.meltelin.core_infra.vehicle.repository.VehicleRequestManager
import kotlinx.coroutines.CoroutineScope

class VehicleDataSourceFactory(
    private val scope: CoroutineScope,
    private val repository: VehicleRepository,
    private val requestManager: VehicleRequestManager,
    private val todayString: String,
    private val yesterdayString: String,
    private val isCrossCamera: Boolean
) : DataSource.Factory<Long, BaseVehicleItem>() {
    override fun create(): DataSource<Long, BaseVehicleItem> {
        return VehicleDataSource(
            scope,
            repository,
            requestManager,
            todayString,
            yesterdayString,
            isCrossCamera
        )
    }
}
