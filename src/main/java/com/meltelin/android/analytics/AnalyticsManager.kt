/*
 * Builds attribute maps for three kinds of custom analytics events and records them with New
 * Relic. The three kinds are interactions, on-screen time and streaming. Each public reporting
 * method fills its own map, then copies the caller's extra attributes last so they can replace any
 * key it set. It then passes the map to one private method, which adds organization, user and
 * email-domain attributes before recording. Setting the interaction name is a separate call that
 * records no event.
 */
package com.meltelin.android.analytics

import com.newrelic.agent.android.NewRelic
import com.meltelin.cameras.media.StreamInfo
import com.meltelin.common.AppState
import com.meltelin.common.extensions.primitive.isTrue
import com.meltelin.core_infra.util.toTimeSecFloat
import com.meltelin.core_ui.analytics.AnalyticsAction
import com.meltelin.core_ui.analytics.AnalyticsAttribute.ACTION
import com.meltelin.core_ui.analytics.AnalyticsAttribute.ACTION_NAME
import com.meltelin.core_ui.analytics.AnalyticsAttribute.CAMERA_ID
import com.meltelin.core_ui.analytics.AnalyticsAttribute.CAMERA_MODEL
import com.meltelin.core_ui.analytics.AnalyticsAttribute.EVENT_NAME
import com.meltelin.core_ui.analytics.AnalyticsAttribute.FIRMWARE_VERSION
import com.meltelin.core_ui.analytics.AnalyticsAttribute.HAS_MELTELIN_EMAIL
import com.meltelin.core_ui.analytics.AnalyticsAttribute.HLS_SUPPORT_MODE
import com.meltelin.core_ui.analytics.AnalyticsAttribute.IS_LOCAL
import com.meltelin.core_ui.analytics.AnalyticsAttribute.IS_V_HISTORY
import com.meltelin.core_ui.analytics.AnalyticsAttribute.IS_V_STREAM
import com.meltelin.core_ui.analytics.AnalyticsAttribute.NAME
import com.meltelin.core_ui.analytics.AnalyticsAttribute.ORGANIZATION_ID
import com.meltelin.core_ui.analytics.AnalyticsAttribute.PLAYER_QUALITY
import com.meltelin.core_ui.analytics.AnalyticsAttribute.RELEASE_CHANNEL
import com.meltelin.core_ui.analytics.AnalyticsAttribute.SIMULTANEOUS_VIDEOS_PLAYING
import com.meltelin.core_ui.analytics.AnalyticsAttribute.STREAMING_TIME
import com.meltelin.core_ui.analytics.AnalyticsAttribute.STREAM_ID
import com.meltelin.core_ui.analytics.AnalyticsAttribute.TIME_SEC
import com.meltelin.core_ui.analytics.AnalyticsAttribute.USER_ID
import com.meltelin.core_ui.analytics.AnalyticsAttribute.VIDEO_PLAYER_TAB
import com.meltelin.core_ui.analytics.AnalyticsAttribute.VIDEO_TYPE
import com.meltelin.core_ui.analytics.AnalyticsAttribute.VIEW
import com.meltelin.core_ui.analytics.AnalyticsAttribute.VIEWER_ORGANIZATION_NAME
import com.meltelin.core_ui.analytics.AnalyticsAttribute.VIEWER_USER_ID
import com.meltelin.core_ui.analytics.AnalyticsEvent
import com.meltelin.core_ui.analytics.AnalyticsEvent.MOBILE_INTERACTIONS
import com.meltelin.core_ui.analytics.AnalyticsEvent.MOBILE_STREAMING
import com.meltelin.core_ui.analytics.AnalyticsEvent.MOBILE_VIEW_DISPLAY_TIME
import com.meltelin.core_ui.analytics.AnalyticsInteraction

object AnalyticsManager {

    private val logTag = AnalyticsManager::class.java.simpleName

    fun setInteraction(interaction: AnalyticsInteraction) {
        NewRelic.setInteractionName(interaction.id)
    }

    fun recordActionAnalytics(
        tag: String,
        interaction: AnalyticsInteraction?,
        action: AnalyticsAction?,
        extraAttributes: Map<String, Any?> = emptyMap(),
    ) {
        val eventAttributes = mutableMapOf<String, Any?>()
        // The name and action keys are added only for non-null arguments, so a null interaction or
        // action leaves that key out rather than storing null.
        interaction?.let { eventAttributes[NAME.key] = interaction.id }
        action?.let { eventAttributes[ACTION.key] = action.type }
        // Extras are copied last and overwrite any same-named key set above.
        extraAttributes.entries.forEach { eventAttributes[it.key] = it.value }
        recordCustomEvent(
            tag,
            MOBILE_INTERACTIONS,
            eventAttributes,
        )
    }

