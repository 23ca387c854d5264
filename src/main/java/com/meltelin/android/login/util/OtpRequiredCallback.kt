package com.meltelin.android.login.util

interface OtpRequiredCallback {
    /**
     * organizationShortName is non-null here, while Setup2FAData allows null.
     */
    fun onOtpRequired(emailAddress: String, password: String, organizationShortName: String, smsEnabled: Boolean, smsSent: String)
}
