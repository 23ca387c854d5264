/*
 * Carries one FtueEventType; as a data class, two events are equal when their types are equal.
 */
package com.meltelin.android.ftue.event

data class FtueEvent(val eventType: FtueEventType)
