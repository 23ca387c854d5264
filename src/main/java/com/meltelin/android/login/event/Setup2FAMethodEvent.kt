/*
 * Holds only Setup2FAData, so its type alone separates it from the other single-field wrappers.
 */
package com.meltelin.android.login.event

import com.meltelin.android.login.models.Setup2FAData

data class Setup2FAMethodEvent(val data: Setup2FAData)
