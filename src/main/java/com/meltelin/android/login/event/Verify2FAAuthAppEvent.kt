/*
 * Carries one Setup2FAData; equality compares that field alone.
 */
package com.meltelin.android.login.event

import com.meltelin.android.login.models.Setup2FAData

data class Verify2FAAuthAppEvent(val data: Setup2FAData)
