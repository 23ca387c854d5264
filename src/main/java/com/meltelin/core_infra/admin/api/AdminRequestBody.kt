/*
 * Permission request payload: entity ids to check, and roles of which one must hold.
 */
package com.meltelin.core_infra.admin.api

data class AdminRequestBody(
    val requestedEntityIds: List<String>,
    val requireOneOf: List<String> = listOf("ADMIN")
)
