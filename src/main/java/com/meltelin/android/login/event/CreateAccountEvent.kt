/*
 * Groups email, organization name and short name; equality compares all three.
 */
package com.meltelin.android.login.event

internal data class CreateAccountEvent(val emailAddress: String, val orgName: String, val orgShortName: String)
