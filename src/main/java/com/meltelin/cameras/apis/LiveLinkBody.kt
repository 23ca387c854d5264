/*
 * Two request shapes that share an expiration, a target entity and a nullable label.
 */
package com.meltelin.cameras.apis

sealed class LiveLinkBody {
    /**
     * Adds a phone number, which the Link variant lacks.
     */
    data class Sms(
        val phoneNumber: String,
        val expiration: Long,
        val targetEntityId: String,
        val label: String?,
    ): LiveLinkBody()
    data class Link(
        val expiration: Long,
        val targetEntityId: String,
        val label: String?,
    ): LiveLinkBody()
}
