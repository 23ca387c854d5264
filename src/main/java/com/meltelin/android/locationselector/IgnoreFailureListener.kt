package com.meltelin.android.locationselector

import com.google.android.gms.tasks.OnFailureListener

/*
 * Failure listener that does nothing
 */
internal object IgnoreFailureListener : OnFailureListener {
    /**
     * Failures are dropped silently, and no retry or message follows.
     */
    override fun onFailure(exception: Exception) {}
}
