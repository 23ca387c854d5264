package com.meltelin.common.responses

enum class TokenStatus {
    /**
     * The token is valid and active.
     */
    Valid,
    /**
     * Expired is a separate constant, so callers can handle it apart from Revoked.
     */
    Expired,
    /**
     * The token is invalid.
     */
    Revoked,
    /**
     * There was an inability to validate the status of the token.
     */
    Unknown
}
