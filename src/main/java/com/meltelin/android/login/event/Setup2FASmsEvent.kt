/*
 * Wraps one Setup2FAData; it differs from the other single-field wrappers only by type.
 */
package com.meltelin.android.login.event

import com.meltelin.android.login.models.Setup2FAData

data class Setup2FASmsEvent(val data: Setup2FAData)
