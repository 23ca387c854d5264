package com.meltelin.common.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * A wrapper around [LiveData] that allows you to update [value] synchronously before notifying observers via
 * [MutableLiveData.postValue].
 */
class SynchronousLiveData<T>(value: T? = null) {
    private val mutableLiveData = MutableLiveData<T>()

    var value: T? = value
        private set

    val liveData: LiveData<T>
        get() = mutableLiveData

    fun setAndPostValue(value: T?) {
        // An equal value (by equals) is dropped, so observers are not re-notified.
        if (this.value == value) return

        // Readers of value see the update at once, before observers receive it via postValue.
        this.value = value
        mutableLiveData.postValue(value)
    }

    fun hasActiveObservers() = mutableLiveData.hasActiveObservers()
}
