/*
 * Carries setup data together with a non-null phone number string as one immutable value.
 */
package com.meltelin.android.login.event

import com.meltelin.android.login.models.Setup2FAData

data class Verify2FASmsEvent(val data: Setup2FAData,
                             val phoneNumber: String)
