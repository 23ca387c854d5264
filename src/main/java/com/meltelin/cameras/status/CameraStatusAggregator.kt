/*
 * Keeps an in-memory cache of camera statuses backed by a DAO, and sorts camera ids into live,
 * offline and updating sets. init must run first: it sets the lateinit DAO that cache misses read
 * from, and loads stored statuses asynchronously through offerStatus without saving them back.
 * offerStatus posts each status through the base class, moves each id between the three sets, and
 * notifies simplified-state observers at most once per batch. The methods that touch the sets or
 * the handler map are synchronized on this object, and init clears the sets through sync on it.
 * The extensions at the end read statuses through getStatus.
 */
package com.meltelin.cameras.status

import android.os.Handler
import android.util.Log

import androidx.lifecycle.LifecycleOwner

import com.meltelin.common.AppState
import com.meltelin.common.entity.CameraStatusEntity
import com.meltelin.common.entity.toEntities
import com.meltelin.common.entity.toModels
import com.meltelin.common.extensions.models.isPlayable
import com.meltelin.common.extensions.primitive.isTrue
import com.meltelin.common.extensions.sync
import com.meltelin.common.models.cameras.Camera
import com.meltelin.common.models.cameras.CameraStatus
import com.meltelin.common.persist.AppInitDao
import com.meltelin.common.status.AbstractStatusAggregator
import com.meltelin.common.status.LifecycleStatusHandler

import org.jetbrains.anko.doAsync

/**
 * CameraStatusAggregator is the single "source of truth" for camera state, user-specific camera properties (fisheye modes, rotation, etc.), and vital stats.
 * Provides a threadsafe interface to access and listen to stats for each camera.
 * Upon initialization, it loads all stored camera statuses and processes them, essentially initializing the status store.
 * Statuses should be obtained from getStatus(camera) and updated with offerStatus(statuses).
 */
object CameraStatusAggregator : AbstractStatusAggregator<CameraStatus>(TAG) {
    /**
     * Holds at most one lifecycle-bound handler per observer, because registering the same
     * observer again releases and replaces the earlier handler.
     */
    private val simplifiedStateHandlers = mutableMapOf<SimplifiedStateObserver, LifecycleStatusHandler<SimplifiedState>>()
    /**
     * After offerStatus, a camera id is in at most one of these three sets, since each branch adds
     * the id to one set and removes it from the other two.
     */
    private val simplifiedLiveSet = hashSetOf<String>()
    private val simplifiedOfflineSet = hashSetOf<String>()
    private val simplifiedUpdateSet = hashSetOf<String>()

    private lateinit var appInitDao: AppInitDao

    /**
     * appInitDao must be assigned before any getStatus cache miss, or the lateinit access throws.
     */
    internal fun init(appInitDao: AppInitDao, appState: AppState = AppState) {
        Log.v(TAG, "Initializing CameraStatusAggregator")
        CameraStatusAggregator.appInitDao = appInitDao
        doAsync {
            offerStatus(appInitDao.getAllCameraStatus().toModels(), false)
        }
        // Clear the simplified state sets whenever the current organization changes
        appState.currentOrgLiveData.observeForever { sync(this@CameraStatusAggregator) {
            simplifiedLiveSet.clear()
            simplifiedOfflineSet.clear()
            simplifiedUpdateSet.clear()
        } }
    }

    fun getStatus(camera: Camera): CameraStatus = getStatus(camera.id)

    @Synchronized fun getStatus(cameraId: String): CameraStatus {
        // Looks up the cache first, then the DAO, then the shared default. The default is never
        // cached, so a later call for the same unknown id reads the DAO again.
        return cachedStatus[cameraId] ?: loadStatusFromRepo(cameraId) ?: emptyCameraStatus.also {
            Log.w(TAG, "Unable to find status for camera '$cameraId'. Defaulting to empty status.")
        }
    }

    private fun loadStatusFromRepo(cameraId: String): CameraStatus? {
        Log.d(TAG, "Status for '$cameraId' not cached, loading from disk.")
        // Only a non-null stored value is converted and cached; a null makes getStatus fall back
        // to the default status.
        val value = appInitDao.getCameraStatus(cameraId).value ?: return null
        return CameraStatusEntity.toCameraStatusModel(value).also { cachedStatus[cameraId] = it }
    }

