/*
 * Payload pairing a list of requested entity IDs with a requireOneOf list.
 */
package com.meltelin.common.apis

data class AuthAssertBody(
    val requestedEntityIds: List<String>,
    val requireOneOf: List<String>
)
