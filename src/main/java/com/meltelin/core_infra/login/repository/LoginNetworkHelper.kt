/*
 * Supplies the LoginApi Retrofit service, built on the base helper's HTTP client with the read
 * timeout raised to two minutes.
 */
package com.meltelin.core_infra.login.repository

import com.meltelin.common.helpers.AbstractNetworkHelper
import com.meltelin.core_infra.login.api.LoginApi
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.OkHttpClient

@Singleton
class LoginNetworkHelper : AbstractNetworkHelper() {
    override fun onBuildHttpClient(builder: OkHttpClient.Builder): OkHttpClient.Builder {
        // The base settings are applied first, then the read timeout is set, replacing any earlier
        // value.
        return super.onBuildHttpClient(builder).readTimeout(2,TimeUnit.MINUTES)
    }

    val api: LoginApi = retrofit.create(LoginApi::class.java)
}
