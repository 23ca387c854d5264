/*
 * Supplies the Retrofit stats API on top of the shared network helper base, changing only the HTTP
 * client's read timeout.
 */
package com.meltelin.core_infra.stats.repository

import com.meltelin.common.helpers.AbstractNetworkHelper
import com.meltelin.core_infra.stats.api.StatsApi
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit
import javax.inject.Singleton

@Singleton
class StatsNetworkHelper : AbstractNetworkHelper() {
    val api: StatsApi = retrofit.create(StatsApi::class.java)

    override fun onBuildHttpClient(builder: OkHttpClient.Builder): OkHttpClient.Builder {
        // The base configuration is kept, and reads may wait up to two minutes.
        return super.onBuildHttpClient(builder)
            .readTimeout(2, TimeUnit.MINUTES)
    }
}
