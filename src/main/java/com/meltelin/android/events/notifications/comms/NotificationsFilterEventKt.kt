/*
 * Holds an offset constant; the file-level JvmName fixes its Java class name to
 * NotificationsFilterEventKt.
 */
@file:JvmName("NotificationsFilterEventKt")

package com.meltelin.android.events.notifications.comms

const val NOTIFICATION_END_TIME_OFFSET = 30
