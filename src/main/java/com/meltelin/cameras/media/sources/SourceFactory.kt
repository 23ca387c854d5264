/*
 * Base for live source factories, each turning its own StreamInfo subtype into a MediaSource, with
 * shared helpers for auth headers.
 */
package com.meltelin.cameras.media.sources

import android.content.Context
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.meltelin.common.models.cameras.Camera
import com.meltelin.common.network.NetworkUtil

abstract class SourceFactory<T : SourceFactory.StreamInfo>(ctx: Context) {

    /**
     * This single factory is reused; getDataSourceFactory resets its headers on each call.
     */
    private val dataSourceFactory =
        DefaultHttpDataSourceFactory(Util.getUserAgent(ctx, "cameraviewer"))

    interface StreamInfo {
        val camera: Camera
    }

    abstract fun createSource(streamInfo: T): MediaSource

    /**
     * An empty map means clearAndSet only clears old headers when no auth headers exist.
     */
    protected fun getHeaders() = NetworkUtil.getAuthHeaders() ?: mapOf()

    protected fun getDataSourceFactory() = dataSourceFactory.apply {
        defaultRequestProperties.clearAndSet(getHeaders())
    }

}
