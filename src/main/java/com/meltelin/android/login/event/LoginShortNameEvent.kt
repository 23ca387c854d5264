/*
 * Holds one email address as an immutable value, compared by content.
 */
package com.meltelin.android.login.event

data class LoginShortNameEvent(val emailAddress: String)
