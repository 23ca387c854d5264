package com.meltelin.common.extensions.lifecycle

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

/**
 * LiveData with duplicate values not allowed
 */
fun <T> getDistinct(source: LiveData<T>): LiveData<T> {
    val distinctLiveData = MediatorLiveData<T>()
    distinctLiveData.addSource(source, object : Observer<T> {
        var initialized = false
        var lastObj: T? = null

        override fun onChanged(obj: T?) {
            // The first value is always passed on, even null; later ones only when unequal to the
            // last.
            if (!initialized) {
                initialized = true
                lastObj = obj
                // postValue delivers later on the main thread; several posts before then collapse
                // into the latest.
                distinctLiveData.postValue(obj)
            } else if ((obj == null && lastObj != null) || obj != lastObj) {
                lastObj = obj
                distinctLiveData.postValue(lastObj)
            }
        }
    })
    return distinctLiveData
}

fun <T> LiveData<T>.distinct(): LiveData<T> = getDistinct(this)

/**
 * Run an observer on the observed live data, but only once.
 */
fun <T> LiveData<T>.observeOnce(lifecycleOwner: LifecycleOwner, observer: Observer<T>) {
    observe(lifecycleOwner, object : Observer<T> {
        override fun onChanged(t: T) {
            observer.onChanged(t)
            // Removed after the first delivery, so later changes never reach observer.
            removeObserver(this)
        }
    })
}

/**
 * Turn any [LiveData] into a [NonNullMediatorLiveData]. The new `NonNullMediatorLiveData` will only emit non null values.
 *
 * @return a new [NonNullMediatorLiveData]
 *
 */
fun <T> LiveData<T>.nonNull(): NonNullMediatorLiveData<T> = NonNullMediatorLiveData<T>().also { mediator ->
    mediator.addSource(this, object : Observer<T> {
        override fun onChanged(o: T?) {
            // Null values are dropped, so the mediator keeps its last non-null value.
            if (o != null) {
                mediator.value = o
            }
        }
    })
}

/**
 * Register an observer to a [NonNullMediatorLiveData]. The observer will only be called when the data is not null.
 *
 * @param owner The lifecycle owner to observe [NonNullMediatorLiveData] with
 * @param observer Operation to perform when data is not null
 */
fun <T> NonNullMediatorLiveData<T>.observe(owner: LifecycleOwner, observer: (T) -> Unit) {
    observe(owner, object : Observer<T> {
        override fun onChanged(o: T?) {
            if (o != null) {
                observer(o)
            }
        }
    })
}
