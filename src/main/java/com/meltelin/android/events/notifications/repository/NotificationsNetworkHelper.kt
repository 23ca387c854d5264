/*
 * Configures the shared network stack for the notifications API and exposes the Retrofit API
 * interface. It extends the base HTTP client with a longer read timeout. It registers enum
 * adapters for event types and object filters with the base JSON setup. NotificationsModule hands
 * api to NotificationsRepository.
 */
package com.meltelin.android.events.notifications.repository

import com.squareup.moshi.Moshi
import com.meltelin.android.events.notifications.api.NotificationsApi
import com.meltelin.android.events.notifications.api.NotificationsType
import com.meltelin.common.helpers.AbstractNetworkHelper
import com.meltelin.common.json.EnumJsonAdapter

import java.util.concurrent.TimeUnit

import javax.inject.Singleton

import okhttp3.OkHttpClient

@Singleton
class NotificationsNetworkHelper : AbstractNetworkHelper() {
    /**
     * Lets the server take up to two minutes between reads before the call fails.
     */
    override fun onBuildHttpClient(builder: OkHttpClient.Builder): OkHttpClient.Builder {
        return super.onBuildHttpClient(builder)
            .readTimeout(2, TimeUnit.MINUTES)
    }

    override fun onBuildMoshi(builder: Moshi.Builder): Moshi.Builder {

        return super.onBuildMoshi(builder).apply {
            // An event type the enum does not know parses as UNKNOWN, and NotificationsDataSource
            // then leaves it out of the list.
            add(NotificationsType::class.java, EnumJsonAdapter.create(NotificationsType::class.java)
                .withUnknownFallback(NotificationsType.UNKNOWN))
            add(NotificationsType.ObjectFilters::class.java, EnumJsonAdapter.create(NotificationsType.ObjectFilters::class.java))
        }
    }

    /**
     * Created once when the helper is built, so each helper has one API instance.
     */
    val api: NotificationsApi = retrofit.create(NotificationsApi::class.java)
}