    fun reportOnScreenTime(
        tag: String,
        interaction: AnalyticsInteraction,
        timeMs: Long,
        extraAttributes: Map<String, Any?> = emptyMap(),
    ) {
        // The duration arrives in milliseconds but is stored under the seconds key through
        // toTimeSecFloat.
        val eventAttributes = mutableMapOf<String, Any?>(
            VIEW.key to interaction.id,
            TIME_SEC.key to timeMs.toTimeSecFloat(),
        )
        extraAttributes.entries.forEach { eventAttributes[it.key] = it.value }
        recordCustomEvent(
            tag,
            MOBILE_VIEW_DISPLAY_TIME,
            eventAttributes,
        )
    }

    fun reportStreamingAnalytics(
        tag: String,
        action: AnalyticsAction,
        streamInfo: StreamInfo,
        timeMs: Long,
        extraAttributes: Map<String, Any?> = emptyMap(),
    ) {
        // Most streaming attributes come from the stream's analytics data; only the stream id is
        // read directly from streamInfo.
        val streamAnalytics = streamInfo.streamAnalytics
        val eventAttributes = mutableMapOf<String, Any?>()

        // we want to allow these values to be null for the new relic event
        eventAttributes[EVENT_NAME.key] = action.type
        eventAttributes[VIEWER_ORGANIZATION_NAME.key] = streamAnalytics.viewerOrganizationName
        eventAttributes[VIEWER_USER_ID.key] = streamAnalytics.viewerUserId
        eventAttributes[CAMERA_MODEL.key] = streamAnalytics.cameraModel
        eventAttributes[FIRMWARE_VERSION.key] = streamAnalytics.firmwareVersion
        // end null values
        eventAttributes[IS_LOCAL.key] = streamAnalytics.isLocal
        // The stream id is stored as its string form; StreamInfoAggregator uses the same id as its
        // grouping key.
        eventAttributes[STREAM_ID.key] = streamInfo.streamId.toString()
        eventAttributes[SIMULTANEOUS_VIDEOS_PLAYING.key] = streamAnalytics.simultaneousVideosPlaying
        // Tab, video type, HLS mode and stream type are stored as strings, not as the objects
        // themselves.
        eventAttributes[VIDEO_PLAYER_TAB.key] = streamAnalytics.videoPlayerTab.asString
        eventAttributes[VIDEO_TYPE.key] = streamAnalytics.videoType.asString
        // The value is stored unchanged, so its meaning depends on the caller. A stall report
        // passes the time from stream open to the stall's end, while an interruption summary
        // passes the total interruption time.
        eventAttributes[STREAMING_TIME.key] = timeMs
        eventAttributes[CAMERA_ID.key] = streamAnalytics.cameraId
        eventAttributes[HLS_SUPPORT_MODE.key] = streamAnalytics.hlsSupportMode.name
        // These three optional fields are added only when non-null, unlike the four marked above,
        // which are stored even when null.
        streamAnalytics.playerQuality?.let { eventAttributes[PLAYER_QUALITY.key] = it }
        streamAnalytics.isVHistory?.let { eventAttributes[IS_V_HISTORY.key] = it }
        streamAnalytics.isVStream?.let { eventAttributes[IS_V_STREAM.key] = it }
        eventAttributes[ACTION_NAME.key] = streamAnalytics.streamType.name
        eventAttributes[RELEASE_CHANNEL.key] = streamAnalytics.releaseChannel

        // Extras can replace any streaming key above, including STREAMING_TIME.
        extraAttributes.entries.forEach { eventAttributes[it.key] = it.value }
        recordCustomEvent(
            tag,
            MOBILE_STREAMING,
            eventAttributes,
        )
    }

    private fun recordCustomEvent(
        tag: String,
        event: AnalyticsEvent,
        eventAttributes: MutableMap<String, Any?>,
    ) {
        // Organization and user ids fall back to "unknown" when none is set. They are written
        // after the caller's extras, so they replace any extra with the same key.
        eventAttributes[ORGANIZATION_ID.key] = AppState.currentOrg?.id ?: "unknown"
        eventAttributes[USER_ID.key] = AppState.currentUser?.id ?: "unknown"
        // The safe calls give null when there is no current user or email, and isTrue() turns that
        // nullable result into the stored flag.
        eventAttributes[HAS_MELTELIN_EMAIL.key] = AppState.currentUser?.email
            ?.endsWith("@vendor.example")
            .isTrue()

        // The event's type string becomes the New Relic event type, and every attribute in the map
        // is sent with it.
        NewRelic.recordCustomEvent(event.type, eventAttributes)
    }
}
