package com.meltelin.core_infra.login.api

/**
 * @param password current password
 */
data class Disable2faRequest(
    private val password: String
)
