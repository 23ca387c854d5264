/*
 * Caches the latest status for each string id and fans each posted status out to observers bound
 * to a lifecycle. Three maps are kept in step: id to its handlers, observer to its ids, and each
 * (id, observer) pair to its one handler. removeHandler is the only place that updates all three
 * maps. observe wraps an observer in a LifecycleStatusHandler, passing it isDifferent, a Handler
 * that defaults to the main looper, and a callback that removes the observer again.
 */
package com.meltelin.common.status

import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.LifecycleOwner
import com.meltelin.common.extensions.primitive.isFalse

abstract class AbstractStatusAggregator<T>(
    private val logTag: String
) {

    /**
     * The default callback Handler runs on the main looper and is only built on first use.
     */
    protected val callbackHandler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Holds the last posted status for each id. getLastStatus reads it, and so does observe when
     * updateNow is true.
     */
    protected val cachedStatus = HashMap<String, T>()

    private val idToHandlers = HashMap<String, HashSet<LifecycleStatusHandler<T>>>()
    private val observerToIds = HashMap<StatusObserver<T>, HashSet<String>>()
    private val idObserverToHandler = HashMap<Pair<String, StatusObserver<T>>, LifecycleStatusHandler<T>>()

    /**
     * Passed to every new handler; subclasses decide what counts as a change.
     */
    protected abstract fun isDifferent(oldStatus: T, newStatus: T): Boolean

    /**
     * Caches the status first, then hands it to every handler registered for the id, if there are
     * any.
     */
    protected open fun postStatus(id: String, status: T) {
        cachedStatus[id] = status
        idToHandlers[id]?.forEach { it.handle(status) }
    }

    @Synchronized
    fun getLastStatus(id: String): T? = cachedStatus[id]

    @Synchronized
    fun observe(
        id: String,
        lifecycleOwner: LifecycleOwner,
        updateNow: Boolean = true,
        callbackHandler: Handler = this.callbackHandler,
        callback: (T) -> Unit
    ): StatusObserver<T> {
        val observer: StatusObserver<T> = object : StatusObserver<T> {
            override fun onStatusChanged(status: T) {
                callback(status)
            }
        }
        observe(id, observer, lifecycleOwner, updateNow, callbackHandler)
        return observer
    }

    @Synchronized
    open fun observe(
        id: String,
        observer: StatusObserver<T>,
        lifecycleOwner: LifecycleOwner,
        updateNow: Boolean = true,
        callbackHandler: Handler = this.callbackHandler
    ) {
        val idObserverKey = Pair(id, observer)
        val lifecycleStatusHandler = idObserverToHandler[idObserverKey]
        // Each (id, observer) pair maps to at most one handler. If the lifecycle is the same, the
        // call does nothing; if it differs, the old handler is released and replaced.
        if (lifecycleStatusHandler != null) {
            if (lifecycleStatusHandler.lifecycle == lifecycleOwner.lifecycle) {
                return
            } else removeHandler(idObserverKey)
        }

        LifecycleStatusHandler(
            observer::onStatusChanged,
            ::isDifferent,
            lifecycleOwner.lifecycle,
            callbackHandler
        ) {
            removeObserver(id, observer)
        }.let { handler ->
            if (updateNow) cachedStatus[id]?.also { handler.handle(it) }
            idObserverToHandler[idObserverKey] = handler
            idToHandlers.getOrPut(id) { HashSet() }.add(handler)
            observerToIds.getOrPut(observer) { HashSet() }.add(id)
        }
    }

    @Synchronized
    fun removeObserver(
        observer: StatusObserver<T>
    ) {
        Log.v(logTag, "Removing, from all entities, observer: $observer")
        // The id set is removed from the map before the loop. That way removeHandler finds no set
        // for this observer and cannot change the set being iterated.
        observerToIds.remove(observer)?.forEach { id -> removeObserver(id, observer) }
    }

    @Synchronized
    open fun removeObserver(
        id: String,
        observer: StatusObserver<T>
    ) {
        val idObserverKey = Pair(id, observer)
        // A pair that is not registered is ignored, so a second removal has no effect.
        if (idObserverToHandler.containsKey(idObserverKey)) {
            Log.v(logTag, "Removing observer '$observer' from entity '$id'")
            removeHandler(idObserverKey)
        }
    }

    fun hasObservers(id: String) = idToHandlers[id]?.isEmpty().isFalse()

    fun hasObservers() = idToHandlers.values.any { it.isNotEmpty() }

    /**
     * Returns a snapshot array, because removeHandler drops keys whose handler set becomes empty.
     */
    protected fun getAllObservedIds() = idToHandlers.keys.toTypedArray()

    // Iterate over a copy, since removeHandler mutates the map
    protected fun clear() = idObserverToHandler.keys.toList().forEach(::removeHandler)

    /**
     * Releases the handler and removes it from both index maps. Any set left empty is deleted, so
     * stale id or observer keys do not linger.
     */
    private fun removeHandler(
        idObserverKey: Pair<String, StatusObserver<T>>
    ) {
        Log.d(logTag, "Removing handler for: $idObserverKey")
        val handler = idObserverToHandler.remove(idObserverKey)
        handler?.release()
        val handlers = idToHandlers[idObserverKey.first]
        handlers?.remove(handler)
        if (handlers.isNullOrEmpty()) idToHandlers.remove(idObserverKey.first)
        val ids = observerToIds[idObserverKey.second]
        ids?.remove(idObserverKey.first)
        if (ids.isNullOrEmpty()) observerToIds.remove(idObserverKey.second)
    }
}
