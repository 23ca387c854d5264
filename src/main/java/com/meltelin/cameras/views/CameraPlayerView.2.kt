package com.meltelin.cameras.views

import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import kotlin.math.floor

private const val CACHE_INVALIDATE_FREQ_MILLIS = 300_000.0

/**
 * The signature key changes once per 300,000 ms window, so Glide serves a cached preview for at
 * most five minutes.
 */
fun <T> RequestBuilder<T>.cameraPreviewCacheInvalidation(): RequestBuilder<T> = this
    .apply(
        RequestOptions()
            .signature(ObjectKey(floor(System.currentTimeMillis() / CACHE_INVALIDATE_FREQ_MILLIS)))
    )
