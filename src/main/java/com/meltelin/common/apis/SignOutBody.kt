/*
 * Wraps one notification token; the no-argument constructor supplies a blank token.
 */
package com.meltelin.common.apis

data class SignOutBody(
        val appNotificationToken: String
) {
    constructor(): this("")
}
