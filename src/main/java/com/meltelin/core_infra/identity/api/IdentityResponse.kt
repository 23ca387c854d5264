/*
 * Sealed base for identity API response types in this package.
 */
package com.meltelin.core_infra.identity.api

sealed class IdentityResponse
