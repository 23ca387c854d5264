/*
 * Supplies the paging library with identity hyperzoom data sources.
 */
package com.meltelin.android.identity.repository

import androidx.paging.DataSource

import com.meltelin.android.camera.people.view.ThumbnailItem
import com.meltelin.android.camera.people.viewmodel.CrossCameraPlayerViewModel
import com.meltelin.core_infra.identity.repository.IdentityHyperzoomRequestManager
import com.meltelin.core_infra.identity.repository.IdentityRepository

import kotlinx.coroutines.CoroutineScope

class IdentityHyperzoomDataSourceFactory(
    private val scope: CoroutineScope,
    private val repository: IdentityRepository,
    private val requestManager: IdentityHyperzoomRequestManager,
    private val crossCameraPlayerViewModel: CrossCameraPlayerViewModel?
) : DataSource.Factory<String, ThumbnailItem>() {
    /**
     * Each call makes a fresh source sharing the same scope, repository, manager and player model,
     * so header state starts over.
     */
    override fun create(): DataSource<String, ThumbnailItem> {
        return IdentityHyperzoomDataSource(scope, repository, requestManager, crossCameraPlayerViewModel)
    }
}
