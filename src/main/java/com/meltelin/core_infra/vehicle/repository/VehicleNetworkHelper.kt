/*
 * Builds the VehicleApi service from the base helper's Retrofit setup, changing only the read
 * timeout.
 */
package com.meltelin.core_infra.vehicle.repository

import com.meltelin.common.helpers.AbstractNetworkHelper
import com.meltelin.core_infra.vehicle.api.VehicleApi

import java.util.concurrent.TimeUnit

import javax.inject.Singleton

import okhttp3.OkHttpClient

@Singleton
class VehicleNetworkHelper : AbstractNetworkHelper() {
    /**
     * Created once, when the helper is constructed, from the retrofit instance inherited from
     * AbstractNetworkHelper.
     */
    val api: VehicleApi = retrofit.create(VehicleApi::class.java)

    override fun onBuildHttpClient(builder: OkHttpClient.Builder): OkHttpClient.Builder {
        // The base configuration is applied first, so its settings are kept. Any read timeout it
        // set is then replaced by two minutes.
        return super.onBuildHttpClient(builder)
            .readTimeout(2, TimeUnit.MINUTES)
    }
}
