/*
 * Callback type through which status values are handed to a registered observer.
 */
package com.meltelin.common.status

interface StatusObserver<in T> {
    fun onStatusChanged(status: T)
}
