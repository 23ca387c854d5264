/*
 * Base activity that blocks outdated app builds. handleMandatoryUpdate compares the fixed version
 * 94 against the remote minimum and, when it is lower, shows a MandatoryUpdateFragment dialog. The
 * caller's string only labels log lines.
 */
package com.meltelin.android.widget

import com.meltelin.android.update.MandatoryUpdateFragment
import com.meltelin.android.util.config.RemoteConfigManager
import com.meltelin.common.ui.AbsAppCompatActivity
import com.meltelin.common.util.CrashLogger

abstract class VKActivity : AbsAppCompatActivity() {

    private var updateFragment: MandatoryUpdateFragment? = null

    /**
     * Returns true when the update dialog was requested, so callers can stop their normal flow.
     */
    fun handleMandatoryUpdate(from: String): Boolean = when {
        isAppVersionOutdated(from) -> {
            CrashLogger.log("$from - handleMandatoryUpdate - Gotta Update!")
            showMandatoryUpdateDialog()
            true
        }
        else -> {
            false
        }
    }

    private fun showMandatoryUpdateDialog() {
        // Reuses the held fragment so repeated calls don't stack dialogs. show runs only while the
        // fragment isn't already added.
        val fragment = updateFragment ?: MandatoryUpdateFragment()

        if (!fragment.isAdded) {
            updateFragment = fragment
            fragment.show(supportFragmentManager, "mandatory-update")
        }
    }

    private fun isAppVersionOutdated(from: String): Boolean {
        val minimumSupportedVersion = RemoteConfigManager.getMinimumSupportedVersion()
        CrashLogger.log("$from - minimumSupportedVersion: $minimumSupportedVersion, currentAppVersion: 94")
        // For example, a remote minimum of 95 gives true, while 94 or lower gives false.
        return 94 < minimumSupportedVersion
    }

}
