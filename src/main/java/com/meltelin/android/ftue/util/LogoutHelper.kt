/*
 * Signs the user out, either after a yes/no confirmation or straight away. It then clears
 * notifications and moves to the sign-in screen.
 */
package com.meltelin.android.ftue.util

import android.app.AlertDialog
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.meltelin.android.R
import com.meltelin.android.login.AuthActivity
import com.meltelin.android.notification.NotificationHelper
import com.meltelin.android.util.DatabaseHelper
import com.meltelin.common.helpers.AuthHelper

/**
 * Utility class for properly handling User log out
 */

object LogoutHelper {
    /**
     * The lock covers showing the dialog only. The positive button's sign-out runs later, on
     * click, outside the lock.
     */
    @Synchronized
    fun signOut(activity: FragmentActivity) {
        // No dialog is shown for an activity that is already finishing.
        if (activity.isFinishing) return

        AlertDialog.Builder(activity)
            .setMessage(R.string.sign_out_confirmation)
            .setPositiveButton(R.string.yes) { _, _ ->
                signOutImmediately(activity)
            }
            .setNegativeButton(R.string.no, null)
            .show()
    }

    fun signOutImmediately(activity: FragmentActivity) {
        // When no notification token exists, an empty string is passed on instead.
        val token = NotificationHelper.getCurrentNotificationToken(activity) ?: ""

        val context = activity.applicationContext

        // Databases are cleared only when AuthHelper invokes this callback. The next steps run
        // without waiting for it.
        AuthHelper.signOut(token) {
            DatabaseHelper.clearDatabases(activity)
        }

        AuthHelper.clearNotifications(context)

        val intent = Intent(activity, AuthActivity::class.java)
        activity.startActivity(intent)
        // Finishing the activity removes it from the back stack, so pressing back from the sign-in
        // screen does not return to it.
        activity.finish()
    }
}
