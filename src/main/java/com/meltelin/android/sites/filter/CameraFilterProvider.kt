package com.meltelin.android.sites.filter

import android.content.Context

/**
 * Gives callers a context and a way to refresh selection visuals.
 */
interface CameraFilterProvider {
    fun getProviderContext(): Context?
    fun notifySelectedChanged()
}
