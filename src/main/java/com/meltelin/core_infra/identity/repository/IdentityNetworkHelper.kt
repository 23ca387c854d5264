/*
 * Supplies one IdentityApi built from the inherited Retrofit instance, whose HTTP client gets a
 * two-minute read timeout on top of the base configuration.
 */
package com.meltelin.core_infra.identity.repository

import com.meltelin.common.helpers.AbstractNetworkHelper
import com.meltelin.core_infra.identity.api.IdentityApi
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.OkHttpClient

@Singleton
class IdentityNetworkHelper : AbstractNetworkHelper() {

    /**
     * Created once at construction, so getApi returns the same instance on every call.
     */
    private val identityApi: IdentityApi = retrofit.create(IdentityApi::class.java)

    fun getApi(): IdentityApi {
        return identityApi
    }

    override fun onBuildHttpClient(builder: OkHttpClient.Builder): OkHttpClient.Builder {
        return super.onBuildHttpClient(builder)
            .readTimeout(2, TimeUnit.MINUTES)
    }
}
