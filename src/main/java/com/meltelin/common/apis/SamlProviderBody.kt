/*
 * Wraps one email string; equality and copy come from the data class.
 */
package com.meltelin.common.apis

data class SamlProviderBody(
        val email: String
)
