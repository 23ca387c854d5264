/*
 * Builds a new CrossCameraDataSource each time paging asks for one, passing the same scope,
 * repository, request manager and optional player view model to each.
 */
package com.meltelin.android.camera.people.viewmodel

import androidx.paging.DataSource

import com.meltelin.android.camera.people.view.ThumbnailItem
import com.meltelin.core_infra.crosscamera.repository.CrossCameraRepository
import com.meltelin.core_infra.crosscamera.repository.CrossCameraRequestManager

import kotlinx.coroutines.CoroutineScope

/**
 * [DataSource.Factory] that creates [CrossCameraDataSource]
 */
class CrossCameraDataSourceFactory(private val scope: CoroutineScope,
                                   private val repository: CrossCameraRepository,
                                   private val requestManager: CrossCameraRequestManager,
                                   private val crossCameraPlayerViewModel: CrossCameraPlayerViewModel?) : DataSource.Factory<Long, ThumbnailItem>() {

    /**
     * Each new source starts with no last header date, and it reads its request body from the
     * request manager when it is built.
     */
    override fun create(): DataSource<Long, ThumbnailItem> = CrossCameraDataSource(
            scope,
            repository,
            requestManager,
            crossCameraPlayerViewModel
    )
}
