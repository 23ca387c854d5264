/*
 * Pages sensor alert events from the repository into list items, adding a date header whenever the
 * day changes and tracking the longest event duration and the highest and lowest values seen so
 * far. AlertEventListRequestManager holds the state shared across pages: the request body, the
 * running offset, the last header date, the scale bounds and the context each item needs. The
 * initial load and each later load fetch with the current request body, advance the offset by the
 * page limit and pass the events to the inherited load. transformPage turns a page of events into
 * header and event items.
 */
package com.meltelin.android.sensor.repository

import androidx.paging.PageKeyedDataSource

import com.meltelin.android.sensor.adapter.SensorAlertEventItem
import com.meltelin.android.sensor.adapter.SensorAlertHeaderItem
import com.meltelin.cameras.apis.domain.Status
import com.meltelin.common.helpers.DateTimeHelper
import com.meltelin.core_infra.extensions.time.isToday
import com.meltelin.core_infra.extensions.time.isYesterday
import com.meltelin.core_infra.sensors.api.SensorAlertEvent
import com.meltelin.core_infra.sensors.api.SensorAlertEventRequest
import com.meltelin.core_infra.sensors.api.SensorAlertEventResponse
import com.meltelin.core_infra.sensors.repository.SensorRepository
import com.meltelin.core_infra.viewmodel.VPageKeyedDataSource
import com.xwray.groupie.viewbinding.BindableItem

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle

class AlertEventListDataSource(
    scope: CoroutineScope,
    private val sensorRepository: SensorRepository,
    private val requestManager: AlertEventListRequestManager,
    private val dataCallback: SensorAlertEventItem.DataCallback
) : VPageKeyedDataSource<Int, BindableItem<*>, SensorAlertEvent>(scope) {
    /**
     * A getter, so the body is taken from the manager on every access rather than cached here.
     */
    private val requestBody: SensorAlertEventRequest get() = requestManager.requestBody

    override suspend fun shouldLoadInitial(
        params: PageKeyedDataSource.LoadInitialParams<Int>,
        callback: PageKeyedDataSource.LoadInitialCallback<Int, BindableItem<*>>
    ): Boolean {
        // Captured once so the offset and limit used to advance match the request that was
        // actually sent.
        val requestBody = requestBody
        val response = sensorRepository.getSensorAlertEvents(requestBody)
        if (response.status == Status.SUCCESS) {
            val sensorAlertEventResponse: SensorAlertEventResponse? = response.data
            val sensorAlertEventList = sensorAlertEventResponse?.alertEvent
            if (sensorAlertEventList != null) {
                // The next offset is the sent offset plus the limit, for example offset 0 with
                // limit 20 gives 20, even if fewer events came back.
                requestManager.offset = requestBody.offset + requestBody.limit
                load(
                    requestManager.offset,
                    sensorAlertEventList,
                    callback
                )
            } else {
                // A successful response without an event list ends paging with an empty page.
                callback.onResult(
                    emptyList(),
                    NO_PAGE_KEY,
                    NO_PAGE_KEY
                )
            }
        } else {
            // A status other than success is answered as an empty page, not reported as an error.
            callback.onResult(
                emptyList(),
                NO_PAGE_KEY,
                NO_PAGE_KEY
            )
        }
        // Every branch has already answered the callback before false is returned.
        return false
    }

    override fun loadAfter(
        params: PageKeyedDataSource.LoadParams<Int>,
        callback: PageKeyedDataSource.LoadCallback<Int, BindableItem<*>>
    ) {
        // Captured before the launch so the coroutine uses the body as it was when this page was
        // requested.
        val requestBody = requestBody
        // The callback is answered from inside the coroutine once the response arrives.
        scope.launch {
            val response = sensorRepository.getSensorAlertEvents(requestBody)
            if (response.status == Status.SUCCESS) {
                val sensorAlertEventResponse: SensorAlertEventResponse? = response.data
                val sensorAlertEventList = sensorAlertEventResponse?.alertEvent
                if (sensorAlertEventList != null) {
                    requestManager.offset = requestBody.offset + requestBody.limit
                    load(
                        requestManager.offset,
                        sensorAlertEventList,
                        loadCallback = callback
                    )
                } else {
                    // A missing list or a failed request gives an empty page, with NO_PAGE_KEY as
                    // the next key.
                    callback.onResult(
                        emptyList(),
                        NO_PAGE_KEY
                    )
                }
            } else {
                callback.onResult(
                    emptyList(),
                    NO_PAGE_KEY
                )
            }
        }
    }

    override fun transformPage(objects: List<SensorAlertEvent>): List<BindableItem<*>> {
        val sensorItems = ArrayList<BindableItem<*>>()

        // Events for other alert configurations are dropped, so a page can produce fewer event
        // items than the events it received.
        val filteredObjects = objects.filter { sensorAlertEvent ->
            sensorAlertEvent.alertConfigId == requestManager.alertConfigId
        }

        // Starting from the manager's values lets the bounds build up across pages instead of
        // resetting with each page.
        var maxTimeScale = requestManager.currentTimeScale
        var maxHeightScale = requestManager.currentHeightScale
        var minHeightScale = requestManager.currentMinHeightScale
        // The default stored minimum means no value has been recorded yet
        var minRecorded = minHeightScale != AlertEventListRequestManager.DEFAULT_HEIGHT_VALUE

        filteredObjects.forEach {
            // startTime is converted in the manager's zone before the date label is chosen.
            val date = DateTimeHelper.getZonedDateTimeSec(it.startTime, requestManager.zoneId)
            val dateFormatted = when {
                date.isToday() -> {
                    requestManager.todayString
                }
                date.isYesterday() -> {
                    requestManager.yesterdayString
                }
                else -> {
                    date.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.FULL))
                }
            }
            // lastHeaderDateAdded is kept in the manager, so a day whose events span two pages
            // still gets only one header.
            if (requestManager.lastHeaderDateAdded != dateFormatted) {
                sensorItems.add(
                    SensorAlertHeaderItem(dateFormatted)
                )
                requestManager.lastHeaderDateAdded = dateFormatted
            }

            // Event duration, for example start 100 and end 160 give 60, which replaces
            // maxTimeScale only if it is larger.
            val timeScale = it.endTime - it.startTime
            if (timeScale > maxTimeScale) {
                maxTimeScale = timeScale
            }

            // A missing maximum counts as 0.0, which can pull the minimum down to zero.
            val value = it.getMaxValueLocalized(
                requestManager.useFahrenheit,
                requestManager.sensorReadingType.paramString
            ) ?: 0.0
            if (value > maxHeightScale) {
                maxHeightScale = value
            }
            // The first value seeds the minimum when none has been recorded yet
            if (!minRecorded || value < minHeightScale) {
                // For example, with no stored minimum and values 5.0 then 3.0, the minimum becomes
                // 5.0 and then 3.0.
                minHeightScale = value
                minRecorded = true
            }
            sensorItems.add(
                SensorAlertEventItem(
                    requestManager.orgId,
                    requestManager.deviceId,
                    requestManager.zoneId,
                    it,
                    requestManager.sensorGraphViewModel,
                    requestManager.sensorReadingType,
                    requestManager.sensorAlertConfig,
                    dataCallback
                )
            )
        }

        // Written back after the whole page so the next page continues from these bounds.
        requestManager.currentTimeScale = maxTimeScale
        requestManager.currentHeightScale = maxHeightScale
        requestManager.currentMinHeightScale = minHeightScale
        return sensorItems
    }
}
