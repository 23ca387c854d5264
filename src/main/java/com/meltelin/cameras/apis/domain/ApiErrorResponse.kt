/*
 * Holds the id and data strings parsed from an HTTP error body.
 */
package com.meltelin.cameras.apis.domain

data class ApiErrorResponse(
        val errorData: String? = null,
        val errorCode: String? = null
)
