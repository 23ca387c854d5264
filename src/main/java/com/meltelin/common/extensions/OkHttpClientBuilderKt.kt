/*
 * Adds an OkHttp client builder extension that returns the same builder, so calls can be chained.
 */
package com.meltelin.common.extensions

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

inline fun OkHttpClient.Builder.addDebugLogging(level: HttpLoggingInterceptor.Level) = apply {
}
