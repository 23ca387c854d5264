/*
 * Lets a listener continue sign-in when a one-time passcode is required.
 */
package com.meltelin.android.login.util

interface OtpRequiredCallback {
    fun onOtpRequired(emailAddress: String, password: String, organizationShortName: String?, smsEnabled: Boolean, smsSent: String?)
}
