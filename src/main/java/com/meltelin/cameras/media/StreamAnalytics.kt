/*
 * Holds the attributes describing one camera stream view for analytics. simultaneousVideosPlaying
 * and videoPlayerTab are var so they can change after construction, while the other fields stay
 * fixed.
 */
package com.meltelin.cameras.media

data class StreamAnalytics(
    val viewerOrganizationName: String,
    val viewerUserId: String,
    val cameraId: String,
    val cameraModel: String,
    val releaseChannel: String,
    val firmwareVersion: String,
    val isLocal: Boolean,
    val videoType: StreamInfo.VideoType,
    var simultaneousVideosPlaying: Int = 0,
    var videoPlayerTab: StreamInfo.TabLocation = StreamInfo.TabLocation.UNKNOWN,
    val playerQuality: String? = null,
    val hlsSupportMode: StreamInfo.HlsSupportMode = StreamInfo.HlsSupportMode.MODE_NATIVE,
    val isVHistory: Boolean? = null,
    val isVStream: Boolean? = null,
    val streamType: StreamInfo.StreamType = StreamInfo.StreamType.HLS
)
