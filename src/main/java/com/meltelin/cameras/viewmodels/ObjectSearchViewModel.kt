/*
 * Fetches object search results for a camera over a time span and caches them for later lookups.
 * fetchObjects answers from the cache, or adds its callback to the queue of a search already
 * running for that span, or starts a paged search. The paged search follows each response's next
 * end time until no more is given, the depth cap is reached, or cancel is called. A successful
 * search stores results by span and by start timestamp, records the caller's position, then runs
 * every queued callback for that span.
 */
package com.meltelin.cameras.viewmodels

import android.util.Log
import com.meltelin.cameras.helpers.CameraHelper
import com.meltelin.cameras.model.ObjectSearchBody
import com.meltelin.cameras.model.ObjectSearchFail
import com.meltelin.cameras.model.ObjectSearchSuccess
import java.util.concurrent.ConcurrentSkipListMap
import java.util.concurrent.ConcurrentSkipListSet

class ObjectSearchViewModel {

    /**
     * Sorted start timestamps of every cached hit, kept next to resultsByStartTime so
     * cachedResults can locate index ranges by binary search.
     */
    private val resultStartTimestamps = ConcurrentSkipListSet<Long>()
    private val resultsByStartTime = ConcurrentSkipListMap<Long, ObjectSearchResult>()
    /**
     * Full result list for each successfully searched span; an entry here lets fetchObjects answer
     * without a request.
     */
    private val resultsByTimeSpan = ConcurrentSkipListMap<TimeSpan, List<ObjectSearchResult>>()
    /**
     * Positions passed to fetchObjects whose search finished successfully, read back by
     * completedPosition.
     */
    private val resultByPosition = ConcurrentSkipListSet<Int>()

    /**
     * Callbacks waiting on a span's running search; a span present here means a request for it is
     * in flight.
     */
    private val completions = ConcurrentSkipListMap<TimeSpan, MutableList<(List<ObjectSearchResult>) -> Unit>>()

    /**
     * Nothing resets this, so after cancel this instance starts no new searches or follow-up
     * pages.
     */
    private var cancelled = false

    fun cancel() {
        cancelled = true
    }

    fun fetchObjects(cameraId: String, startTime: Long, endTime: Long, position: Int,
                     completionCallback: (List<ObjectSearchResult>) -> Unit) {
        // After cancel, the callback is never invoked.
        if (cancelled) return
        val timeSpan = TimeSpan(startTime, endTime)
        resultsByTimeSpan[timeSpan]?.let {
            completionCallback(it)
        } ?: run {
            if (completions[timeSpan] != null) {
                completions[timeSpan]?.add(completionCallback)
            } else {
                // Only the first caller for a span starts a search; later callers for the same
                // span just join this list.
                completions[timeSpan] = mutableListOf(completionCallback)
                fetchObjectsPaged(cameraId, startTime, endTime, listOf(), 0) { results ->
                    // A failed search caches nothing and frees the span, so the next request for it
                    // asks again.
                    if (results == null) {
                        completions.remove(timeSpan)
                        return@fetchObjectsPaged
                    }
                    resultsByTimeSpan[timeSpan] = results
                    resultByPosition.add(position)
                    results.forEach {
                        resultStartTimestamps.add(it.startTimestamp)
                        resultsByStartTime[it.startTimestamp] = it
                    }
                    val toComplete = completions[timeSpan]
                    // Dropping the entry before running the callbacks means later requests for
                    // this span are answered from resultsByTimeSpan rather than queued.
                    completions.remove(timeSpan)
                    toComplete?.forEach { it(results) }
                }
            }
        }
    }

    /**
     * Returns cached hits whose start timestamp is at least startTime and below endTime, in
     * ascending order. Example: with timestamps {10, 20, 30}, the span 15 to 30 gives indexes 1
     * and 2, so only the hit at 20.
     */
    fun cachedResults(startTime: Long, endTime: Long): List<ObjectSearchResult> {
        val firstIndex = insertionIndex(resultStartTimestamps, startTime)
        val lastIndex = insertionIndex(resultStartTimestamps, endTime)
        if (firstIndex == lastIndex) return listOf()
        return (firstIndex until lastIndex)
            .map { resultStartTimestamps.elementAt(it) }
            .mapNotNull { resultsByStartTime[it] }
    }

    fun completedPosition(position: Int): Boolean {
        return position in resultByPosition
    }

    private fun fetchObjectsPaged(cameraId: String, startTime: Long, endTime: Long,
                                  currentResults: List<ObjectSearchResult>, levelsDown: Int,
                                  completionCallback: (List<ObjectSearchResult>?) -> Unit) {
        // levelsDown counts follow-up pages, so with MAX_LEVELS_DOWN of 5 at most six requests run
        // before the gathered results are returned.
        if (levelsDown > MAX_LEVELS_DOWN) {
            completionCallback(currentResults)
            return
        }
        CameraHelper.objectSearch(ObjectSearchBody(cameraId, startTime, endTime, true)) {
            when (it) {
                is ObjectSearchSuccess -> {
                    // Each objectFoundAt entry is read as start timestamp, duration and object
                    // count, in that order.
                    val results = it.objectSearch.objectFoundAt.map { l ->
                        ObjectSearchResult(l[0], l[1], l[2].toInt())
                    }
                    // A next end time marks a partial response; the follow-up keeps the same
                    // start, uses that value as the new end and carries the results gathered so
                    // far.
                    it.objectSearch.nextEndTimeSec?.let { newEndTimeSec ->
                        if (!cancelled) {
                            fetchObjectsPaged(
                                cameraId, startTime, newEndTimeSec,
                                currentResults + results,
                                levelsDown + 1,
                                completionCallback)
                        } else {
                            completionCallback(currentResults + results)
                        }
                    } ?: run {
                        completionCallback(currentResults + results)
                    }
                }
                is ObjectSearchFail -> {
                    Log.w("ObjectSearch", "Unable to get object search results", it.throwable)
                    // Pages already gathered are dropped; the caller only receives null.
                    completionCallback(null)
                }
            }
        }
    }

    // binary search for the index at which item would be inserted into the sorted set
    private fun insertionIndex(sortedItems: Set<Long>, item: Long): Int {
        var lb = 0
        var ub = sortedItems.size - 1
        var insertionIndex: Int = Int.MAX_VALUE
        while (lb <= ub) {
            val currentIndex = (lb + ub) / 2
            val currentObject = sortedItems.elementAt(currentIndex)
            if (currentObject < item) {
                lb = currentIndex + 1
            } else {
                insertionIndex = currentIndex
                if (item > sortedItems.elementAt(currentIndex)) {
                    break
                }
                ub = currentIndex - 1
            }
        }
        // Yields the lowest index whose timestamp is not less than item, or the set size when all
        // are smaller; an empty set gives 0. Example: in {10, 20, 30}, item 20 gives 1 and item 35
        // gives 3.
        return if (insertionIndex == Int.MAX_VALUE) lb else insertionIndex
    }

}
