/*
 * Sign-in fields plus isAndroid, a body property fixed at true that constructors cannot change.
 */
package com.meltelin.common.apis

data class SignInBody(
        val email: String,
        val password: String,
        val appNotificationToken: String,
        val orgShortName: String?
) {
    val isAndroid: Boolean = true
    constructor(): this("", "", "", null)
}
