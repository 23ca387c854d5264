/*
 * Exposes a network interceptor and a network plugin that are both always null, so callers must
 * handle their absence.
 */
package com.meltelin.common.helpers

import com.facebook.flipper.core.FlipperPlugin
import okhttp3.Interceptor

/**
 * If not using Facebook Flipper
 */
object StubFlipperPluginHelper {
    private val networkPlugin: FlipperPlugin? = null

    val networkFlipperInterceptor: Interceptor?
        get() = null
    val networkFlipperPlugin: FlipperPlugin?
        get() = networkPlugin
}
