/*
 * Holds the current set of models together with an index by id, and exposes the set as LiveData.
 * setModels replaces both together, and clear is setModels with an empty list.
 */
package com.meltelin.common.util

import androidx.lifecycle.LiveData

open class ModelStore<T>(
    private val id: (T) -> String
) {
    private val synchronousLiveData = SynchronousLiveData<Set<T>>()

    val models: Set<T>
        get() = synchronousLiveData.value ?: emptySet()

    private val byId = HashMap<String, T>()

    val modelsLiveData: LiveData<Set<T>>
        get() = synchronousLiveData.liveData

    fun byId(id: String): T? {
        return byId[id]
    }

    fun clear() {
        setModels(emptyList())
    }

    open fun setModels(models: Iterable<T>) {
        byId.clear()
        // When models share an id, only the last one stays in the index, though the set can still
        // hold both if they are unequal.
        models.associateByTo(byId) { id(it) }
        // The index is rebuilt first, so it already matches this set when the set is passed on.
        synchronousLiveData.setAndPostValue(models.toSet())
    }
}
