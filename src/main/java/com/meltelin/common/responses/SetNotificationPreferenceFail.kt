/*
 * Failure result for setting a notification preference, with an optional throwable.
 */
package com.meltelin.common.responses

class SetNotificationPreferenceFail(val throwable: Throwable?) : SetNotificationPreferenceResponse()
