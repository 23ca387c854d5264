package com.meltelin.common.util.livedata

import androidx.lifecycle.LiveData
import com.meltelin.common.util.SynchronousLiveData

/**
 * Contains LiveData instances keyed by Key.
 */
class MappedLiveData<Key, Value> {
  /**
   * Entries are never removed, so each key keeps its LiveData and its observers for as long as
   * this object lives.
   */
  private val map = mutableMapOf<Key, SynchronousLiveData<Value>>()

  /**
   * @return true if any value has an active observer
   */
  fun hasActiveObservers(): Boolean =
    synchronized(this) { map.values.toList() }.any { it.liveData.hasActiveObservers() }

  /**
   * @return a copy of all keys in the set
   */
  fun getKeys(): Set<Key> = synchronized(this) { map.keys.toSet() }

  /**
   * @param key LiveData is keyed to this object
   * @return The LiveData item associated with the key
   */
  fun get(key: Key): LiveData<Value> = getSynchronousLiveData(key).liveData

  /**
   * @param key LiveData is keyed to this object
   * @return The current value of the live data
   */
  fun getCurrentValue(key: Key): Value? = getSynchronousLiveData(key).value

  /**
   * Sets the value and posts it to observers.
   *
   * @param key LiveData is keyed to this object
   * @param value The value to set
   */
  fun postValue(key: Key, value: Value) {
    getSynchronousLiveData(key).setAndPostValue(value)
  }

  /**
   * Thread-safe getter for the syncLiveData. Creates and stores a new instance if none exists for
   * the key.
   *
   * @param key LiveData is keyed to this object
   * @return The SynchronousLiveData associated with the key, or the newly generated value if none
   *      is found
   */
  private fun getSynchronousLiveData(key: Key): SynchronousLiveData<Value> = synchronized(this) {
    // Runs under the lock so two threads asking for a new key share one instance; otherwise one
    // value could land in a LiveData no observer holds.
    return map[key] ?: SynchronousLiveData<Value>().also { map[key] = it }
  }
}
