/*
 * Paging factory that builds a fresh FacesTimelineDataSource on every create call, sharing one
 * scope, repository and request manager. The unchecked cast is needed because the source's item
 * type is Any, not FaceSearchItem.
 */
package com.meltelin.android.faces.repository

import androidx.paging.DataSource
import com.meltelin.android.camera.people.adapter.FaceSearchItem
import com.meltelin.core_infra.faces.repository.FacesRepository
import com.meltelin.core_infra.faces.repository.FacesTimelineRequestManager
import kotlinx.coroutines.CoroutineScope

class FacesTimelineDataSourceFactory(
    private val scope: CoroutineScope,
    private val repository: FacesRepository,
    private val requestManager: FacesTimelineRequestManager
) : DataSource.Factory<Long, FaceSearchItem>() {
    @Suppress("UNCHECKED_CAST")
    override fun create(): DataSource<Long, FaceSearchItem> {
        return FacesTimelineDataSource(scope, repository, requestManager) as DataSource<Long, FaceSearchItem>
    }
}
