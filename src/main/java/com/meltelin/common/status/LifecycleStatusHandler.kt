/*
 * Delivers status values to a callback only while the lifecycle is between resume and stop,
 * posting each delivery through the given Handler. While accepting, handle posts a value only if
 * isDifferent reports a change from lastSent. While not accepting, handle keeps just the newest
 * value in toSend, and the resume step posts it once. On destroy, the handler detaches from the
 * lifecycle and runs onRelease.
 */
package com.meltelin.common.status

import android.os.Handler
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.meltelin.common.extensions.primitive.applyFalse
import com.meltelin.common.extensions.primitive.applyTrue

class LifecycleStatusHandler<T>(
    internal val callback: (T) -> Unit,
    private val isDifferent: (T, T) -> Boolean,
    internal val lifecycle: Lifecycle,
    internal val handler: Handler,
    private val onRelease: (() -> Unit)? = null
) : LifecycleObserver {

    internal var isAccepting = false
    internal var toSend: T? = null
    internal var lastSent: T? = null

    init {
        lifecycle.addObserver(this)
    }

    /**
     * Example, with isDifferent as plain inequality: while accepting, the values A, A, B post A
     * and B only; while stopped, A then B leaves only B pending for resume.
     */
    fun handle(status: T) {
        toSend = null
        if (isAccepting) {
            if (lastSent == null || isDifferent(lastSent as T, status)) {
                handler.post {
                    callback(status)
                }
            }
            lastSent = status
        } else {
            toSend = status
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    @Suppress("unused")
    internal fun onLifecycleResume() {
        isAccepting.applyFalse {
            isAccepting = true

            handler.post {
                toSend?.let {
                    callback(it)
                    lastSent = toSend
                }
                toSend = null
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    @Suppress("unused")
    internal fun onLifecycleStop() {
        isAccepting.applyTrue {
            isAccepting = false
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun release() {
        isAccepting = false
        lifecycle.removeObserver(this)
        onRelease?.invoke()
    }
}
