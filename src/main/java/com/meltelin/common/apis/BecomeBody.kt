/*
 * Sealed payloads for the become endpoints, each with one identifier that defaults to empty.
 */
package com.meltelin.common.apis

sealed class BecomeBody {
    data class Email(
        val email: String = ""
    ): BecomeBody()

    data class CameraId(
        val cameraId: String = ""
    ): BecomeBody()

    data class SerialNum(
        val serialNumber: String = ""
    ): BecomeBody()

}
