package com.meltelin.common.network

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor

/**
 * The one setting that points every host the app calls at another server (the backend stand-in
 * in stubs/backend): the system property `meltelin.backend`, a base URL such as
 * `http://127.0.0.1:8080`. A URL keeps its path and query and takes the setting's scheme, host and
 * port. Unset, URLs are left as they are.
 */
object BackendHost {
    const val PROPERTY = "meltelin.backend"

    fun rewrite(url: String): String {
        val base = System.getProperty(PROPERTY)?.toHttpUrlOrNull() ?: return url
        val webSocket = url.startsWith("wss:") || url.startsWith("ws:")
        val target = (if (webSocket) url.replaceFirst("ws", "http") else url).toHttpUrlOrNull() ?: return url
        val rewritten = target.newBuilder().scheme(base.scheme).host(base.host).port(base.port).build().toString()
        return if (webSocket) rewritten.replaceFirst("http", "ws") else rewritten
    }

    val interceptor = Interceptor { chain ->
        val request = chain.request()
        val url = rewrite(request.url.toString())
        chain.proceed(if (url == request.url.toString()) request else request.newBuilder().url(url).build())
    }
}
