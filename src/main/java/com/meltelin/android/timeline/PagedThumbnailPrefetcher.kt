/*
 * Downloads thumbnail URLs through Glide in pages of five, one page at a time on the IO
 * dispatcher. fetchItems replaces the shared remainingItems queue, and fetchNextUris takes a page
 * from its head, starts one async download per item, then calls itself on what is left until the
 * queue is empty. Each item pairs a URL with a timestamp. When insertCache is true, downloaded
 * timestamps go into the ThumbnailTimestampCache and timestamps whose download fails with a
 * FileNotFoundException are recorded as file-not-found. Calling fetchItems again while a fetch is
 * running swaps the queue that the running fetch reads for its next page.
 */
package com.meltelin.android.timeline

import android.content.Context
import android.util.Log
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.model.GlideUrl
import com.meltelin.android.GlideApp
import com.meltelin.android.GlideRequests
import java.io.File
import java.io.FileNotFoundException
import java.util.concurrent.ExecutionException
import kotlin.math.min
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

/**
 * Helps with prefetching Uris. Fetches them in pages of [fetchSize], downloading each page on the
 * IO dispatcher before moving on to the next one.
 *
 * @param context used to obtain the Glide requests
 */
internal class PagedThumbnailPrefetcher(
    context: Context,
    private val timestampCache: ThumbnailTimestampCache
) {
    /**
     * Glide request manager bound to the given context, used for every download.
     */
    val glidePrefetcher: GlideRequests = GlideApp.with(context)
    /**
     * Page size: the most items downloaded together before moving to the next page.
     */
    private val fetchSize = 5

    /**
     * Items not yet started; read and shortened by fetchNextUris at the start of each page.
     */
    private var remainingItems = listOf<Pair<GlideUrl, Long>>()

    suspend fun fetchItems(items: List<Pair<GlideUrl, Long>>, insertCache: Boolean = true) {
        remainingItems = items
        fetchNextUris(insertCache)
    }

    private suspend fun fetchNextUris(insertCache: Boolean) {
        // Works on a snapshot, so the page and the remainder come from the same list even if
        // fetchItems reassigns the queue meanwhile.
        val tempRemainingItems = remainingItems
        Log.d("PrefetchCoroutine", "empty=${tempRemainingItems.isEmpty()}")
        if (tempRemainingItems.isEmpty()) return

        // With 12 queued items the pages are 5, 5 and then min(5, 2) = 2.
        val endIndex = min(fetchSize, tempRemainingItems.size)
        val itemsToFetch = tempRemainingItems.subList(0, endIndex)
        Log.d("PrefetchCoroutine", "fetchNextUris - itemsToFetch: $itemsToFetch")
        remainingItems = tempRemainingItems.drop(endIndex)

        withContext(Dispatchers.IO) {
            Log.v("PrefetchCoroutine", "Entering ioScope: $this")
            val taskList = mutableListOf<Deferred<Pair<Pair<GlideUrl, Long>, File?>?>>()
            for (item in itemsToFetch) {
                taskList.add(
                    async {
                        try {
                            // submit().get() blocks this IO thread until Glide has the file, and
                            // failures arrive wrapped in an ExecutionException.
                            val file =
                                glidePrefetcher.downloadOnly().load(item.first).submit().get()
                            return@async item to file
                        } catch (e: Exception) {
                            Log.e("PagedPrefetcher", "Exception getting file ${item.first}")
                            if (e is ExecutionException) {
                                val cause = e.cause
                                if (insertCache && cause is GlideException) {
                                    // Only a FileNotFoundException among Glide's root causes marks
                                    // the timestamp; other failures are only logged.
                                    if (cause.rootCauses.any { rootCause ->
                                            rootCause is FileNotFoundException
                                        }) {
                                        Log.e(
                                            "PagedPrefetcher",
                                            "FileNotFoundException - ${item.second}"
                                        )
                                        timestampCache.insertFileNotFound(item.second)
                                    }
                                }
                            }
                        }
                        // Failed downloads yield null, so the await loop below skips them.
                        null
                    }
                )
            }

            // Awaits each request in list order, so with insertCache the next page starts only
            // after every download of this page has finished.
            if (insertCache) {
                for (request in taskList) {
                    request.await()?.run {
                        // first is the original item, and its second is the timestamp.
                        timestampCache.insert(first.second)
                    }
                }
            }

            Log.v("PrefetchCoroutine", "Exiting ioScope: $this - ${taskList.size}")
            // Recursion ends when the queue is empty at the check at the top.
            fetchNextUris(insertCache)
        }
    }
}
