package com.meltelin.cameras.media.mp4sock

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Supports moshi generated code adapter. When updating this class, ensure to update
 *  (Mp4SockMessageJsonAdapter.kt)[com.meltelin.cameras.media.mp4sock.Mp4SockMessageJsonAdapter]
 *  to match any changes.
 */
@JsonClass(generateAdapter = true)
data class Mp4SockMessage(
    @Json(name = "kind")
    val messageType: String,
    @Json(name = "data")
    val data: Mp4SockData?,
) {
    /**
     * Null when the message has no data object; otherwise it is whatever timeMillis the data
     * holds.
     */
    fun getTimeMillis(): Long? = data?.timeMillis
}
