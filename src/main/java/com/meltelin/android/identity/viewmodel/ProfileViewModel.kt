/*
 * Holds the profile screen's current identity in a LiveData. It routes create, update and delete
 * requests through the identity use cases on a replaceable IO scope. Each finished request posts
 * its wrapper to globalProfileLiveData, and when the wrapper carries an identity, that identity is
 * saved as recently viewed for the current organization on a second IO scope. reset and
 * resetRecentlyViewedIdentity cancel and replace those scopes. setLoading and reset assign the
 * LiveData with value, so they must be called on the main thread.
 */
package com.meltelin.android.identity.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meltelin.android.identity.domain.CreateIdentityUseCase
import com.meltelin.android.identity.domain.IdentityUseCases
import com.meltelin.android.identity.domain.UpdateIdentityUseCase
import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.cameras.apis.domain.Status
import com.meltelin.common.AppState
import com.meltelin.common.extensions.primitive.isTrue
import com.meltelin.common.models.organization.Organization
import com.meltelin.common.util.CrashLogger
import com.meltelin.core_infra.identity.api.IdentityCreateRequest
import com.meltelin.core_infra.identity.api.IdentityUpdateRequest
import com.meltelin.core_infra.identity.model.DetectedFace
import com.meltelin.core_infra.identity.model.Identity
import com.meltelin.core_infra.identity.model.RecentlyViewedIdentity
import com.meltelin.core_infra.identity.repository.IdentityRepository
import com.meltelin.core_infra.util.TimeConstants
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ProfileViewModel @Inject constructor(
    private val identityUseCases: IdentityUseCases,
    private val repository: IdentityRepository,
) : ViewModel() {
    val logTag by lazy { javaClass.simpleName }

    val globalProfileLiveData = MutableLiveData<LiveDataWrapper<Identity>>()

    /**
     * A var so reset can swap in a new scope, because a cancelled scope cannot start new
     * coroutines.
     */
    private var backgroundScope = CoroutineScope(Dispatchers.IO)
    /**
     * Kept apart from backgroundScope so that clearing recent identities cancels pending inserts
     * without stopping profile requests.
     */
    private var recentlyViewedScope = CoroutineScope(Dispatchers.IO)

    /**
     * Cancels coroutines started in the old backgroundScope, such as in-flight use-case requests,
     * then shows loading again.
     */
    fun reset() {
        backgroundScope.cancel()
        backgroundScope = CoroutineScope(Dispatchers.IO)
        globalProfileLiveData.value = LiveDataWrapper.loading()
    }

    fun updateProfileName(
        identityUpdateRequest: IdentityUpdateRequest,
        nameUpdateCallback: ((Status) -> Unit)? = null,
    ) {
        identityUseCases.updateIdentityUseCase(
            params = UpdateIdentityUseCase.Params(identityUpdateRequest),
            coroutineScope = backgroundScope,
            parentScope = viewModelScope,
        ) {
            // The insert is launched asynchronously, so observers may see the posted result before
            // the recent entry is stored.
            it.data?.let { identity -> updateRecentlyViewedIdentities(identity) }
            globalProfileLiveData.postValue(it)
            // Launched on viewModelScope so the caller's callback runs on the main thread and is
            // dropped once the ViewModel is cleared.
            viewModelScope.launch { nameUpdateCallback?.invoke(it.status) }
        }
    }

    fun setAsPersonOfInterest(identityUpdateRequest: IdentityUpdateRequest) {
        identityUseCases.updateIdentityUseCase(
            params = UpdateIdentityUseCase.Params(identityUpdateRequest),
            coroutineScope = backgroundScope,
            parentScope = viewModelScope,
        ) {
            it.data?.let { identity -> updateRecentlyViewedIdentities(identity) }
            globalProfileLiveData.postValue(it)
        }
    }

    fun setLoading() {
        globalProfileLiveData.value = LiveDataWrapper.loading()
    }

    fun createIdentity(
        identityCreateRequest: IdentityCreateRequest,
        detectedFace: DetectedFace? = null,
        creationCallback: ((Status) -> Unit)? = null,
    ) {
        identityUseCases.createIdentityUseCase(
            params = CreateIdentityUseCase.Params(identityCreateRequest),
            coroutineScope = backgroundScope,
            parentScope = viewModelScope,
        ) {
            it.data?.let { identity -> updateRecentlyViewedIdentities(identity) }
            // Called directly inside the use-case callback rather than through viewModelScope, and
            // before the result is posted.
            creationCallback?.invoke(it.status)
            // The wrapper's data is changed before posting, so observers see profileCreated and
            // detectedFace already set.
            globalProfileLiveData.postValue(
                it.apply {
                    // Changes the identity in place. When data is null, as on a result without an
                    // identity, nothing is set and the wrapper is posted unchanged.
                    data?.profileCreated = true
                    data?.detectedFace = detectedFace
                },
            )
        }
    }

    /**
     * Goes through the update use case, so the deletion is carried entirely by the request's
     * contents.
     */
    fun deleteIdentity(identityUpdateRequest: IdentityUpdateRequest) {
        identityUseCases.updateIdentityUseCase(
            params = UpdateIdentityUseCase.Params(identityUpdateRequest),
            coroutineScope = backgroundScope,
            parentScope = viewModelScope,
        ) {
            it.data?.let { identity -> updateRecentlyViewedIdentities(identity) }
            globalProfileLiveData.postValue(it)
        }
    }

    /**
     * The organization defaults to AppState.currentOrg, read at call time.
     */
    fun updateRecentlyViewedIdentities(
        identity: Identity,
        organization: Organization? = AppState.currentOrg,
    ) {
        // With no org id, the exception is logged and nothing is inserted.
        val orgId = organization?.id ?: return CrashLogger.logException(
            Exception("$logTag - insertIdentity failed because orgId is null $identity"),
        )
        // The inner job belongs to recentlyViewedScope, not to viewModelScope, so once it has
        // started only resetRecentlyViewedIdentity can cancel it.
        viewModelScope.launch {
            recentlyViewedScope.launch {
                // created is the current time in milliseconds divided by ONE_SECOND_IN_MILLIS.
                repository.insertAndDeleteStaleRecentlyViewedIdentity(
                    orgId,
                    RecentlyViewedIdentity(
                        organizationId = orgId,
                        personId = identity.personId,
                        identity = identity,
                        created = System.currentTimeMillis() / TimeConstants.ONE_SECOND_IN_MILLIS,
                        isHidden = identity.isHidden.isTrue(),
                    ),
                )
            }
        }
    }

    fun resetRecentlyViewedIdentity(organization: Organization? = AppState.currentOrg) {
        // Cancelled first so queued inserts from before the reset are not added back after the
        // clear. A new scope is then created so later inserts can run.
        recentlyViewedScope.cancel()
        recentlyViewedScope = CoroutineScope(Dispatchers.IO)

        // Without an org, the scope is still replaced but no stored entries are cleared.
        val orgId = organization?.id ?: return
        // The clear runs under viewModelScope, so clearing the ViewModel cancels it.
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                repository.resetRecentlyViewedIdentity(orgId)
            }
        }
    }
}
