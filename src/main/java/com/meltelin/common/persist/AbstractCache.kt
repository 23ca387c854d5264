/*
 * Base for SharedPreferences-backed caches that wipe themselves when the stored cache version
 * differs from the version a subclass passes in.
 */
package com.meltelin.common.persist

import android.content.Context
import android.content.SharedPreferences

private const val VERSION_KEY = "cache-version"

abstract class AbstractCache(name: String, version: Int, ctx: Context) {
    protected val prefs: SharedPreferences = ctx.getSharedPreferences(name, Context.MODE_PRIVATE)
    init {
        // A stored version that differs from the current one invalidates the cache
        val cacheVersion = prefs.getInt(VERSION_KEY, -1)
        // -1 means no version was ever stored, so a first run keeps the file; with 2 stored and
        // version 3 passed, the cache is cleared and 3 is written.
        if (cacheVersion != version && cacheVersion != -1) {
            clear()
        }
        prefs.edit().putInt(VERSION_KEY, version).apply()
    }

    fun clear() {
        prefs.edit().clear().apply()
    }
}
