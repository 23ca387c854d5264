package com.meltelin.common.helpers

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.meltelin.common.extensions.addDebugLogging
import com.meltelin.common.json.InstantJsonAdapter
import com.meltelin.common.json.TimezoneJsonAdapter

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

private const val UNKNOWN_ERROR_TEMPLATE = "HTTP Status Code: %d\nMessage: %s"

abstract class AbstractNetworkHelper {
    // Override these to add customizations
    protected open fun onBuildMoshi(builder: Moshi.Builder): Moshi.Builder = builder
        .add(DefaultLongAdapter)
        .add(DefaultIntAdapter)
        .add(TimezoneJsonAdapter)
        .add(InstantJsonAdapter)
        .addLast(KotlinJsonAdapterFactory())

    // Override this to add interceptors
    protected open fun onBuildHttpClient(builder: OkHttpClient.Builder): OkHttpClient.Builder {
        // Logs headers only; request and response bodies are left out of the log.
        return builder.addDebugLogging(HttpLoggingInterceptor.Level.HEADERS)
    }

    /**
     * These are lazy so the open builder hooks are not called from this base constructor, and
     * subclass overrides apply on first use.
     */
    protected val moshi: Moshi by lazy { onBuildMoshi(Moshi.Builder()).build() }

    protected val retrofit: Retrofit by lazy {
        val retrofitBuilder = Retrofit.Builder().baseUrl("https://provision.api.example")
            .addConverterFactory(MoshiConverterFactory.create(moshi))
        // Add interceptors
        onBuildHttpClient(OkHttpClient.Builder())
            .also { builder ->
                StubFlipperPluginHelper.networkFlipperInterceptor?.let {
                    builder.addInterceptor(it)
                }
            }
        .build()
            .let(retrofitBuilder::client)
        // Build the retrofit object
        .build()
    }

    protected companion object {
        /**
         * Throws JSONException when the body is not a JSON object or has no "id".
         */
        fun meltelinErrorCode(body: String): String = JSONObject(body).getString("id") ?: ""
        fun meltelinErrorCode(body: JSONObject): String = body.getString("id") ?: ""

        /** Callback that reports success or failure; unsuccessful responses become an [UnknownNetworkError] */
        protected class SuccessCallback(private val callback: (success:Boolean, throwable: Throwable?)->Unit) : Callback<Void> {
            override fun onFailure(call: Call<Void>, t: Throwable) {
                callback(false, t)
            }

            /**
             * Any non-2xx status is a failure, even though the call itself completed.
             */
            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                if (response.isSuccessful) {
                    callback(true, null)
                }
                else callback(false, UnknownNetworkError(response))
            }
        }

        /**
         * Ignores both the result and any error.
         */
        object VoidCallback : Callback<Void> {
            override fun onFailure(call: Call<Void>, t: Throwable) {}
            override fun onResponse(call: Call<Void>, response: Response<Void>) {}
        }
    }
}
