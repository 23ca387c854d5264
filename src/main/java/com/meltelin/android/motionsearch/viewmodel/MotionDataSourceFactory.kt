/*
 * Supplies the paging library with data sources that load ThumbnailItem pages keyed by Long, each
 * built from the same shared scope, repository and request manager.
 */
package com.meltelin.android.motionsearch.viewmodel

import androidx.paging.DataSource
import com.meltelin.android.camera.people.view.ThumbnailItem
import com.meltelin.core_infra.base.repository.BaseRepository
import com.meltelin.core_infra.base.repository.BaseRequestManager
import com.meltelin.core_infra.motion.api.MotionJsonResponse
import com.meltelin.core_infra.motion.api.MotionRequestBody
import kotlinx.coroutines.CoroutineScope

class MotionDataSourceFactory(
    private val scope: CoroutineScope,
    private val repository: BaseRepository<MotionRequestBody, MotionJsonResponse>,
    private val requestManager: BaseRequestManager<MotionRequestBody>
) : DataSource.Factory<Long, ThumbnailItem>() {
    /**
     * Builds a new MotionDataSource on every call, because paging asks for a fresh source each
     * time the previous one is invalidated.
     */
    override fun create(): DataSource<Long, ThumbnailItem> =
        MotionDataSource(scope, repository, requestManager)
}
