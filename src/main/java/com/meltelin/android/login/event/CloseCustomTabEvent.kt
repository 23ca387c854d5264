/*
 * Carries no fields, so its type alone is the whole message.
 */
package com.meltelin.android.login.event

internal class CloseCustomTabEvent
