/*
 * Gives the feature-flags API the base class's Retrofit setup and allows up to two minutes to read
 * each response.
 */
package com.meltelin.core_infra.feature.repository

import com.meltelin.common.helpers.AbstractNetworkHelper
import com.meltelin.core_infra.feature.api.FeatureFlagsApi

import java.util.concurrent.TimeUnit

import javax.inject.Singleton

import okhttp3.OkHttpClient

@Singleton
class FeatureFlagsNetworkHelper : AbstractNetworkHelper() {

    val api: FeatureFlagsApi = retrofit.create(FeatureFlagsApi::class.java)

    override fun onBuildHttpClient(builder: OkHttpClient.Builder): OkHttpClient.Builder {
        // Keeps whatever the base builder sets and only raises the read timeout.
        return super.onBuildHttpClient(builder).readTimeout(2, TimeUnit.MINUTES)
    }
}
