/*
 * Loads vehicle detections page by page from VehicleRepository for the paging library and turns
 * each page into a list with date headers. shouldLoadInitial fetches the first page using the
 * request body taken from the request manager at construction. loadAfter fetches later pages using
 * the page key as the next token. Both hand their results to load(), which runs transformPage.
 * transformPage merges detections of the same camera, type and color within five seconds, sorts
 * them newest first and inserts a header whenever the day label changes, remembering the last
 * label across pages.
 */
package com.meltelin.android.camera.vehicle.viewmodel

import androidx.paging.PageKeyedDataSource
import com.meltelin.android.camera.vehicle.view.BaseVehicleItem
import com.meltelin.cameras.apis.domain.Status
import com.meltelin.common.AppState
import com.meltelin.common.getCurrentOrgIdOrDefault
import com.meltelin.common.helpers.DateTimeHelper
import com.meltelin.core_infra.extensions.time.isToday
import com.meltelin.core_infra.extensions.time.isYesterday
import com.meltelin.core_infra.vehicle.api.VehicleAttributesRequestBody
import com.meltelin.core_infra.vehicle.api.VehicleObject
import com.meltelin.core_infra.vehicle.repository.VehicleRepository
import com.meltelin.core_infra.vehicle.repository.VehicleRequestManager
import com.meltelin.core_infra.viewmodel.VPageKeyedDataSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle

