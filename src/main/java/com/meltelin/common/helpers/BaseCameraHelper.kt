/*
 * Base for camera helpers that builds thumbnail and mug-shot image URLs, wrapping most of them in
 * GlideUrl objects that carry NetworkUtil's headers for Glide to load. Millisecond overloads
 * convert to whole seconds and delegate to the seconds-based builders.
 */
package com.meltelin.common.helpers

import android.net.Uri

import com.bumptech.glide.load.model.GlideUrl
import com.meltelin.common.CalendarConsts
import com.meltelin.common.models.cameras.Camera
import com.meltelin.common.network.NetworkUtil

abstract class BaseCameraHelper : AbstractNetworkHelper() {
    /**
     * Integer division by CalendarConsts.ONE_SECOND truncates, dropping any sub-second part before
     * the query is built.
     */
    fun getExactThumbnail(cameraId: String, timeMs: Long): GlideUrl {
        return NetworkUtil.getGlideUrlWithHeaders("https://submit.api.example/library/exact_thumb.jpg?camera=$cameraId&ts=${timeMs / CalendarConsts.ONE_SECOND}")
    }

    fun getLatestThumbnailUri(camera: Camera) = getLatestUriString(camera.id)
        .let { NetworkUtil.getGlideUrlWithHeaders(it) }

    /**
     * Returns a plain Uri without the headers that the GlideUrl variants add.
     */
    fun getLatestThumbnailPureUri(camera: Camera): Uri = getLatestUriString(camera.id).let { Uri.parse(it) }

    fun getThumbnailUri(camera: Camera,startMillis: Long,endMillis:Long) =
        // Convert times to seconds
        getThumbnailUri(
            camera.id,
            startMillis/CalendarConsts.ONE_SECOND,
            endMillis/CalendarConsts.ONE_SECOND
        )

    /**
     * A different cacheId changes the URL and so gives Glide a different cache key.
     */
    fun getLatestUriString(cameraId: String, cacheId: String="")
        = "https://submit.api.example/library/latest.jpg?camera=$cameraId&cacheId=$cacheId"

    // Round to 20-second intervals by default in order to make it easier for Glide to cache
    fun getCacheFriendlyThumbnailUri(cameraId:String, timestamp:Long, precisionSeconds:Long = 20) =
        getThumbnailUri(
            cameraId,
            timestamp / precisionSeconds * precisionSeconds  // integer division rounds down to the interval
        )

    fun getThumbnailUri(cameraId: String, timestamp: Long) =
        "https://submit.api.example/library/thumb.jpg?camera=$cameraId&ts=$timestamp"
            .let { NetworkUtil.getGlideUrlWithHeaders(it) }

    fun getThumbnailUri(cameraId: String, startTimestamp: Long, endTimestamp: Long) =
        "https://submit.api.example/library/thumb.jpg?camera=$cameraId&start_ts=$startTimestamp&end_ts=$endTimestamp"
            .let { NetworkUtil.getGlideUrlWithHeaders(it) }


    /**
     * url is appended right after the host and must already hold a query string, since cameraId is
     * joined with &; for example "/m?id=1" ends as "/m?id=1&cameraId=c".
     */
    fun getMugShotUri(url: String, cameraId: String) =
        url.let { "https://submit.api.example$it&cameraId=$cameraId" }
            .let { NetworkUtil.getGlideUrlWithHeaders(it) }
}