    @Synchronized internal fun offerStatus(statuses: Collection<CameraStatus>, saveToRepo: Boolean = true) {
        Log.d(TAG, "Processing ${statuses.size} statuses")
        // Becomes true if any add or remove in the batch changed a set.
        var simplifiedStateChanged = false
        statuses.forEach { status ->
            // Post status to all observers
            postStatus(status.cameraId, status)

            // A simplifiedState that matches none of these branches leaves all three sets
            // unchanged.
            when (status.simplifiedState) {
                CameraStatus.SimplifiedState.LIVE -> {
                    // The infix or does not short-circuit, so every add and remove still runs once
                    // the flag is true. For example, a LIVE status for an id held in the offline
                    // set gives true, true, false, so observers are notified; repeating it gives
                    // false three times and no notification.
                    simplifiedStateChanged = simplifiedLiveSet.add(status.cameraId) or simplifiedStateChanged
                    simplifiedStateChanged = simplifiedOfflineSet.remove(status.cameraId) or simplifiedStateChanged
                    simplifiedStateChanged = simplifiedUpdateSet.remove(status.cameraId) or simplifiedStateChanged
                }
                CameraStatus.SimplifiedState.OFFLINE -> {
                    simplifiedStateChanged = simplifiedOfflineSet.add(status.cameraId) or simplifiedStateChanged
                    simplifiedStateChanged = simplifiedLiveSet.remove(status.cameraId) or simplifiedStateChanged
                    simplifiedStateChanged = simplifiedUpdateSet.remove(status.cameraId) or simplifiedStateChanged
                }
                CameraStatus.SimplifiedState.UPDATING -> {
                    simplifiedStateChanged = simplifiedUpdateSet.add(status.cameraId) or simplifiedStateChanged
                    simplifiedStateChanged = simplifiedOfflineSet.remove(status.cameraId) or simplifiedStateChanged
                    simplifiedStateChanged = simplifiedLiveSet.remove(status.cameraId) or simplifiedStateChanged
                }
            }
        }

        if (simplifiedStateChanged) {
            // Observers are notified once per batch, and only when some camera actually moved
            // between sets. They get copies, as their callbacks run later on another thread.
            simplifiedStateHandlers.values.forEach { it.handle(SimplifiedState(simplifiedLiveSet.toSet(), simplifiedOfflineSet.toSet(), simplifiedUpdateSet.toSet())) }
        }

        // Convert models to entity and save to the repository
        if (saveToRepo) doAsync { appInitDao.insertAllCameraStatus(statuses.toEntities(AppState.getUserIdOrEmpty())) }
    }

    /**
     * lastOnlineMillis counts as a change only when the newer status b is offline, so changes to
     * it while the camera is online are ignored.
     */
    override fun isDifferent(a: CameraStatus, b: CameraStatus): Boolean {
        return a.state != b.state
            || a.isOnline != b.isOnline
            || a.rotation != b.rotation
            || a.fisheyeMode != b.fisheyeMode
            || a.storageDays != b.storageDays
            || (a.lastOnlineMillis != b.lastOnlineMillis && !b.isOnline)
    }

    /**
     * Returns false when the observer is not registered. If release triggers onRelease, the nested
     * removeObserver finds the entry already gone and returns false.
     */
    @Synchronized fun removeObserver(observer: SimplifiedStateObserver): Boolean {
        if (!simplifiedStateHandlers.containsKey(observer)) return false
        Log.v(TAG, "Removing simplified state observer '$observer'")
        return simplifiedStateHandlers.remove(observer)?.release() != null
    }

    /**
     * Observes changes to the live, offline and updating camera sets for as long as the given lifecycle allows.
     * Any handler already registered for the same observer is released and replaced.
     */
    @Synchronized fun observeSimplifiedStateChanges(
            observer: SimplifiedStateObserver,
            lifecycleOwner: LifecycleOwner,
            callbackHandler: Handler = this.callbackHandler
    ) {
        Log.v(TAG, "Observing changes to simplified state with observer '$observer'")
        // isDifferent always returns true, so every state passed to handle is treated as a change;
        // batches with no set change are filtered out in offerStatus.
        val handler = LifecycleStatusHandler<SimplifiedState>(
            callback = { observer.offer(it) },
            isDifferent = { _, _ -> true },
            lifecycle = lifecycleOwner.lifecycle,
            handler = callbackHandler,
            onRelease = { removeObserver(observer) }
        )
        // The old handler is released before the new one is stored, so a removeObserver triggered
        // by that release cannot drop the new entry.
        simplifiedStateHandlers[observer]?.release()
        simplifiedStateHandlers[observer] = handler
        lifecycleOwner.lifecycle.addObserver(handler)
    }

    /**
     * Not synchronized itself, but it delegates to the synchronized overload. Callers keep the
     * returned wrapper so they can pass it to removeObserver later.
     */
    fun observeSimplifiedStateChanges(
            lifecycleOwner: LifecycleOwner,
            callbackHandler: Handler = this.callbackHandler,
            observer: (
                    live: Collection<String>,
                    offline: Collection<String>,
                    updating: Collection<String>) -> Unit
    ): SimplifiedStateObserver {
        val lambdaObserver = object: SimplifiedStateObserver {
            override fun onSimplifiedStatesChanged(
                    live: Collection<String>,
                    offline: Collection<String>,
                    updating: Collection<String>
            ) {
                observer.invoke(live, offline, updating)
            }

            // Gives the wrapper a readable name in the log messages written on registration and
            // removal.
            override fun toString(): String = "Lambda:SimplifiedStateObserver"
        }
        observeSimplifiedStateChanges(lambdaObserver, lifecycleOwner, callbackHandler)
        return lambdaObserver
    }
}

/**
 * Shared default returned by getStatus for ids found in neither the cache nor the DAO.
 */
private val emptyCameraStatus by lazy { CameraStatus() }
fun CameraStatus.isDefaultStatus() = this == emptyCameraStatus

private const val TAG = "CameraStatusAggregator"

// Extensions and helper methods
val Camera.status: CameraStatus get() = CameraStatusAggregator.getStatus(this)
/**
 * A null camera or a null isOnline value both give false through isTrue.
 */
fun Camera?.isOnline() = this?.status?.isOnline.isTrue()
/**
 * True only when the current state is not playable and lastOnlineMillis is exactly zero.
 */
fun Camera.wasNeverOnline() = !status.state.isPlayable() && status.lastOnlineMillis == 0L

private fun SimplifiedStateObserver.offer(simplifiedState: SimplifiedState) {
    onSimplifiedStatesChanged(simplifiedState.live, simplifiedState.offline, simplifiedState.updating)
}
