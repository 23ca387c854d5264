/*
 * Carries 2FA setup data, an SMS flag, a nullable SMS string and a code.
 */
package com.meltelin.android.login.event

import com.meltelin.android.login.models.Setup2FAData

internal data class Login2FAEvent(
    val data: Setup2FAData,
    val smsEnabled: Boolean,
    val smsSent: String?,
    val twoFactorCode: String
)
