/*
 * Builds the UserApi Retrofit client on top of the shared base helper, extending its HTTP client
 * with a two-minute read timeout. It also exposes the base helper's Moshi instance, which
 * UserModule passes into UserRepository.
 */
package com.meltelin.core_infra.user.repository

import com.squareup.moshi.Moshi
import com.meltelin.common.helpers.AbstractNetworkHelper
import com.meltelin.core_infra.user.api.UserApi

import java.util.concurrent.TimeUnit

import javax.inject.Singleton

import okhttp3.OkHttpClient

/** Network Helper used to assist network calls */
@Singleton
class UserNetworkHelper : AbstractNetworkHelper() {

    val api: UserApi

    /**
     * Runs after the base class constructor, reading the inherited retrofit to create the UserApi
     * client.
     */
    init {
        api =
            retrofit
            .create(UserApi::class.java)
    }


    /**
     * Keeps the base builder configuration and only adds the read timeout.
     */
    override fun onBuildHttpClient(builder: OkHttpClient.Builder): OkHttpClient.Builder {
        return super.onBuildHttpClient(builder).readTimeout(2L, TimeUnit.MINUTES)
    }

    public fun provideMoshi(): Moshi {
        return this.moshi
    }
}
