/*
 * Keeps a paged list of identities backed by an in-memory table that a boundary callback fills
 * from the network. Each onLoad call cancels pending background work, marks older responses stale
 * by bumping a generation counter, clears the current org's table, and then pushes the request
 * manager into a trigger. The trigger builds a fresh paged list and callback. The callback passes
 * each fetched batch to handleResponse, which writes it into the table under the same mutex used
 * for clearing, and both public LiveData values follow whichever paged list the trigger last
 * produced.
 */
package com.meltelin.android.identity.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.meltelin.android.search.IdentitySearchable
import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.common.AppState
import com.meltelin.common.getCurrentOrgIdOrDefault
import com.meltelin.core_infra.identity.model.Identity
import com.meltelin.core_infra.identity.model.IdentityInMemory
import com.meltelin.core_infra.identity.repository.IdentityListRequestManager
import com.meltelin.core_infra.identity.repository.IdentityRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicInteger

class IdentityInMemoryDBViewModel @Inject constructor(
    private val identityRepository: IdentityRepository,
    val requestManager: IdentityListRequestManager
) : ViewModel() {

    private val triggerLiveData = MutableLiveData<IdentityListRequestManager>()
    /**
     * Runs once per trigger value, so every onLoad builds a new PagingIdentity.
     */
    private val pagingIdentityLiveData = Transformations.map(triggerLiveData) { requestManager ->
        loadIdentityRequest(requestManager)
    }

    private var boundaryCallback: IdentityHybridFetchBoundaryCallback? = null
    private var backgroundScope = CoroutineScope(Dispatchers.IO)
    private val responseMutex = Mutex()
    /**
     * Counts loads so that responses started before the latest onLoad can be recognised and
     * dropped.
     */
    private val loadGeneration = AtomicInteger(0)

    override fun onCleared() {
        backgroundScope.cancel()
        super.onCleared()
    }

    val identityLiveData: LiveData<PagedList<IdentitySearchable>> =
        Transformations.switchMap(pagingIdentityLiveData) {
            it?.data
        }
    val networkState: LiveData<LiveDataWrapper<Any>> = Transformations.switchMap(pagingIdentityLiveData) {
        it?.networkState
    }

    companion object {
        /**
         * Each page holds 300 items, and placeholders are off, so the list only grows as rows
         * arrive.
         */
        private const val PAGED_LIST_SIZE = 300
    }

    private fun loadIdentityRequest(requestManager: IdentityListRequestManager): PagingIdentity {
        // A new scope is needed because onLoad cancelled the previous one, and a cancelled scope
        // cannot launch new work.
        backgroundScope = CoroutineScope(Dispatchers.IO)
        boundaryCallback = IdentityHybridFetchBoundaryCallback(
            viewModelScope,
            backgroundScope,
            identityRepository,
            requestManager
        ) {
            handleResponse(it)
        }
        val data = LivePagedListBuilder(identityRepository.getInMemoryIdentities(
                AppState.getCurrentOrgIdOrDefault()).map {
            // The face data is cleared on each identity before it is wrapped for display.
            it.identity.detectedFace = null
            IdentitySearchable(it.identity).apply {
                showIdentityColorAsDefault = true
            }
        }, PagedList.Config.Builder()
            .setPageSize(PAGED_LIST_SIZE)
            .setEnablePlaceholders(false)
            .build())
            .setBoundaryCallback(boundaryCallback).build()
        return PagingIdentity(data, boundaryCallback!!.networkState)
    }

    // Stores a fetched page in the in-memory table, keeping each identity's position within the page
    private fun handleResponse(objects: List<Identity>) {
        // The generation is read when the response arrives, not when the lock is taken, so an
        // onLoad that runs in between makes it stale.
        val generation = loadGeneration.get()
        viewModelScope.launch {
            responseMutex.withLock {
                // For example, a batch captured at generation 3 waits for the lock while onLoad
                // bumps the counter to 4, so the batch is discarded instead of being added to the
                // fresh table.
                if (generation != loadGeneration.get()) return@withLock
                val orgId = AppState.getCurrentOrgIdOrDefault()
                val page: Int = withContext(Dispatchers.IO) {
                    // Asks the repository for the next page number, so rows keep their order
                    // across batches.
                    identityRepository.getNextIndexInResponse(orgId)
                }
                val list = objects.mapIndexed { index, identity ->
                    IdentityInMemory(orgId, identity.personId, identity, index, page)
                }
                identityRepository.insertInMemoryIdentities(list)
            }
        }
    }

    fun onLoad(requestManager: IdentityListRequestManager) {
        backgroundScope.cancel()
        // The counter is bumped before the mutex is taken, so handlers already queued see the
        // change and skip their insert.
        loadGeneration.incrementAndGet()
        boundaryCallback?.networkState?.postValue(LiveDataWrapper.loading())
        viewModelScope.launch {
            responseMutex.withLock {
                withContext(Dispatchers.IO) {
                    // Clearing the table under the mutex means it cannot interleave with an insert
                    // from handleResponse.
                    identityRepository.resetInMemoryIdentities(AppState.getCurrentOrgIdOrDefault())
                }
            }
            // This is set only after the reset finishes, so the new paged list starts from an
            // empty table.
            triggerLiveData.value = requestManager.copy()
        }
    }

    fun removeInMemoryIdentity(orgId: String, personId: String) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // Deletes one identity's row on the IO dispatcher, and the paged list then
                // reflects the change.
                identityRepository.removeInMemoryIdentity(orgId, personId)
            }
        }
    }

    data class PagingIdentity(
        val data: LiveData<PagedList<IdentitySearchable>>,
        val networkState: LiveData<LiveDataWrapper<Any>>
    )
}
