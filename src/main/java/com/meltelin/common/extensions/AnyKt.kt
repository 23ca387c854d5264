package com.meltelin.common.extensions

import android.util.Log
import org.jetbrains.anko.doAsync

/**
 * Synchronize block on lock
 */
fun sync(lock: Any, block: () -> Unit) = synchronized(lock) { block() }

/**
 * Run block asynchronously on a background thread, synchronized on lock
 */
inline fun <T> T.synchronizedAsync(lock: Any, crossinline block: () -> Unit) {
    // Calls sharing a lock never overlap, but the order they start in is not fixed.
    doAsync {
        sync(lock) { block() }
    }
}

fun <T> T?.doIfNotNull(doIfNotNull: (T) -> Unit) {
    if (this != null) doIfNotNull(this)
}

inline fun <T> ((T) -> Unit)?.call(t: T) {
    this?.invoke(t) ?: Unit
}

/**
 * Invokes alsoTry on the receiving object and catches and logs any thrown exceptions.
 *
 * It mimics the behaviour of `also()`, but catches any exceptions thrown by the passed runnable
 * in order to prevent crashing.
 *
 * @param alsoTry Runnable to be invoked on the receiving object
 * @return Object of type `T` as the receiver of this function
 */
inline fun <T> T.alsoTry(alsoTry: (T) -> Unit): T {
    try {
        alsoTry.invoke(this)
    } catch (e: Exception) {
        Log.e("Also Try", "Error thrown in alsoTry block", e)
    } finally {
        // Returning from finally returns the receiver even when a Throwable that is not an
        // Exception gets past the catch.
        return this
    }
}
