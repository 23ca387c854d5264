/*
 * Holds the string keys for notification types and their matching setting keys, plus a time offset
 * and the name of a deleted-group action.
 */
package com.meltelin.android.notification

object NotificationConstants {

    /**
     * Internal constants are visible only within this module, while the unmarked ones below are
     * public.
     */
    internal const val ONLINE = "ONLINE"

    internal const val OFFLINE = "OFFLINE"

    internal const val TAMPER = "TAMPER"

    internal const val CROWD = "CROWD"

    internal const val MOTION = "MOTION"

    internal const val OCCLUSION = "OCCLUSION"

    internal const val KNOWN_FACE_DETECTED = "KNOWN_FACE_DETECTED"

    internal const val BATCH_ONLINE = "BATCH_ONLINE"

    internal const val BATCH_OFFLINE = "BATCH_OFFLINE"

    internal const val BATCH_KNOWN_FACE_DETECTED = "BATCH_KNOWN_FACE_DETECTED"

    internal const val HISTORY_TIME_ADJUSTMENT_MILLIS = 5000L

    const val GROUP_NOTIFICATION_DELETED_INTENT = "group_notification_deleted_intent"

    /**
     * Each setting key is an alias of its type string, so a type and its setting compare equal.
     * ONLINE and the batch types have no setting alias.
     */
    const val OFFLINE_SETTING = OFFLINE

    const val TAMPER_SETTING = TAMPER

    const val CROWD_SETTING = CROWD

    const val KNOWN_FACE_DETECTED_SETTING = KNOWN_FACE_DETECTED

    const val MOTION_SETTING = MOTION

    const val OCCLUSION_SETTING = OCCLUSION
}
