package com.meltelin.core_infra.viewmodel

import androidx.paging.PageKeyedDataSource
import androidx.paging.PagedList

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

abstract class VPageKeyedDataSource<K, V, O>(protected val scope: CoroutineScope) : PageKeyedDataSource<K, V>() {

    private var retry = true
    protected var retryEnabled = true

    override fun loadInitial(
        params: LoadInitialParams<K>,
        callback: LoadInitialCallback<K, V>) {

        scope.launch {
            retry = shouldLoadInitial(params, callback)

            // Repeats right away with no delay until shouldLoadInitial returns false or
            // retryEnabled is cleared.
            while (retry && retryEnabled) {
                retry = shouldLoadInitial(params, callback)
            }
        }
    }

    /**
     * @param pageKey The [pageKey] should ALWAYS be set, either to a methodically increasing key
     * for indices like Models that have an id, NO_PAGE_KEY  for small lists that are always contained in one
     * request, or a special time key for pagination-by-time presentation logic.
     */
    open fun load(
        pageKey: K?,
        objects: List<O>,
        loadInitialCallback: LoadInitialCallback<K, V>? = null,
        loadCallback: LoadCallback<K, V>? = null
    ) {

        val newObjects = transformPage(objects)
        // The initial page starts at position 0 with a null previous key, so no earlier pages are
        // asked for; pageKey becomes the next key.
        loadInitialCallback?.onResult(newObjects, 0, newObjects.size, null, pageKey)
        loadCallback?.onResult(newObjects, pageKey)
    }

    /**
     * Return true to have the initial load tried again.
     */
    abstract suspend fun shouldLoadInitial(
        params: LoadInitialParams<K>,
        callback: LoadInitialCallback<K, V>): Boolean

    /**
     * The default gives an empty page, so subclasses must override this for any items to show.
     */
    open fun transformPage(objects: List<O>): List<V> { return listOf() }

    override fun loadBefore(params: LoadParams<K>, callback: LoadCallback<K, V>) {}

    companion object {

        private const val DEFAULT_PAGE_SIZE = 100
        /**
         * Passed as the next key, null tells the paging library there are no more pages.
         */
        val NO_PAGE_KEY: Nothing? = null

        /**
         * Page size and prefetch distance are both 100, so the next page is requested once the
         * user is within 100 items of the end.
         */
        fun getDefaultPagedListConfig(): PagedList.Config {
            return PagedList.Config.Builder()
                .setEnablePlaceholders(false)
                .setPrefetchDistance(DEFAULT_PAGE_SIZE)
                .setPageSize(DEFAULT_PAGE_SIZE)
                .build()
        }
    }
}
