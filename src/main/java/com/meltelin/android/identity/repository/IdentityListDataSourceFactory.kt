/*
 * Gives the paging library a fresh IdentityListDataSource on every create(). No search query is
 * passed, so each initial load clears the name in the filter.
 */
package com.meltelin.android.identity.repository

import androidx.paging.DataSource

import com.meltelin.android.search.Searchable
import com.meltelin.core_infra.identity.repository.IdentityListRequestManager
import com.meltelin.core_infra.identity.repository.IdentityRepository

import kotlinx.coroutines.CoroutineScope

/**
 * All sources it builds share one request manager, so the filter and paging written by one are
 * seen by the next.
 */
class IdentityListDataSourceFactory(
    private val scope: CoroutineScope,
    private val repository: IdentityRepository,
    private val requestManager: IdentityListRequestManager
) : DataSource.Factory<String, Searchable<*>>() {
    /**
     * The source yields the Searchable<*> items this factory declares; the cast is not checked at
     * runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun create(): DataSource<String, Searchable<*>> =
        IdentityListDataSource(scope, repository, requestManager, null) as DataSource<String, Searchable<*>>
}
