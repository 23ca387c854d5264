/*
 * Pairs an access token with a secret; both are required non-null strings.
 */
package com.meltelin.common.apis

data class SamlRedeemTokenBody(
        val accessToken: String,
        val secret: String
)
