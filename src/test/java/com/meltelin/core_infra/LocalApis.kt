package com.meltelin.core_infra

import com.meltelin.common.AppState
import com.meltelin.common.MeltelinContext
import com.meltelin.common.helpers.AbstractNetworkHelper
import com.meltelin.common.models.login.Auth
import com.meltelin.common.models.organization.Organization
import com.meltelin.testing.FakeAndroidKeyStore
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockWebServer
import org.robolectric.RuntimeEnvironment

/**
 * The app's own network setup (AbstractNetworkHelper: Moshi, Retrofit, OkHttp), with every request
 * sent to [server] on 127.0.0.1 instead of the absolute hosts the *Api interfaces name.
 */
class LocalApis(private val server: MockWebServer) : AbstractNetworkHelper() {
    override fun onBuildHttpClient(builder: OkHttpClient.Builder): OkHttpClient.Builder =
        super.onBuildHttpClient(builder).addInterceptor { chain ->
            val url = chain.request().url.newBuilder()
                .scheme("http").host(server.hostName).port(server.port).build()
            chain.proceed(chain.request().newBuilder().url(url).build())
        }

    fun <T> create(api: Class<T>): T = retrofit.create(api)

    companion object {
        /** Signs user u1 in with token t1 and makes org1 the current org. */
        fun signIn() {
            FakeAndroidKeyStore.install()
            AppState.init(RuntimeEnvironment.getApplication(), MeltelinContext.COMMAND)
            AppState.setAuth(Auth(userId = "u1", userToken = "t1"), isBecome = false)
            AppState.setCurrentOrg(Organization(id = "org1", name = "Acme"))
        }

        fun signOut() = AppState.setAuth(null, isBecome = false)
    }
}
