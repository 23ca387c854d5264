/*
 * Pairs setup data with a Setup2FACompleteFragment setup type, a nullable smsSent value and a
 * required two-factor code string.
 */
package com.meltelin.android.login.event

import com.meltelin.android.login.models.Setup2FAData
import com.meltelin.android.login.view.Setup2FACompleteFragment

data class Setup2FACompleteEvent(
    val data: Setup2FAData,
    val type: Setup2FACompleteFragment.SetupType,
    val smsSent: String?,
    val twoFactorCode: String
)
