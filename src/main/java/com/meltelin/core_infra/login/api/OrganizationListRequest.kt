/*
 * Wraps a single email address as the request's only field.
 */
package com.meltelin.core_infra.login.api

data class OrganizationListRequest(
    val email: String
)
