/*
 * Paging creates a new NotificationsDataSource through this factory each time. The new source
 * starts with no header state and a fresh request body, sharing only the scope, the repository and
 * the request manager.
 */
package com.meltelin.android.events.notifications.repository

import androidx.paging.DataSource

import com.meltelin.android.events.notifications.ui.NotificationsItem

import kotlinx.coroutines.CoroutineScope

class NotificationsDataSourceFactory(
    private val scope: CoroutineScope,
    private val repository: NotificationsRepository,
    private val requestManager: NotificationsRequestManager
) : DataSource.Factory<String, NotificationsItem>() {

    override fun create(): DataSource<String, NotificationsItem> {
        return NotificationsDataSource(scope, repository, requestManager)
    }
}
