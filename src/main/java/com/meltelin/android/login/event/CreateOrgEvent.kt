/*
 * Holds a single email string; equal emails give equal events.
 */
package com.meltelin.android.login.event

internal data class CreateOrgEvent(val email: String)
