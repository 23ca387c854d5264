/*
 * Singleton helper for app-level backend calls: a blocking short-status query for a set of cameras
 * and an asynchronous floor-plan zip download. It extends the base Moshi setup with
 * CapabilitiesAdapter and raises the read timeout. Each request first asks NetworkUtil for auth
 * headers and, when none are available, reports NetworkUtil.noAuthErr without calling the network.
 */
package com.meltelin.common.helpers

import com.squareup.moshi.Moshi
import com.meltelin.common.apis.AppApi
import com.meltelin.common.apis.FloorPlanZipBody
import com.meltelin.common.apis.ShortStatusBody
import com.meltelin.common.models.FloorPlan
import com.meltelin.common.models.cameras.Camera
import com.meltelin.common.models.cameras.CapabilitiesAdapter
import com.meltelin.common.models.floorplan.FloorPlanZip
import com.meltelin.common.network.NetworkUtil
import com.meltelin.common.responses.FloorPlanFail
import com.meltelin.common.responses.FloorPlanResponse
import com.meltelin.common.responses.FloorPlanSuccess
import com.meltelin.common.responses.ShortStatusFailed
import com.meltelin.common.responses.ShortStatusResponse

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object AppHelper: AbstractNetworkHelper() {
    /**
     * Creating the API reads retrofit, which runs both overridden build hooks when this object is
     * first used.
     */
    private val api = retrofit.create(AppApi::class.java)

    override fun onBuildMoshi(builder: Moshi.Builder) = super.onBuildMoshi(builder)
        .add(CapabilitiesAdapter)

    /**
     * The four-minute read timeout applies to every call made through this object, including the
     * floor-plan download.
     */
    override fun onBuildHttpClient(builder: OkHttpClient.Builder) =
        super.onBuildHttpClient(builder)
            .readTimeout(4, TimeUnit.MINUTES)


    fun shortStatus(cameras: Collection<Camera>): ShortStatusResponse =
        ShortStatusBody(cameras.map { it.id })
            .let { body ->
                NetworkUtil.getAuthHeaders()
                    ?.let {
                        try {
                            // execute() blocks the calling thread, so shortStatus must not run on
                            // the main thread.
                            val resp = api.shortStatus(it, body).execute()
                            // Retrofit gives a null body for a non-2xx response, which becomes
                            // ShortStatusFailed wrapping UnknownNetworkError; thrown exceptions
                            // such as I/O failures become ShortStatusFailed(e).
                            resp.body() ?: ShortStatusFailed(
                                UnknownNetworkError(resp)
                            )
                        } catch (e: Exception) {
                            ShortStatusFailed(e)
                        }
                    }
                    ?: ShortStatusFailed(NetworkUtil.noAuthErr)
            }

    fun getFloorPlanZip(floorPlan:FloorPlan, callback: (FloorPlanResponse) -> Unit) {
        getFloorPlanZip(floorPlan.floorPlanId, callback)
    }

    fun getFloorPlanZip(floorPlanId:String, callback: (FloorPlanResponse) -> Unit) {
        NetworkUtil.getAuthHeaders()?.let {
            api.getFloorPlanZip(it,
                FloorPlanZipBody(floorPlanId)
            ).enqueue(object : Callback<FloorPlanZip> {
                override fun onFailure(call: Call<FloorPlanZip>, t: Throwable) {
                    callback(FloorPlanFail(t))
                }

                override fun onResponse(
                    call: Call<FloorPlanZip>,
                    response: Response<FloorPlanZip>
                ) {
                    // This runs on Retrofit's callback executor; a missing body, as on an error
                    // status, reports FloorPlanFail with UnknownNetworkError.
                    response.body()?.let { callback(FloorPlanSuccess(it)) }
                        ?: callback(FloorPlanFail(UnknownNetworkError(response)))
                }
            })
        } ?: callback(FloorPlanFail(NetworkUtil.noAuthErr))
    }
}
