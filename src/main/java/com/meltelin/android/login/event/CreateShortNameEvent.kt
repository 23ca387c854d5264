/*
 * Holds an email address and organization name, compared by value.
 */
package com.meltelin.android.login.event

internal data class CreateShortNameEvent(val emailAddress: String, val orgName: String)
