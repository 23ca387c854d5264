/*
 * Query parameter name under which a SAML access token is passed.
 */
package com.meltelin.common

object UriParameters {
    const val SAML_ACCESS_TOKEN_NAME = "accessToken"
}
