/*
 * Commissions each not-yet-activated sensor product in two concurrent stages on the IO dispatcher
 * and publishes progress through sensorInitializeLiveData. The sensor API call returns a device
 * id, which is saved as a Sensor row, and each success whose product has a location then gets a
 * device commission at that location. Results pair with products by index. The live data ends as
 * an error when every sensor commission failed, and as success otherwise.
 */
package com.meltelin.android.install.viewmodel

import com.meltelin.android.install.data.ProductInformation
import com.meltelin.android.sites.comms.UpdateGroupsEvent
import com.meltelin.android.sites.viewmodel.AppInitRefresherViewModel
import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.cameras.apis.domain.Status
import com.meltelin.common.AppState
import com.meltelin.core_infra.sensors.api.SensorCommissionResponse
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

internal suspend fun ProductViewModel.initializeSensorsBlock() {
    var sensorProducts = 0
    var allCommissionsFailed = false
    sensorInitializeLiveData.value = LiveDataWrapper.loading()
    val orgId = AppState.currentOrg?.id ?: throw IllegalStateException()
    withContext(Dispatchers.IO) {
        val sensorCommissionDeferred = ArrayList<Deferred<Any>>()
        val sensors = products.filter { !it.itemAlreadyActivated && it.deviceModel.isSensor() }
        val deviceCommissionResponseList = ArrayList<ProductInformation>()
        sensors.forEach { sensor ->
            val serialNumber = sensor.serialNumber
            // A sensor with no site, or no current user, throws IllegalStateException and ends the
            // whole block.
            val siteId = sensor.site?.id ?: throw IllegalStateException()
            val userId = AppState.currentUser?.id ?: throw IllegalStateException()
            sensorCommissionDeferred.add(async {
                try {
                    sensorApi.sensorCommission(SensorCommissionRequest(serialNumber, siteId)).apply {
                        data?.deviceId?.let { deviceId ->
                            sensorDao.insert(Sensor(deviceId = deviceId, serialNumber = serialNumber, siteId = siteId, orgId = orgId, userId = userId))
                        }
                    }
                } catch (exception: Exception) {
                    // A failure becomes an error wrapper instead of propagating, so awaitAll still
                    // returns one result per sensor.
                    LiveDataWrapper.error(exception.message, null)
                }
            })
            // Filled in the same order as the deferreds, so result i of awaitAll belongs to
            // product i here.
            deviceCommissionResponseList.add(sensor)
        }

        val sensorCommissionResponseList = sensorCommissionDeferred.awaitAll()
        // Needs at least one result and no SUCCESS among them: three failures give true, while
        // zero sensors give false.
        allCommissionsFailed = sensorCommissionResponseList.isNotEmpty() &&
            sensorCommissionResponseList.none { (it as LiveDataWrapper<*>).status == Status.SUCCESS }
        sensorProducts = deviceCommissionResponseList.size
        val deviceCommissionDeferred = ArrayList<Deferred<Any>>()
        sensorCommissionResponseList.forEachIndexed { index, response ->
            val deviceId = (response as LiveDataWrapper<SensorCommissionResponse>).data?.deviceId
            val location = deviceCommissionResponseList[index].location
            // A response that failed or lacks a device id, or whose product has no location, skips
            // device commissioning.
            if (response.status == Status.SUCCESS && location != null && deviceId != null) {
                deviceCommissionDeferred.add(async {
                    try {
                        // The commissioned sensor's site is found through its location
                        val siteId = deviceCommissionResponseList.first { it.location == location }.site!!.id
                        deviceApi.deviceCommission(DeviceCommissionRequest(null, location.id!!, deviceId, parentSiteId = siteId), orgId = orgId).apply {
                            data?.deviceModel?.insertIntoDB(orgId, siteId, deviceId)
                        }
                    } catch (exception: Exception) {
                        // Device commissioning failures are only printed and do not change the
                        // final live data state.
                        exception.printStackTrace()
                    }
                })
            }
        }
        deviceCommissionDeferred.awaitAll()
    }
    if (allCommissionsFailed) sensorInitializeLiveData.value = LiveDataWrapper.error(null, "Sensor commission failed")
    else if (sensorProducts > 0) appInitRefresherViewModel.refreshSitesUntil(object : AppInitRefresherViewModel.PendingRefreshCallback {
        override fun isSatisfied(): Boolean {
            EventBus.getDefault().post(UpdateGroupsEvent("Sensor Commission Complete", false))
            sensorInitializeLiveData.value = LiveDataWrapper.success(null)
            return true
        }
    })
    else sensorInitializeLiveData.value = LiveDataWrapper.success(null)
}
