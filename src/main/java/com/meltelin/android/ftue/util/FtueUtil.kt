/*
 * Holds first-time checks on the current user and organization, backed by one boolean flag in a
 * private shared-preferences file. isOrgDefaultState compares an organization against AppState's
 * current user, and the get and set helpers read and write the SWITCHED_USER_ORG flag.
 * switchOrgIfNeeded reads that flag and logs it. Both public checks return false.
 */
package com.meltelin.android.ftue.util

import android.content.Context
import android.util.Log
import com.meltelin.android.ftue.util.FtueConstants.PREFERENCE_NAME
import com.meltelin.android.ftue.util.FtueConstants.SWITCHED_USER_ORG
import com.meltelin.common.AppState
import com.meltelin.common.models.organization.Organization
import kotlin.math.abs

object FtueUtil {

    // Default state detection is currently turned off; always reports false.
    fun isDefaultState(): Boolean {
        AppState.allOrgs.size
        return false
    }

    /**
     * True only when a user is signed in, that user is the organization's contact, and the user's
     * created time is within 5 of the organization's modified time, checked either way round. For
     * example, created 1000 and modified 1004 give 4, so the result is true. With no current user
     * the result is false.
     */
    private fun isOrgDefaultState(organization: Organization): Boolean =
        AppState.currentUser?.let { user ->
            organization.contactUserId == user.id &&
                    abs(user.created - organization.modified) <= 5
        } ?: false

    /**
     * apply() commits the edit in the background, so the call returns before the write reaches
     * disk.
     */
    private fun setSwitchedUserOrg(context: Context) {
        context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)
            .edit().putBoolean(SWITCHED_USER_ORG, true).apply()
    }

    /**
     * Returns false when the flag has never been written.
     */
    private fun getSwitchedUserOrg(context: Context) =
        context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)
            .getBoolean(SWITCHED_USER_ORG, false)

    /**
     * Logs the current organization state; switching is currently turned off, so this always returns false.
     */
    fun switchOrgIfNeeded(
        context: Context,
        currentOrg: Organization,
        logTag: String
    ): Boolean {
        isOrgDefaultState(currentOrg)
        val switchedUserOrg = getSwitchedUserOrg(context)

        Log.d(logTag, "switchOrgIfNeeded - isCurrentOrgDefaultState: ${false}")
        Log.d(logTag, "switchOrgIfNeeded - switchedUserOrg: $switchedUserOrg")

        return false
    }
}
