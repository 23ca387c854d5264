/*
 * Sealed base for the success and failure results of setting notification preferences.
 */
package com.meltelin.common.responses

sealed class SetNotificationPreferenceResponse
