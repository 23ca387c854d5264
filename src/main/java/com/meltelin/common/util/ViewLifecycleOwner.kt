package com.meltelin.common.util

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.View.OnAttachStateChangeListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Lifecycle.Event
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.OnLifecycleEvent

private const val DESTROY_TIMEOUT = 5000L

/**
 * A [LifecycleOwner] that is tied to a view's attach state. When the view is attached, the owner
 * is 'resumed'. When the view is detached, the Lifecycle waits [DESTROY_TIMEOUT] ms for it to be attached again
 * before being destroyed. This avoids destroying an view only for it to be added again shortly after.
 *
 * @property view View to tie the life cycle to.
 * @property onDestroy To be called when a view is completely detached (as in, not attached again
 * for at least [DESTROY_TIMEOUT] ms) or the owner is destroyed using [destroy] or [AppCompatActivity.onDestroy].
 * For the case when [destroy] or [AppCompatActivity.onDestroy] is manually called, will be executed right before
 * that code is executed.
 */
@Deprecated("Dude, this thing will break the moment we update Jetpack libraries or Dagger")
class ViewLifecycleOwner(view: View, private val onDestroy: ((ViewLifecycleOwner) -> Unit)? = null) : LifecycleOwner,
    LifecycleObserver {

    private var registry: LifecycleRegistry = LifecycleRegistry(this)

    /**
     * Lifecycle 2.3 moves nothing up from DESTROYED, so a view used again after its delayed destroy
     * (a recycled tile) gets a new registry here; every event below goes through this.
     */
    override fun getLifecycle(): LifecycleRegistry {
        if (registry.currentState == Lifecycle.State.DESTROYED) registry = LifecycleRegistry(this)
        return registry
    }

    /**
     * Main looper, so the delayed destroy runs on the main thread.
     */
    private val handler: Handler  by lazy {
        Handler(Looper.getMainLooper())
    }

    private val attachedStateListener: AttachedStateListener = AttachedStateListener(view)

    private inner class AttachedStateListener(private val view: View) : OnAttachStateChangeListener {
        override fun onViewDetachedFromWindow(v: View) {
            isAttached = false
            lifecycle.handleLifecycleEvent(Event.ON_STOP)
            // Destroys only if the view is still detached after DESTROY_TIMEOUT ms.
            handler.postDelayed({
                if (!isAttached && !isDestroyed) {
                    lifecycle.handleLifecycleEvent(Event.ON_DESTROY)
                    onDestroy?.invoke(this@ViewLifecycleOwner)
                }
            }, DESTROY_TIMEOUT)
            (view.context as? LifecycleOwner)?.lifecycle?.removeObserver(this@ViewLifecycleOwner)
        }

        override fun onViewAttachedToWindow(v: View) {
            isAttached = true
            isDestroyed = false
            lifecycle.handleLifecycleEvent(Event.ON_RESUME)
            // The null token clears every pending message on this private handler, cancelling any
            // delayed destroy.
            handler.removeCallbacksAndMessages(null)
            (view.context as? LifecycleOwner)?.lifecycle?.addObserver(this@ViewLifecycleOwner)
        }
    }

    init {
        view.addOnAttachStateChangeListener(attachedStateListener)
        // The listener only reports later changes, so a view that is already attached is resumed
        // here.
        if (view.isAttachedToWindow) attachedStateListener.onViewAttachedToWindow(view)
    }

    private var isAttached = false

    private var isDestroyed = false

    /**
     * A host pause is mapped to ON_STOP here.
     */
    @OnLifecycleEvent(value = Event.ON_PAUSE)
    fun pause() {
        lifecycle.handleLifecycleEvent(Event.ON_STOP)
    }

    @OnLifecycleEvent(value = Event.ON_RESUME)
    fun resume() {
        lifecycle.handleLifecycleEvent(Event.ON_RESUME)
    }

    @OnLifecycleEvent(value = Event.ON_DESTROY)
    fun destroy() {
        isDestroyed = true
        lifecycle.handleLifecycleEvent(Event.ON_DESTROY)
        // Called after this lifecycle has reached DESTROYED.
        onDestroy?.invoke(this)
    }
}
