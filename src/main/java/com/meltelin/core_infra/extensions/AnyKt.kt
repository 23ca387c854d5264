package com.meltelin.core_infra.extensions

import android.util.Log
import org.jetbrains.anko.doAsync

typealias Function<T> = (T) -> Unit
typealias UnitFunction = () -> Unit
typealias FunctionNull<T> = ((T) -> Unit)?

fun sync(lock: Any, block: UnitFunction) {
    synchronized(lock, block)
}

/**
 * Runs block under lock on a background thread and returns at once; the receiver is not used.
 */
fun <T> T.synchronizedAsync(lock: Any, block: UnitFunction) {
    doAsync {
        sync(lock, block)
    }
}

fun <T> T?.doIfNotNull(doIfNotNull: Function<T>) {
    this?.apply(doIfNotNull)
}

/**
 * Does nothing when the function is null.
 */
fun <T> FunctionNull<T>.call(t: T) {
    this?.invoke(t)
}

/**
 * Executes a function with the specified value. If the function throws,
 * the exception is caught and logged, and the value is returned.
 */
fun <T> T.alsoTry(alsoTry: (T) -> Unit): T {
    // The block's Exceptions are logged. Other Throwables from the block are caught here without
    // logging, so the receiver is always returned.
    return try {
        try {
            alsoTry(this)
        } catch (e: Exception) {
            Log.e("Also Try", "Error thrown in alsoTry block", e)
        }
        this
    } catch (e: Throwable) {
        this
    }
}
