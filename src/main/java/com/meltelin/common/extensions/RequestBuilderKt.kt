/*
 * Copies each map entry onto an OkHttp request builder as a header and returns the builder for
 * chaining.
 */
package com.meltelin.common.extensions

import okhttp3.Request

inline fun Request.Builder.headers(headers: Map<String, String>): Request.Builder {
    headers.forEach { (key, value) ->
        header(key, value)
    }

    return this
}
