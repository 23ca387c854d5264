package com.meltelin.common.superuser

import com.meltelin.common.apis.BecomeBody

/**
 * Picks the become request for what an admin typed: an email address, a serial number
 * ("ABCD-1234-EFGH") or else a camera id.
 */
object BecomeUtil {
    private val SERIAL_NUMBER_REGEX = Regex("^[A-Za-z0-9]{4}-[A-Za-z0-9]{4}-[A-Za-z0-9]{4}$")

    fun getBody(input: String): BecomeBody {
        val value = input.trim()
        return when {
            value.contains('@') -> BecomeBody.Email(value)
            SERIAL_NUMBER_REGEX.matches(value) -> BecomeBody.SerialNum(value.uppercase())
            else -> BecomeBody.CameraId(value)
        }
    }
}
