/*
 * Builds a new PeopleHistoryDataSource on each create call, all sharing one scope, repository and
 * request manager, so each fresh source starts with no header state.
 */
package com.meltelin.android.camera.people.viewmodel

import androidx.paging.DataSource
import com.meltelin.android.camera.people.view.ThumbnailItem
import com.meltelin.core_infra.people.repository.PeopleRepository
import com.meltelin.core_infra.people.repository.PeopleRequestManager
import kotlinx.coroutines.CoroutineScope

class PeopleHistoryDataSourceFactory(
    private val scope: CoroutineScope,
    private val repository: PeopleRepository,
    private val requestManager: PeopleRequestManager
) : DataSource.Factory<Long, ThumbnailItem>() {
    override fun create(): DataSource<Long, ThumbnailItem> {
        return PeopleHistoryDataSource(scope, repository, requestManager)
    }
}
