/*
 * Account creation payload whose last four fields are nullable and may be sent as null.
 */
package com.meltelin.common.apis

data class CreateAccountBody(
    val email: String,
    val firstName: String,
    val lastName: String,
    val password: String,
    val multipleAccounts: Boolean?,
    val orgName: String?,
    val orgShortName: String?,
    val phoneNumber: String?
)