class VehicleDataSource(
    scope: CoroutineScope,
    private val repository: VehicleRepository,
    requestManager: VehicleRequestManager,
    private val todayString: String,
    private val yesterdayString: String,
    private val isCrossCamera: Boolean
) : VPageKeyedDataSource<Long, BaseVehicleItem, VehicleObject>(scope) {
    private val currentOrgId: String
        get() = AppState.getCurrentOrgIdOrDefault()

    /**
     * Kept across pages, so a page whose first item falls on the same day as the previous page's
     * last item gets no repeated header. A new source starts again at null.
     */
    private var lastHeaderDateAdded: String? = null

    private val vehicleRequestBody: VehicleAttributesRequestBody = requestManager.getVehicleRequestBody()

    /**
     * Returns true only when a successful page held no detections but did carry a next token. With
     * retryEnabled set, it then stores that token in the request body instead of delivering a
     * page, so the next request continues from it. A failed request or a missing data body
     * delivers an empty page.
     */
    override suspend fun shouldLoadInitial(params: PageKeyedDataSource.LoadInitialParams<Long>, callback: PageKeyedDataSource.LoadInitialCallback<Long, BaseVehicleItem>): Boolean {
        val result = repository.getVehicles(currentOrgId, vehicleRequestBody)
        if (result.status == Status.SUCCESS) {
            result.data?.let {
                val retry = it.detectedObjects.isEmpty() && it.nextToken != null
                if (retryEnabled && retry) {
                    // vehicles result is blank, but still have next token
                    // we should retry the request with this next token
                    vehicleRequestBody.nextToken = it.nextToken
                } else {
                    load(it.nextToken, it.detectedObjects, callback, null)
                }

                return retry
            } ?: callback.onResult(emptyList(), NO_PAGE_KEY, NO_PAGE_KEY)
        } else {
            callback.onResult(emptyList(), NO_PAGE_KEY, NO_PAGE_KEY)
        }

        return false
    }

    override fun loadAfter(params: PageKeyedDataSource.LoadParams<Long>, callback: PageKeyedDataSource.LoadCallback<Long, BaseVehicleItem>) {
        // The stored body is left as it is. Each later page is requested from a copy that holds
        // the key passed in by the paging library.
        val updatedVehicleRequestBody = vehicleRequestBody.copy(nextToken = params.key)

        scope.launch {
            val result = repository.getVehicles(currentOrgId, updatedVehicleRequestBody)

            if (result.status == Status.SUCCESS) {
                result.data?.let {
                    load(it.nextToken, it.detectedObjects, null, callback)
                } ?: callback.onResult(emptyList(), NO_PAGE_KEY)
            } else {
                callback.onResult(emptyList(), NO_PAGE_KEY)
            }
        }
    }

    override fun loadBefore(params: PageKeyedDataSource.LoadParams<Long>, callback: PageKeyedDataSource.LoadCallback<Long, BaseVehicleItem>) {
        // ignored, since we only ever append to our initial load
    }

    override fun load(
        pageKey: Long?,
        objects: List<VehicleObject>,
        loadInitialCallback: PageKeyedDataSource.LoadInitialCallback<Long, BaseVehicleItem>?,
        loadCallback: PageKeyedDataSource.LoadCallback<Long, BaseVehicleItem>?
    ) {
        val pageData = transformPage(objects)
        // The initial page starts at position 0, uses its own size as the total count, has no
        // previous key and takes the response token as the next key.
        loadInitialCallback?.onResult(pageData, 0, pageData.size, null, pageKey)
        loadCallback?.onResult(pageData, pageKey)
    }

    private fun getVehicleMapKey(vehicleItem: VehicleObject, timeSec: Long): String {
        return "$timeSec:${vehicleItem.cameraId}:${vehicleItem.vehicleType}:${vehicleItem.color}"
    }

    override fun transformPage(objects: List<VehicleObject>): List<BaseVehicleItem> {
        val resultItems = ArrayList<BaseVehicleItem>()

        // combine similar items by time
        val vehicleMap = LinkedHashMap<String, MutableList<VehicleObject>>()
        for (vehicle in objects) {
            val keyTime: Long = vehicle.timeSec
            val mapKey = getVehicleMapKey(vehicle, keyTime)
            // Looks for a group with the same camera, type and color whose key time is 0 to 5
            // seconds later than this vehicle's time. A match is removed and re-added under this
            // vehicle's key. For example, a car at 100 followed by one at 97 gives a single group
            // keyed at 97 holding both.
            var inserted = false
            (0..5).map { getVehicleMapKey(vehicle, keyTime + it) }.forEach {
                if (vehicleMap[it] != null) {
                    val list = vehicleMap[it]!!.toMutableList()
                    list.add(vehicle)
                    vehicleMap.remove(it)
                    vehicleMap[mapKey] = list
                    inserted = true
                }
            }
            if (!inserted) vehicleMap[mapKey] = mutableListOf(vehicle)
        }

        // Each group shows its last-added detection. Its locations are listed in reverse order, so
        // the last-added location comes first.
        val vehicleItemsList = vehicleMap.entries.map { entry ->
            BaseVehicleItem.VehicleItem(entry.value.last(), isCrossCamera, entry.value.asReversed().map { it.location })
        }.toMutableList()

        // sort vehicles by time
        if (vehicleItemsList.size > 1) {
            vehicleItemsList.sortByDescending { it.vehicle.timeSec }
        }

        // insert headers to list
        vehicleItemsList.forEach {
            val vehicle = it.vehicle

            val camera = AppState.getCameraById(vehicle.cameraId)

            // Falls back to the device time zone when the camera is unknown, so the day label
            // follows the camera's local date where one is available.
            val zoneId = camera?.zoneId ?: ZoneId.systemDefault()
            val dt = DateTimeHelper.getZonedDateTimeSec(vehicle.timeSec, zoneId)

            val headerString = if (dt.isToday()) {
                todayString
            } else if (dt.isYesterday()) {
                yesterdayString
            } else {
                // Days before yesterday get the full localized date.
                dt.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.FULL))
            }

            if (lastHeaderDateAdded != headerString) {
                resultItems.add(BaseVehicleItem.HeaderItem(headerString))

                // update last header, don't add duplicate
                lastHeaderDateAdded = headerString
            }

            resultItems.add(it)
        }

        return resultItems
    }
}
