/*
 * Maps notification type names from the API onto enum constants, with a nested enum for object
 * filters; both toEnum helpers fall back to UNKNOWN instead of throwing.
 */
package com.meltelin.android.events.notifications.api

enum class NotificationsType {
    CAMERA_OFFLINE, CAMERA_ONLINE, MOTION, TAMPERING,

    CROWD_DETECTED, VIEW_OBSCURED, KNOWN_FACE,

    UNKNOWN;

    companion object {
        fun toEnum(string: String): NotificationsType {
            return try {
                // enumValueOf is case-sensitive and throws on names it doesn't know, so "MOTION"
                // gives MOTION while "motion" or "FACE" gives UNKNOWN.
                enumValueOf(string)
            } catch (ignored: Exception) {
                UNKNOWN
            }
        }

        // Returns true if typeString represents an enum corresponding to an event that can occur on motion events
        fun isMotionType(typeString: String): Boolean =
            typeString == MOTION.name || typeString == ObjectFilters.PERSON.name || typeString == ObjectFilters.VEHICLE.name
    }

    /**
     * Its names also count as motion types in isMotionType, so "PERSON" returns true there.
     */
    enum class ObjectFilters {
        PERSON, VEHICLE, UNKNOWN;

        companion object {
            fun toEnum(string: String): ObjectFilters {
                return try {
                    enumValueOf(string)
                } catch (ignored: Exception) {
                    UNKNOWN
                }
            }
        }
    }
}
