package com.meltelin.android.timeline

import java.util.concurrent.ConcurrentSkipListSet

/**
 * Cache of thumbnails loaded
 */
class ThumbnailTimestampCache {

    /**
     * Skip list sets keep timestamps sorted and allow concurrent inserts, so toList() is ascending
     * as insertionIndex requires.
     */
    private val cachedTimestamps = ConcurrentSkipListSet<Long>()
    private val fileNotFoundTimestamps = ConcurrentSkipListSet<Long>()

    /**
     * Inserts an item to the cache. Returns true if it was added successfully, false if it has
     * already been added.
     *
     * @param timestamp
     * @return if successful
     */
    fun insert(timestamp: Long): Boolean = cachedTimestamps.add(timestamp)

    /**
     * Binary search over an ascending list for the index of the first element not below item: [10,
     * 20, 30] with 25 gives 2; an empty list gives 0.
     */
    fun insertionIndex(sortedItems: List<Long>, item: Long): Int {
        var lo = 0
        var hi = sortedItems.size - 1
        while (lo <= hi) {
            val mid = (hi + lo) / 2
            when {
                sortedItems[mid] < item -> lo = mid + 1
                item > sortedItems[mid] -> return mid
                else -> hi = mid - 1
            }
        }
        return lo
    }

    /**
     * Checks if the given timestamp is already cached. This is cheap
     *
     * @param timestamp
     * @return if a thumbnail is cached with the given timestamp
     */
    fun isCached(timestamp: Long) = cachedTimestamps.contains(timestamp)

    /**
     * Gets the first loaded timestamp after the given timestamp or the last one. If nothing was
     * loaded, then it will return the given timestamp
     *
     * @param timestamp
     * @return the nearest timestamp after the given or the last timestamp
     */
    fun nearestTimestamp(timestamp: Long): Long {
        // An empty cache or an exact hit returns the input unchanged.
        if (cachedTimestamps.isEmpty() || cachedTimestamps.contains(timestamp)) return timestamp

        val cachedList = cachedTimestamps.toList()
        val index = insertionIndex(cachedList, timestamp)

        // The index equals size when timestamp is past every cached one: with [10, 20, 30], 35
        // gives 30 and 15 gives 20.
        return if (index >= cachedList.size) {
            cachedList.last()
        } else {
            cachedList[index]
        }
    }

    fun isFileNotFound(timestamp: Long) = fileNotFoundTimestamps.contains(timestamp)

    fun insertFileNotFound(timestamp: Long) = fileNotFoundTimestamps.add(timestamp)
}
