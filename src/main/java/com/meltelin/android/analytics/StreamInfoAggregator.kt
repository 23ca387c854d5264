/*
 * Collects stream interruptions by stream id and reports each one at once as a playback-stall
 * event. Once a minute, on the main thread, it also sends one summary per stream. onStart arms a
 * repeating timer, the runnable re-posts itself while running, and onStop sends a final summary
 * and cancels the timer. Each summary pass clears every collected interruption, so a summary
 * covers only the time since the previous pass.
 */
package com.meltelin.android.analytics

import android.os.Handler
import android.os.Looper
import com.meltelin.cameras.media.StreamInterruption
import com.meltelin.core_infra.util.TimeConstants
import com.meltelin.core_ui.analytics.AnalyticsAction.STREAMING_INTERRUPTIONS
import com.meltelin.core_ui.analytics.AnalyticsAction.STREAMING_PLAYBACK_STALLED
import com.meltelin.core_ui.analytics.AnalyticsAttribute.DURATION
import com.meltelin.core_ui.analytics.AnalyticsAttribute.ESTIMATED_INTERRUPTS_PER_MINUTE
import com.meltelin.core_ui.analytics.AnalyticsAttribute.NUM_INTERRUPTS
import java.util.UUID

object StreamInfoAggregator {

    /**
     * An interruption must last strictly longer than this to count in a summary; shorter ones are
     * still sent as stall events.
     */
    private const val INTERRUPT_DURATION_MIN_MS = 200L
    private const val INTERRUPT_REPORT_FREQ_MS = 60_000L // 60 sec

    private const val LOG_TAG = "StreamInfoAggregator"
    /**
     * Posting through the main looper means each timed summary runs on the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private var isRunning: Boolean = false // true = onStart() has been called

    /**
     * Insertion order is kept, so summaries go out in the order each stream first reported an
     * interruption since the last clear.
     */
    private val streamInterruptionMap: LinkedHashMap<UUID, MutableList<StreamInterruption>> = LinkedHashMap()

    /**
     * The runnable re-posts itself only while running; otherwise it removes any pending copy,
     * which ends the cycle.
     */
    private val streamInterruptionReporter = Runnable {
        if (isRunning) {
            reportStreamInterruptions()
            enableDelayedHandler(true)
        } else {
            enableDelayedHandler(false)
        }
    }

    // --------------------------------------------------------------------------------------------
    // Lifecycle
    // --------------------------------------------------------------------------------------------

    fun onStart() {
        isRunning = true
        // Removing any pending post first stops a repeated onStart from stacking a second timer.
        enableDelayedHandler(false)
        enableDelayedHandler(true)
    }

    fun onStop() {
        // The last summary is sent before the flag drops, so interruptions gathered since the
        // previous pass are not left unreported.
        reportStreamInterruptions()
        isRunning = false
        enableDelayedHandler(false)
    }

    private fun enableDelayedHandler(enable: Boolean) {
        if (enable) {
            mainHandler.postDelayed(streamInterruptionReporter, INTERRUPT_REPORT_FREQ_MS)
        } else {
            mainHandler.removeCallbacks(streamInterruptionReporter)
        }
    }

    // --------------------------------------------------------------------------------------------
    // Stream Interruption Aggregation
    // --------------------------------------------------------------------------------------------

    fun addStreamInterruption(streamInterruption: StreamInterruption) {
        streamInterruption.streamInfo
        val uuid = streamInterruption.streamInfo.streamId

        // A stream gets its list on its first interruption; later interruptions for the same id
        // are appended to that list.
        if (!streamInterruptionMap.containsKey(uuid)) {
            streamInterruptionMap[uuid] = mutableListOf()
        }
        streamInterruptionMap[uuid]?.add(streamInterruption)

        reportPlaybackStalled(streamInterruption)
    }

    private fun reportPlaybackStalled(streamInterruption: StreamInterruption) {
        // Example: a stall from 1,000 to 1,500 ms on a stream opened at 0 gives a duration of 500
        // and a time to interrupt of 1,500. The duration goes in as an extra, and the time is sent
        // as the streaming time.
        val interruptDurationMs = streamInterruption.interruptionEndMs - streamInterruption.interruptionStartMs
        val timeToInterruptMs = streamInterruption.interruptionEndMs -
            streamInterruption.streamInfo.streamOpenMs

        val eventAttributes = mutableMapOf<String, Any>(DURATION.key to interruptDurationMs)

        AnalyticsManager.reportStreamingAnalytics(
            streamInterruption.playbackStallEndedFrom,
            STREAMING_PLAYBACK_STALLED,
            streamInterruption.streamInfo,
            timeToInterruptMs,
            eventAttributes,
        )
    }

    @Synchronized
    fun reportStreamInterruptions() {
        streamInterruptionMap.forEach { entry ->
            val values = entry.value
            var interruptionCount: Int = 0

            var totalInterruptDurationMs = 0L
            values.forEach {
                val interruptDurationMs = it.interruptionEndMs - it.interruptionStartMs

                if (interruptDurationMs > INTERRUPT_DURATION_MIN_MS) {
                    interruptionCount++
                    totalInterruptDurationMs += interruptDurationMs
                }
            }
            // The rate is the count divided by whole seconds of counted interruption, using
            // integer division. For example, 3 interruptions totaling 2,500 ms give 2 seconds and
            // a value of 1. A total under 1,000 ms gives 0 seconds, so 0 is stored and the
            // division is skipped.
            val avgInterruptPerMinute = if (totalInterruptDurationMs / TimeConstants.ONE_SECOND_IN_MILLIS == 0L) {
                0L
            } else {
                interruptionCount / (totalInterruptDurationMs / TimeConstants.ONE_SECOND_IN_MILLIS)
            }

            val eventAttributes = mutableMapOf<String, Any>()
            eventAttributes[ESTIMATED_INTERRUPTS_PER_MINUTE.key] = avgInterruptPerMinute
            eventAttributes[NUM_INTERRUPTS.key] = interruptionCount

            // The first interruption's stream info supplies the stream attributes, and the total
            // counted duration goes in as the streaming time; a stream with an empty list sends
            // nothing.
            values.firstOrNull()?.let {
                AnalyticsManager.reportStreamingAnalytics(
                    LOG_TAG,
                    STREAMING_INTERRUPTIONS,
                    it.streamInfo,
                    totalInterruptDurationMs,
                    eventAttributes,
                )
            }
        }
        // The map is cleared only after every stream has been reported, which starts a fresh
        // interval for the next pass.
        streamInterruptionMap.clear()
    }
}
