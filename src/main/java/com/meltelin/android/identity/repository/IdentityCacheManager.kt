/*
 * On stop, deletes stale recently viewed identities for each organization in AppState.allOrgs,
 * running the repository calls on the IO dispatcher inside the caller's scope.
 */
package com.meltelin.android.identity.repository

import com.meltelin.common.AppState
import com.meltelin.core_infra.identity.repository.IdentityRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class IdentityCacheManager @Inject constructor(
    private val identityRepository: IdentityRepository,
) {

    fun onStop(scope: CoroutineScope) {
        // Returns at once; the deletions finish asynchronously and stop if the scope is cancelled.
        scope.launch {
            withContext(Dispatchers.IO) {
                AppState.allOrgs.forEach {
                    identityRepository.deleteStaleRecentlyViewedIdentity(it.id)
                }
            }
        }
    }

}
