package com.meltelin.common.util.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * Wraps a LiveData instance whose value carries no meaning.
 * Use this when you only care that the [observe] callback is triggered.
 */
class EmptyLiveData {
  private val liveData = MutableLiveData<Long>()

  /**
   * postValue may be called from any thread; several calls made before the main thread runs the
   * pending post reach observers only once.
   */
  fun notifyObservers() = liveData.postValue(System.nanoTime())

  fun observe(lifecycleOwner: LifecycleOwner, observer: () -> Unit) = liveData.observe(lifecycleOwner, Observer { observer() })

  fun observeForever(observer: () -> Unit) = liveData.observeForever { observer() }
}
