/*
 * Sends log lines and exceptions to Firebase Crashlytics, falling back to verbose Logcat output
 * when any Crashlytics call throws.
 */
package com.meltelin.common.util

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics

object CrashLogger {

    /**
     * Resolved on first use; if getInstance throws, lazy stores nothing and tries again on the
     * next call, and each failure goes to the fallback.
     */
    private val crashlytics by lazy { FirebaseCrashlytics.getInstance() }

    private const val EXCEPTION_TAG = "E/TAG:"

    fun log(message: String) {
        try {
            crashlytics.log(message)
        } catch (e: Exception) {
            Log.v("CrashLogger_Fallback", message)
        }
    }

    fun logException(throwable: Throwable?) {
        try {
            if (throwable != null) {
                crashlytics.recordException(throwable)
            } else {
                // A null throwable is recorded as the plain line "E/TAG: null".
                crashlytics.log("$EXCEPTION_TAG $throwable")
            }
        } catch (e: Exception) {
            Log.v("CrashLogger_Fallback", "logException", throwable)
        }
    }
}
