/*
 * Repository that fetches the init payload and related account and sensor data. `init` makes only
 * the init call and records it in `AppState` on success. `appData` also loads sensors and linked
 * and activated accounts, stores them through the managers and returns init plus sensors. Both
 * need auth headers from NetworkUtil and return `NO_AUTH_ERROR` without making any request when
 * there are none. `AppState.initApp` runs before any sensor lookup that depends on
 * `AppState.currentOrg`.
 */
package com.meltelin.core_infra.appinit.repository

import android.util.Log
import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.cameras.apis.domain.Status
import com.meltelin.cameras.apis.domain.makeApiCall
import com.meltelin.common.AppState
import com.meltelin.common.models.AppInit
import com.meltelin.common.util.CrashLogger
import com.meltelin.core_infra.appinit.api.AppInitApi
import com.meltelin.core_infra.login.repository.LinkedAccountManager
import com.meltelin.core_infra.network.NetworkUtil
import com.meltelin.core_infra.sensors.repository.SensorManager
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext

private const val LOG_TAG = "AppInitRepo"

class AppInitRepository @Inject constructor(
    private val appInitApi: AppInitApi,
    private val sensorManager: SensorManager,
    private val linkedAccountManager: LinkedAccountManager,
) {

    /**
     * Goes through `makeApiCall`, so a failure comes back as a wrapped status rather than a thrown
     * exception.
     */
    suspend fun init(): LiveDataWrapper<AppInit> {
        val headers = NetworkUtil.getAuthHeaders()
        if (headers == null) {
            return NetworkUtil.NO_AUTH_ERROR
        }

        return makeApiCall {
            appInitApi.init(headers)
        }.apply {
            // `AppState` is updated only when the status is SUCCESS and data is non-null; an error
            // or empty body leaves it unchanged.
            if (status == Status.SUCCESS) {
                data?.let {
                    AppState.initApp(it)
                }
            }
        }
    }

    /**
     * Calls the init API directly rather than through `makeApiCall`. Any exception from init, the
     * account calls or the inserts is caught at the bottom and returned as an ERROR wrapper with
     * null data and the exception's message.
     */
    suspend fun appData(): LiveDataWrapper<AppData> {
        val headers = NetworkUtil.getAuthHeaders() ?: return NetworkUtil.NO_AUTH_ERROR
        // The whole load, including the database inserts done by the managers, runs on the IO
        // dispatcher.
        return withContext(Dispatchers.IO) {
            try {
                // An org id already known lets the sensor request be issued alongside the others;
                // without one, sensors can only be fetched after init sets the org.
                val orgId = AppState.currentOrg?.id
                if (orgId != null) {
                    // Inside `supervisorScope` a failing `async` child does not fail the scope;
                    // its exception is kept in the Deferred and rethrown at `await`.
                    val appInitCall = supervisorScope {
                        async {
                            appInitApi.init(headers)
                        }
                    }

                    val vsensorsCall = supervisorScope {
                        async {
                            sensorManager.getVSensorList(orgId)
                        }
                    }

                    val linkedAccountCall = supervisorScope {
                        async {
                            linkedAccountManager.getLinkedAccounts(headers)
                        }
                    }

                    val activatedAccountCall = supervisorScope {
                        async {
                            linkedAccountManager.getActivatedAccounts(headers)
                        }
                    }

                    // `initApp` runs before the sensor result is used, so `AppState` reflects the
                    // new init even if the sensor step then fails.
                    val appInit = appInitCall.await().also {
                        AppState.initApp(it)
                    }

                    // Wrapping both the await and the insert means any sensor failure just gives
                    // null sensors and `appData` still succeeds. Example: a sensor network error
                    // yields `AppData(appInit, null)`.
                    val sensors = try {
                        sensorManager.insertSensorList(orgId, vsensorsCall.await().data)
                    } catch (e: Throwable) {
                        Log.e("AppInitRepo", "sensor exception! 2", e)
                        null
                    }
                    // Account failures are not caught here; they reach the outer catch and turn
                    // the whole result into an error.
                    val linkedAccountData = linkedAccountCall.await()
                    val activatedAccountData = activatedAccountCall.await()
                    // The stored accounts are used only for the count in the crash log; `AppData`
                    // does not carry them.
                    val accounts = linkedAccountManager.insertLinkedAccounts(
                        linkedAccountData.linkedAccounts,
                        activatedAccountData,
                    )
                    CrashLogger.log("appData - accounts: ${accounts.size}")
                    LiveDataWrapper.success(AppData(appInit, sensors))
                } else {
                    // Account requests are set up before init because they need only the headers,
                    // not the org id.
                    val linkedAccountCall = supervisorScope {
                        async {
                            linkedAccountManager.getLinkedAccounts(headers)
                        }
                    }
                    val activatedAccountCall = supervisorScope {
                        async {
                            linkedAccountManager.getActivatedAccounts(headers)
                        }
                    }

                    // Must run before the sensor step, because `initApp` is what may set
                    // `AppState.currentOrg`.
                    val appInit = appInitApi.init(headers).also {
                        AppState.initApp(it)
                    }

                    // The org becomes known only after the init call above
                    val sensors = AppState.currentOrg?.id?.let { orgId ->
                        try {
                            // Fetch and insert run in sequence here. If init left `currentOrg`
                            // null, this block is skipped and sensors stay null.
                            sensorManager.insertSensorList(orgId, sensorManager.getVSensorList(orgId).data)
                        } catch (e: Throwable) {
                            Log.e("AppInitRepo", "sensor exception!", e)
                            null
                        }
                    }

                    val linkedAccounts = linkedAccountCall.await()
                    val activatedAccountData = activatedAccountCall.await()
                    val allAccounts = linkedAccountManager.insertLinkedAccounts(
                        linkedAccounts.linkedAccounts,
                        activatedAccountData,
                    )
                    CrashLogger.log("appData(no orgId) - accounts: ${allAccounts.size}")
                    LiveDataWrapper.success(AppData(appInit, sensors))
                }
            } catch (e: Throwable) {
                Log.e("appData", "Error from appData", e)
                // Converts any thrown error from either branch into an ERROR wrapper, so callers
                // get a status instead of an exception.
                return@withContext LiveDataWrapper.error(null, e.message, Status.ERROR, e)
            }
        }
    }
}
