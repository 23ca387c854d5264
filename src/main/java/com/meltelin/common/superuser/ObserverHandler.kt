/*
 * Delivers AdminSettingsAction values of one class to a callback, following a Lifecycle. postValue
 * ignores values that are not instances of actionClass. While accepting, it calls the callback at
 * once. Otherwise it keeps only the latest value, which resumeAccepting delivers and then clears.
 * On destroy the handler detaches itself and calls onRelease so its owner can drop it.
 */
package com.meltelin.common.superuser

import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.meltelin.common.extensions.primitive.applyFalse
import com.meltelin.common.extensions.primitive.applyTrue
import kotlin.reflect.KClass
import kotlin.reflect.full.safeCast

/**
 * Handles posted [AdminSettingsAction] values per lifecycle.
 * If the Lifecycle is resumed, it immediately callbacks, and if not, it
 * buffers the callback for submission when the lifecycle resumes.
 */
class ObserverHandler<T : AdminSettingsAction>(
    private val lifecycle: Lifecycle,
    private val actionClass: KClass<T>,
    private val callback: (T) -> Unit,
    private val onRelease: (ObserverHandler<*>) -> Any
) : LifecycleObserver {

    /**
     * True from resume until stop or destroy; postValue reads it to choose between calling back
     * and buffering.
     */
    private var isAccepting: Boolean = false

    /**
     * Holds at most one pending action; a later post while not accepting overwrites the earlier
     * one.
     */
    private var value: T? = null

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onLifecycleResume() {
        isAccepting.applyFalse(::resumeAccepting)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onLifecycleStop() {
        isAccepting.applyTrue(::stopAccepting)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onLifecycleDestroy() {
        Log.d("AdminSettings", "Releasing observer of class ${actionClass.simpleName}")
        stopAccepting()
        lifecycle.removeObserver(this)
        onRelease(this)
    }

    fun resumeAccepting() {
        Log.d("AdminSettings", "Resuming observer of class ${actionClass.simpleName}")
        // Set before the buffered value is delivered, so a post made from inside the callback is
        // passed on directly rather than buffered and then wiped by the next lines.
        isAccepting = true
        value?.let(callback)
        value = null
    }

    fun stopAccepting() {
        Log.d("AdminSettings", "Stopping observer of class ${actionClass.simpleName}")
        isAccepting = false
    }

    fun postValue(value: AdminSettingsAction) {
        actionClass.safeCast(value)?.let { newValue ->
            if (isAccepting) {
                callback(newValue)
            } else {
                this.value = newValue
            }
        }
    }
}
