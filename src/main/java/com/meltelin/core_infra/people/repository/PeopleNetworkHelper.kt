/*
 * Exposes a PeopleApi built from the base helper's retrofit, giving it a two-minute read timeout
 * on top of the base client settings.
 */
package com.meltelin.core_infra.people.repository

import com.meltelin.common.helpers.AbstractNetworkHelper
import com.meltelin.core_infra.people.api.PeopleApi
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.OkHttpClient

@Singleton
class PeopleNetworkHelper : AbstractNetworkHelper() {

    /**
     * Extends the base builder instead of replacing it, so base client settings stay in place.
     */
    override fun onBuildHttpClient(builder: OkHttpClient.Builder): OkHttpClient.Builder {
        return super.onBuildHttpClient(builder)
            .readTimeout(2, TimeUnit.MINUTES)
    }

    val api: PeopleApi = retrofit.create(PeopleApi::class.java)
}
