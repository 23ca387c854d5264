/*
 * Classifies a runtime permission by combining the system grant check and the rationale flag with
 * a stored record of past requests. Callers must call notifyRequested whenever they ask for a
 * permission; otherwise a refusal with no rationale reads as NEVER_REQUESTED. A softly referenced
 * shared instance wraps a private SharedPreferences file.
 */
package com.meltelin.common.persist

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager

import androidx.core.app.ActivityCompat

import java.lang.ref.SoftReference

private const val GRANTED = PackageManager.PERMISSION_GRANTED

class PermissionStates private constructor(ctx: Context) {
    private val prefs = ctx.getSharedPreferences("PERMS", Context.MODE_PRIVATE)

    /**
     * The order of checks matters: a grant wins, and a rationale means an ordinary refusal. Only
     * when neither applies does the saved flag tell a permanent refusal from a permission never
     * asked for.
     */
    fun getState(activity: Activity, permission: String): PermissionState {
        return when {
            ActivityCompat.checkSelfPermission(activity, permission) == GRANTED -> PermissionState.GRANTED
            ActivityCompat.shouldShowRequestPermissionRationale(activity, permission) -> PermissionState.DENIED
            // No rationale after an earlier request means the user chose not to be asked again
            wasRequested(permission) -> PermissionState.PERMANENTLY_DENIED
            else -> PermissionState.NEVER_REQUESTED
        }
    }

    /**
     * apply writes to disk in the background, but it updates the in-memory value at once, so
     * wasRequested sees it immediately.
     */
    fun notifyRequested(permission: String) =
        prefs.edit().putBoolean("was-requested-$permission", true).apply()

    private fun wasRequested(permission: String) = prefs.getBoolean("was-requested-$permission", false)

    companion object {
        // The collector may clear this reference under memory pressure; a rebuilt instance reads
        // the same preferences file, so no flags are lost.
        private var instance: SoftReference<PermissionStates> = SoftReference(null)

        fun with(ctx: Context): PermissionStates {
            var instance = this.instance.get()
            if (instance == null) {
                instance = PermissionStates(ctx)
                this.instance = SoftReference(instance)
            }

            return instance
        }
    }

}
