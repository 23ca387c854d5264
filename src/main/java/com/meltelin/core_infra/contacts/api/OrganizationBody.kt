/*
 * Immutable data class holding one organizationId string, with value-based equality.
 */
package com.meltelin.core_infra.contacts.api

data class OrganizationBody (
    val organizationId: String,
)
