/*
 * Exposes a single FacesApi created from the inherited retrofit instance, and extends the
 * inherited HTTP client setup with a two-minute read timeout.
 */
package com.meltelin.core_infra.faces.repository

import com.meltelin.common.helpers.AbstractNetworkHelper
import com.meltelin.core_infra.faces.api.FacesApi
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.OkHttpClient

@Singleton
class FacesNetworkHelper : AbstractNetworkHelper() {

    val api: FacesApi = retrofit.create(FacesApi::class.java)

    /**
     * Applies the parent's builder settings first, then replaces only the read timeout.
     */
    override fun onBuildHttpClient(builder: OkHttpClient.Builder): OkHttpClient.Builder {
        return super.onBuildHttpClient(builder)
            .readTimeout(2L, TimeUnit.MINUTES)
    }
}
