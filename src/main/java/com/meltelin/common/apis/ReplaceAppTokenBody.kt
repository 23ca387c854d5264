/*
 * Holds a user id plus new and old notification tokens, with blank defaults.
 */
package com.meltelin.common.apis

data class ReplaceAppTokenBody(
        val userId: String,
        val appNotificationToken: String,
        val oldAppNotificationToken: String
) {
    constructor(): this("", "", "")
}
