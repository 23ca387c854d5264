/*
 * Wraps a single Setup2FAData as an immutable value with content-based equality.
 */
package com.meltelin.android.login.event

import com.meltelin.android.login.models.Setup2FAData

data class Setup2FAAuthAppEvent(val data: Setup2FAData)
